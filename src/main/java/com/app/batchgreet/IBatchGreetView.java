package com.app.batchgreet;


public interface IBatchGreetView extends IBatchGreetWidgetView {
	void dataChange();

	void maleTip();

	void femaleTip();

	void mustSelectOne(int sex);
}
