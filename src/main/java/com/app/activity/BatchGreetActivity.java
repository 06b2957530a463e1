package com.app.activity;

import android.view.Menu;
import android.view.MenuItem;

import com.app.R;
import com.app.batchgreet.IBatchGreetWidgetView;
import com.app.batchgreet.BatchGreetWidget;

/**
 * Batch greet: greet the selected users at once.
 */
public class BatchGreetActivity extends BaseActivity<BatchGreetWidget> implements IBatchGreetWidgetView {
	@Override
	protected BatchGreetWidget createWidget() {
		return new BatchGreetWidget(this);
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
