package com.app.adwidget;

import com.app.model.protocol.bean.ADB;
import com.app.ui.IView;

import java.util.List;

public interface IADView extends IView {
	void adChange(List<ADB> ads);

	void adShow();

	void hidden();
}
