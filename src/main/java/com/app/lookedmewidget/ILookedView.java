/*
 * View contract for the visitor grid: VIP prompts, detail navigation, data updates.
 */
package com.app.lookedmewidget;

public interface ILookedView extends ILookedWidgetView{
	
	void toJoinVIP();
	
	void seeFollowerDetail(String uid);
	
	void addData();

	void showBuyVipDialog();

	void showNoPeopleLook();

}
