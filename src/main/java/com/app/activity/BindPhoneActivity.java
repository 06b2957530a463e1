package com.app.activity;

import com.app.R;
import com.app.userwidget.bindphone.IUserBindPhoneWidgetView;
import com.app.userwidget.bindphone.UserBindPhoneWidget;

/**
 * Binds a mobile number to the signed-in user.
 */
public class BindPhoneActivity extends BaseActivity<UserBindPhoneWidget> implements IUserBindPhoneWidgetView {
	@Override
	protected UserBindPhoneWidget createWidget() {
		return new UserBindPhoneWidget(this);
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
