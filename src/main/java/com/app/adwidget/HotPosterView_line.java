/*
 * Carousel of ad posters that advances a ViewPager on its own. Each page stays up for the current
 * ad's big image show time in seconds, scheduled through a Handler. Dragging cancels the pending
 * step, and returning to idle schedules it again. addRunnable(list) has to supply the ads before
 * autoplay can start, and onPause and onResume stop and restart it.
 */
package com.app.adwidget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.adapter.HotPosterViewPagerAdapter;
import com.app.model.protocol.bean.ADB;
import com.example.adwidget.R;
import com.transfomer.AccordionTransformer;

import java.util.List;

public class HotPosterView_line extends RelativeLayout implements ViewPager.OnPageChangeListener {

	private HotPosterViewPagerAdapter mPageAdapter;
	private ViewPager mViewPager;
	/**
	 * Counts auto-advances, and the page is this count modulo the list size, so with 3 ads it goes
	 * 1, 2, 0, 1 and so on. It is not reset when a new list arrives.
	 */
	int num = 0;

	private List<ADB> list;

	public HotPosterView_line(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public HotPosterView_line(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HotPosterView_line(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Only the first adapter passed in is attached. Later calls ignore their argument and just
	 * refresh the adapter already attached.
	 */
	public void setAdapter(HotPosterViewPagerAdapter pAdaptor) {
		if (mPageAdapter != null) {
			mPageAdapter.notifyDataSetChanged();
		} else {
			mPageAdapter = pAdaptor;
			mViewPager.setAdapter(mPageAdapter);
		}
	}

	private void initView(Context pContext) {
		LayoutInflater.from(getContext()).inflate(
				R.layout.hot_carousel_line, this);
		mViewPager = (ViewPager) findViewById(R.id.hot_carousel_pager);
		mViewPager.setPageTransformer(true, new AccordionTransformer());
		mViewPager.addOnPageChangeListener(this);
	}

	private Handler mHandler = new Handler();

	public void onPause() {
		removeRunnable();
	}

	public void onResume() {
		addRunnable();
	}

	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		// Once the pager settles, the next auto-advance is scheduled again.
		case ViewPager.SCROLL_STATE_IDLE:
			addRunnable();
			break;

		default:
			break;
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// A non-zero offset means a page is moving, so the pending auto-advance is cancelled.
		if (positionOffset > 0) {
			removeRunnable();
		}
	}

	/**
	 * Each run advances one page and then schedules the next, looping until removeRunnable is
	 * called.
	 */
	private Runnable mAutoPlay = new Runnable() {

		@Override
		public void run() {
			autoPlay();
			addRunnable();
		}
	};

	private void autoPlay() {
		num++;
		mViewPager.setCurrentItem(num % list.size());
	}

	private void removeRunnable() {
		mHandler.removeCallbacks(mAutoPlay);
	}

	public void addRunnable(List<ADB> list) {
		this.list = list;
		mViewPager.setCurrentItem(0);
		addRunnable();
	}

	public void addRunnable() {
		// Removing first keeps at most one pending callback. An ad with show time 5 gives a 5000
		// ms delay. A null or empty list schedules nothing.
		removeRunnable();
		if (list != null && list.size() > 0) {
			ADB adB = list.get(num % list.size());
			mHandler.postDelayed(mAutoPlay, adB.getBig_image_show_time() * 1000);
		}
	}
}
