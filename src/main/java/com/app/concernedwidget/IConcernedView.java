package com.app.concernedwidget;


public interface IConcernedView extends IConcernedWidgetView {
	void toJoinVIP();

	void seeFollowerDetail(String uid);

	void addData();

	void showBuyVipDialog();

	void showNoPeopleConcerned();
}
