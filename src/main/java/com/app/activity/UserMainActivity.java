package com.app.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.adapter.HotPosterViewPagerAdapter;
import com.app.R;
import com.app.adwidget.ADPresenter;
import com.app.adwidget.HotPosterView_line;
import com.app.adwidget.IADView;
import com.app.controller.IADController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.bean.ADB;
import com.app.userwidget.IUserMainWidgetView;
import com.app.userwidget.UserMainWidget;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The launcher: the ads banner above the user's own profile page. At the app's start it opens the
 * welcome PK over itself.
 */
public class UserMainActivity extends BaseActivity<UserMainWidget> implements IUserMainWidgetView, IADView {
	private static final int REQUEST_CAMERA = 1;
	private HotPosterView_line banner;
	private RequestDataCallback<String> pictureCallback = null;
	/** Shows the ads that come while the screen is on. */
	private final BroadcastReceiver adReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ADPresenter.getInstance().getAD(ADB.ADPosition.USER_MAIN);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			// The push messages' notifications; the question waits beneath the welcome screens.
			if (Build.VERSION.SDK_INT >= 33) {
				requestPermissions(new String[] { Manifest.permission.POST_NOTIFICATIONS }, 0);
			}
			startActivity(new Intent(this, PKActivity.class));
		}
	}

	@Override
	protected UserMainWidget createWidget() {
		return new UserMainWidget(this);
	}

	/** The ads banner above the profile page, scrolling together. */
	@Override
	protected View contentView() {
		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		banner = new HotPosterView_line(this);
		int bannerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
		content.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight));
		content.addView(widget);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(content);
		return scroll;
	}

	@Override
	protected void startWidget() {
		ADPresenter.getInstance().setIView(this);
		widget.start(this);
		widget.refresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ADPresenter.getInstance().getAD(ADB.ADPosition.USER_MAIN);
		LocalBroadcastManager.getInstance(this).registerReceiver(adReceiver, new IntentFilter(IADController.ACTION_AD_CHANGE));
	}

	@Override
	protected void onPause() {
		super.onPause();
		banner.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(adReceiver);
	}

	@Override
	protected void onDestroy() {
		ADPresenter.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	public void adChange(List<ADB> ads) {
		banner.setAdapter(new HotPosterViewPagerAdapter(this, ads));
		banner.addRunnable(ads);
		if (ads.isEmpty()) {
			hidden();
		} else {
			adShow();
		}
	}

	@Override
	public void adShow() {
		banner.setVisibility(View.VISIBLE);
	}

	@Override
	public void hidden() {
		banner.setVisibility(View.GONE);
	}

	/** Asks the system camera for a picture; its path reaches the callback when it comes back. */
	@Override
	public void takePicture(RequestDataCallback<String> callback) {
		pictureCallback = callback;
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || pictureCallback == null) {
			return;
		}
		Bitmap picture = (Bitmap) data.getExtras().get("data");
		try {
			File file = new File(getCacheDir(), "avatar.jpg");
			FileOutputStream out = new FileOutputStream(file);
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			pictureCallback.dataCallback(file.getAbsolutePath());
		} catch (Exception e) {
			showToast(getString(R.string.user_main_camera_fail));
		}
	}

	@Override
	public void toMyAttention() {
		// The list of users I follow is not part of this program.
	}
}
