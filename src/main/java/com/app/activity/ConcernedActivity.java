package com.app.activity;

import com.app.concernedwidget.ConcernedWidget;
import com.app.concernedwidget.IConcernedWidgetView;
import com.app.controller.ControllerFactory;
import com.app.model.form.UIDForm;

/**
 * Who follows me.
 */
public class ConcernedActivity extends BaseActivity<ConcernedWidget> implements IConcernedWidgetView {
	@Override
	protected ConcernedWidget createWidget() {
		return new ConcernedWidget(this);
	}

	@Override
	public void visite(String uid) {
		UIDForm form = new UIDForm();
		form.setUid(uid);
		form.setStatus(true);
		ControllerFactory.getAppController().getFunctionRouter().userDetails(form);
	}
}
