package com.app.activity;

import android.view.KeyEvent;

import com.app.R;
import com.app.model.form.WebForm;
import com.app.webwidget.IWebWidgetView;
import com.app.webwidget.WebWidget;

/**
 * A web page, for the form it is opened with.
 */
public class WebActivity extends BaseActivity<WebWidget> implements IWebWidgetView {
	@Override
	protected WebWidget createWidget() {
		return new WebWidget(this);
	}

	@Override
	protected void startWidget() {
		widget.start(this, "xapp", true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return widget.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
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
