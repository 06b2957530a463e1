package com.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.activity.persenter.ImagePresenter;
import com.app.adwidget.ADPresenter;
import com.app.model.protocol.bean.ADB;

import java.util.List;

/**
 * One page per ad: its image; a tap acts by the ad's type.
 */
public class HotPosterViewPagerAdapter extends PagerAdapter {
	private Context context;
	private List<ADB> ads;
	private ImagePresenter imgPresenter = new ImagePresenter(0);

	public HotPosterViewPagerAdapter(Context context, List<ADB> ads) {
		this.context = context;
		this.ads = ads;
	}

	@Override
	public int getCount() {
		return ads.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final ADB ad = ads.get(position);
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imgPresenter.displayImageWithCacheable(ad.getImage(), image);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ADPresenter.getInstance().click(ad);
			}
		});
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
