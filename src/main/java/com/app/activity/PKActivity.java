package com.app.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.app.R;
import com.app.pkwidget.IPKWidgetView;
import com.app.pkwidget.PKManWidget;

/**
 * Welcome PK: pick the one you like of each pair.
 */
public class PKActivity extends BaseActivity implements IPKWidgetView {
	private PKManWidget widget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		widget = new PKManWidget(this);
		setContentView(widget);
		widget.start(this);
	}

	@Override
	protected void onDestroy() {
		widget.onDestroy();
		super.onDestroy();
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
