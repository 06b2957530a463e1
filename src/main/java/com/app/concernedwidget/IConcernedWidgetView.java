package com.app.concernedwidget;

import com.app.ui.IView;

public interface IConcernedWidgetView extends IView {
	/** Opens the user's details. */
	void visite(String uid);
}
