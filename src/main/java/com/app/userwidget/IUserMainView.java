/*
 * Contract for the personal home page view. The presenter pushes loaded user data and counts into
 * it and reports avatar review results, and the view exposes navigation to other pages.
 */
package com.app.userwidget;

import com.app.model.protocol.UserDetailP;

public interface IUserMainView extends IUserMainWidgetView{
	void userDataChange(UserDetailP data);
	void toMoreGuest();
	// 挑条件朋友
	void toCondition();
	// 个人资料页
	void toUserInfo();
	// 相册
	void toAlbum();
	// 系统设置
	void toSetting();
	// 诚信
	void toCredit();
	//月费守护
	void toMonthly();
	void toVIP();
	void toBindMobile();
	void toAuthIDCard();
	void toUserDetails(String uid);

	/**
	 * Both receive the server's reason text for the avatar review state.
	 */
	void uploadAvatarWaitCheck(String msg);
	void uploadAvatarFail(String msg);
	// 资料完整度
	void setInfoPercent(int percent);
	// 相册数量
	void setAlumbNum(int alumbNum);
	// 看过我
	void setLookedMeNum(int num);
	// 关注我的
	void setConcernedMeNum(int num);
	// 设置我关注的
	void setMyAttention(int num);
	// 请求朋友条件
	void toRequestFriend();
}
