package com.app.activity;

import android.os.Bundle;

import com.app.R;
import com.app.userwidget.bindphone.IUserBindPhoneWidgetView;
import com.app.userwidget.bindphone.UserBindPhoneWidget;

/**
 * Binds a mobile number to the signed-in user.
 */
public class BindPhoneActivity extends BaseActivity implements IUserBindPhoneWidgetView {
	private UserBindPhoneWidget widget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		widget = new UserBindPhoneWidget(this);
		setContentView(widget);
		widget.start(this);
	}

	@Override
	protected void onDestroy() {
		widget.onDestroy();
		super.onDestroy();
	}

	@Override
	public void toastTitle(boolean sent) {
		showToast(getString(sent ? R.string.string_user_bind_phone_widget_wait_num
				: R.string.string_user_bind_phone_widget_phone_error));
	}

	@Override
	public void bindSuccess(String msg) {
		showToast(msg);
		finish();
	}
}
