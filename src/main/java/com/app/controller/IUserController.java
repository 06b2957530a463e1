package com.app.controller;

import com.app.model.net.HttpProgress;
import com.app.model.protocol.AvatarUploadResultP;
import com.app.model.protocol.FollowersP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.VisitorsP;

import java.util.List;

/**
 * The signed-in user and the server requests made for it.
 */
public interface IUserController {
	UserDetailP getCurrentLocalUser();

	void setCurrentLocalUser(UserDetailP user);

	/** uid "" asks for the signed-in user. */
	void getUserDetails(String uid, RequestDataCallback<UserDetailP> callback);

	/** The user after uid in the server's order. */
	void getNextUser(String uid, RequestDataCallback<UserDetailP> callback);

	void uploadAvatar(String path, RequestDataCallback<AvatarUploadResultP> callback, HttpProgress progress);

	void idcardAuth(String id, String name, RequestDataCallback<GeneralResultP> callback);

	void phoneAuth(String phone, RequestDataCallback<GeneralResultP> callback);

	void phoneAuthVerify(String phone, String code, RequestDataCallback<GeneralResultP> callback);

	void getVisitors(VisitorsP visitors, RequestDataCallback<VisitorsP> callback);

	void getFollowMeUsers(FollowersP followers, RequestDataCallback<FollowersP> callback);

	void greet(String uid, RequestDataCallback<GeneralResultP> callback);

	void follow(String uid, RequestDataCallback<GeneralResultP> callback);

	void black(String uid, RequestDataCallback<GeneralResultP> callback);

	void getPKList(RequestDataCallback<UsersP> callback);

	void pk(String uid, RequestDataCallback<GeneralResultP> callback);

	void getGreetUsers(RequestDataCallback<UsersP> callback);

	void batchGreet(List<String> uids, RequestDataCallback<GeneralResultP> callback);

	/** The push client id of this device, for the server to address the signed-in user. */
	void bindCid(String cid, RequestDataCallback<GeneralResultP> callback);
}
