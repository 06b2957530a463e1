package com.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.app.R;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

import java.io.Serializable;

/**
 * A host screen for one widget: it shows and starts the widget, destroys it with the screen, and
 * reports network and failures as toasts; the widgets show their own loading.
 */
public abstract class BaseActivity<W extends BaseWidget> extends Activity implements IView {
	/** The intent extra that carries the form a screen is opened with. */
	public static final String PARAM_FORM = "param_form";
	protected W widget;

	protected abstract W createWidget();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		widget = createWidget();
		setContentView(contentView());
		startWidget();
	}

	/** What the screen shows: the widget alone. */
	protected View contentView() {
		return widget;
	}

	protected void startWidget() {
		widget.start(this);
	}

	@Override
	protected void onDestroy() {
		widget.onDestroy();
		super.onDestroy();
	}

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
