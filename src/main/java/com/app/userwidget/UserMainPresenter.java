/*
 * Keeps the signed-in user's detail in currUser, seeded from the user controller's local copy, and
 * feeds it to an IUserMainView. getUserData fetches fresh details, removes the user from their own
 * visitor list, stores the result back as the local user and pushes every count to the view.
 * uploadAva sends a new avatar and turns the reply's review state into a view callback. getSID,
 * isMan, hasAvatar, getAvatar and howManyPeopleSeeMe dereference currUser, while getGuestCount
 * guards against null.
 */
package com.app.userwidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IFunctionRouter;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.net.HttpProgress;
import com.app.model.protocol.AvatarUploadResultP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

public class UserMainPresenter extends Presenter{
	private IUserController userController = null;
	private IUserMainView iview = null;
	private UserDetailP currUser = null;
	public UserMainPresenter(IUserMainView iview) {
		this.iview = iview;
		userController = ControllerFactory.getUserController();
		currUser = userController.getCurrentLocalUser();
	}
	
	public UserDetailP  getCurrUser(){
		return currUser;
	}
	
	public String getSID(){
		return currUser.getSid();
	}
	public void getUserData() {
		iview.startRequestData();
		String uid = "";
		userController.getUserDetails(uid, new RequestDataCallback<UserDetailP>() {
			@Override
			public void dataCallback(UserDetailP data) {
				// The progress indicator is hidden before validation, so it also ends when the
				// reply is rejected.
				iview.requestDataFinish();
				if(!checkCallbackData(data, false))
					return;
				if(data.getError() == BaseProtocol.Error.ErrorNone.getValue()){
					currUser = data;
					//防止看过我里面包含自己
					for (int i = 0; i < currUser.getVisitors().size(); i++) {
						if (currUser.getVisitors().get(i).getUid().equals(currUser.getUid())) {
							currUser.getVisitors().remove(i);
							i--;
						}
					}
					userController.setCurrentLocalUser(currUser);
					// The view gets the whole user first. setLookedMeNum then overwrites the
					// visitor count that userDataChange wrote from the list size with
					// getTotal_visitors.
					iview.userDataChange(currUser);		
					setAlumbNum();
					setLookedMeNum();
					setConcernedMeNum();
					setInfoPercent();
					setMyAttentionNum();
				}			
			}
		});
	}

	@Override
	public IView getIView() {
		return iview;
	}

	@Override
	public void onCreate(Context context) {

	}

	@Override
	public void onDestroy() {

	}

	public IFunctionRouter getFunctionRouter(){
		return getAppController().getFunctionRouter();
	}
	// 看过我的人数
	public int howManyPeopleSeeMe(){
		return (currUser.getVisitors() != null ? currUser.getVisitors().size() : 0);
	}
	// 判断自己的性别
	public boolean isMan(){
		// Only a sex code of 1 counts as male; every other value returns false.
		return  currUser.getSex() == 1;
	}
	// 判断是否有头像
	public boolean hasAvatar() {
		// Any avatar path other than this default path counts as a custom avatar.
		return !currUser.getAvatar().equals("/images/small_avatar.jpg");
	}
	// 获取自己头像的URL
	public String getAvatar() {
		return currUser.getBig_avatar();
	}
	// 设置相册数量
	private void setAlumbNum(){
		iview.setAlumbNum(currUser.getTotal_albums());
	}
	
	private void setMyAttentionNum(){
		iview.setMyAttention(currUser.getTotal_follows());
	}
	private void setLookedMeNum(){
		iview.setLookedMeNum(currUser.getTotal_visitors());
	}
	private void setConcernedMeNum(){
		iview.setConcernedMeNum(currUser.getTotal_followers());
	}
	
	private void setInfoPercent(){
		iview.setInfoPercent(currUser.getIntegrity());
	}
	// 上传头像
	public void uploadAva(String path, HttpProgress progress) {
		// The cached local user is marked as awaiting review before the upload starts, however the
		// upload later ends.
		userController.getCurrentLocalUser().setAvatar_auth(UserDetailP.AVATAR_AUTH.AvatarWait.getValue());
		userController.uploadAvatar(path, new RequestDataCallback<AvatarUploadResultP>() {
			@Override
			public void dataCallback(AvatarUploadResultP data) {
				if (!checkCallbackData(data, false))
					return;
				if (data.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					// Only the wait and fail review states reach the view; any other state on
					// success is ignored.
					if (data.getAvatar_auth() == UserDetailP.AVATAR_AUTH.AvatarWait.getValue()) {
						iview.uploadAvatarWaitCheck(data.getError_reason());
					} else if (data.getAvatar_auth() == UserDetailP.AVATAR_AUTH.AvatarFail.getValue()) {
						iview.uploadAvatarFail(data.getError_reason());
					}
				} else {
					iview.requestDataFail(data.getError_reason());
				}
			}
		}, null);
	}
	public int getGuestCount(){
		int num = 0;
		if(currUser!=null&&currUser.getVisitors()!=null){
			num = currUser.getVisitors().size();
		}
		return num;
	}
	
}
