package com.app.activity;

import android.app.Activity;
import android.widget.Toast;

import com.app.R;
import com.app.ui.IView;

import java.io.Serializable;

/**
 * A host screen: network and failure reports as toasts; the widgets show their own loading.
 */
public abstract class BaseActivity extends Activity implements IView {
	/** The intent extra that carries the form a screen is opened with. */
	public static final String PARAM_FORM = "param_form";

	protected Serializable getParam() {
		return getIntent().getSerializableExtra(PARAM_FORM);
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void netUnable() {
		showToast(getString(R.string.net_unable));
	}

	@Override
	public void netUnablePrompt() {
		showToast(getString(R.string.net_unable_prompt));
	}

	@Override
	public void requestDataFail(String msg) {
		showToast(msg);
	}

	@Override
	public void requestDataFinish() {
	}

	@Override
	public void startRequestData() {
	}
}
