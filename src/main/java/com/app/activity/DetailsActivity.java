package com.app.activity;

import android.content.Intent;

import com.app.details.DetailsWidget;
import com.app.details.IDetailsWidgetView;
import com.app.model.form.PhotoForm;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;

/**
 * A user's details, for the uid of the form it is opened with.
 */
public class DetailsActivity extends BaseActivity<DetailsWidget> implements IDetailsWidgetView {
	@Override
	protected DetailsWidget createWidget() {
		return new DetailsWidget(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		widget.onNewIntent(intent);
	}

	@Override
	public UIDForm getParamForm() {
		return (UIDForm) getParam();
	}

	@Override
	public void nickName(String name) {
		setTitle(name);
	}

	@Override
	public void greetSuccess(String msg) {
		showToast(msg);
	}

	@Override
	public void greetFail(String msg) {
		showToast(msg);
	}

	@Override
	public void followSuccess(String msg) {
		showToast(msg);
	}

	@Override
	public void followFail(String msg) {
		showToast(msg);
	}

	@Override
	public void blackSuccess(String msg) {
		showToast(msg);
	}

	@Override
	public void blackFail(String msg) {
		showToast(msg);
	}

	@Override
	public void toMorePhotos(PhotoForm form) {
		// The photo viewer is not part of this program.
	}

	@Override
	public void report(String uid) {
		// The report screen is not part of this program.
	}

	@Override
	public void lookAvatar(UserDetailP userDetailP) {
		// The avatar viewer is not part of this program.
	}
}
