package com.app.activity;

import com.app.R;
import com.app.userwidget.idcard.IUserCheckIdWidgetView;
import com.app.userwidget.idcard.UserCheckIdWidget;

/**
 * Checks the signed-in user's name and ID card number.
 */
public class CheckIdActivity extends BaseActivity<UserCheckIdWidget> implements IUserCheckIdWidgetView {
	@Override
	protected UserCheckIdWidget createWidget() {
		return new UserCheckIdWidget(this);
	}

	@Override
	public void checkSuccess() {
		showToast(getString(R.string.idcard_check_success));
	}

	@Override
	public void showNameWrong() {
		showToast(getString(R.string.string_user_idcard_enter_name));
	}

	@Override
	public void showIDWrong() {
		showToast(getString(R.string.idcard_id_wrong));
	}
}
