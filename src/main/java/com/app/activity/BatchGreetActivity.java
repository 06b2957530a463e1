package com.app.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.app.R;
import com.app.batchgreet.IBatchGreetWidgetView;
import com.app.batchgreet.BatchGreetWidget;

/**
 * Batch greet: greet the selected users at once.
 */
public class BatchGreetActivity extends BaseActivity implements IBatchGreetWidgetView {
	private BatchGreetWidget widget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		widget = new BatchGreetWidget(this);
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
