package com.app.activity;

import android.os.Bundle;

import com.app.lookedmewidget.ILookedWidgetView;
import com.app.lookedmewidget.LookedWidget;

/**
 * Who looked at me.
 */
public class LookedActivity extends BaseActivity implements ILookedWidgetView {
	private LookedWidget widget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		widget = new LookedWidget(this);
		setContentView(widget);
		widget.start(this);
	}

	@Override
	protected void onDestroy() {
		widget.onDestroy();
		super.onDestroy();
	}
}
