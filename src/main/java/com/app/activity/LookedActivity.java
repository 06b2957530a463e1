package com.app.activity;

import com.app.lookedmewidget.ILookedWidgetView;
import com.app.lookedmewidget.LookedWidget;

/**
 * Who looked at me.
 */
public class LookedActivity extends BaseActivity<LookedWidget> implements ILookedWidgetView {
	@Override
	protected LookedWidget createWidget() {
		return new LookedWidget(this);
	}
}
