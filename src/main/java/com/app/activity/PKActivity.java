package com.app.activity;

import android.view.Menu;
import android.view.MenuItem;

import com.app.R;
import com.app.pkwidget.IPKWidgetView;
import com.app.pkwidget.PKManWidget;

/**
 * Welcome PK: pick the one you like of each pair.
 */
public class PKActivity extends BaseActivity<PKManWidget> implements IPKWidgetView {
	@Override
	protected PKManWidget createWidget() {
		return new PKManWidget(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.skip).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		widget.skip();
		return true;
	}
}
