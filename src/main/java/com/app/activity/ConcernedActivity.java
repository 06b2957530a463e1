package com.app.activity;

import android.os.Bundle;

import com.app.concernedwidget.ConcernedWidget;
import com.app.concernedwidget.IConcernedWidgetView;
import com.app.controller.ControllerFactory;
import com.app.model.form.UIDForm;

/**
 * Who follows me.
 */
public class ConcernedActivity extends BaseActivity implements IConcernedWidgetView {
	private ConcernedWidget widget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		widget = new ConcernedWidget(this);
		setContentView(widget);
		widget.start(this);
	}

	@Override
	protected void onDestroy() {
		widget.onDestroy();
		super.onDestroy();
	}

	@Override
	public void visite(String uid) {
		UIDForm form = new UIDForm();
		form.setUid(uid);
		form.setStatus(true);
		ControllerFactory.getAppController().getFunctionRouter().userDetails(form);
	}
}
