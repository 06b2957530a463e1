package com.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.app.R;
import com.app.model.form.WebForm;
import com.app.webwidget.IWebWidgetView;
import com.app.webwidget.WebWidget;

/**
 * A web page, for the form it is opened with.
 */
public class WebActivity extends BaseActivity implements IWebWidgetView {
	private WebWidget widget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		widget = new WebWidget(this);
		setContentView(widget);
		widget.start(this, "xapp", true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return widget.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		widget.onDestroy();
		super.onDestroy();
	}

	@Override
	public WebForm getForm() {
		return (WebForm) getParam();
	}

	@Override
	public void title(String title) {
		setTitle(title);
	}

	@Override
	public void webError() {
		showToast(getString(R.string.net_unable_prompt));
	}
}
