/*
 * Keeps the signed-in user in memory and as JSON in the private "user" preferences, and sends each
 * request to the API server through HttpClient.post with that user's sid added as a parameter.
 * Most methods go through post, which starts from params() and adds their own key/value pairs.
 * uploadAvatar instead reads the whole file into memory and sends it as the body. idcardAuth and
 * phoneAuthVerify wrap their callback in refreshing, so a success also broadcasts the profile
 * refresh action. The user is loaded lazily on the first request, so RuntimeData's context must be
 * set before any call.
 */
package com.app.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.app.R;
import com.app.model.RuntimeData;
import com.app.model.net.HttpClient;
import com.app.model.net.HttpProgress;
import com.app.model.protocol.AvatarUploadResultP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.FollowersP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.VisitorsP;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the signed-in user (saved in the app's preferences) and sends its requests to the API
 * server with its sid.
 */
public class UserController implements IUserController {
	private static final String PREFS = "user";
	private static final String KEY_LOCAL_USER = "local_user";
	private final Gson gson = new Gson();
	/**
	 * Cache of the user: while it is non-null the preferences are not read again, so the user must
	 * be changed through setCurrentLocalUser.
	 */
	private UserDetailP localUser = null;

	@Override
	public UserDetailP getCurrentLocalUser() {
		if (localUser == null) {
			String saved = prefs().getString(KEY_LOCAL_USER, null);
			if (saved != null) {
				localUser = gson.fromJson(saved, UserDetailP.class);
			} else {
				// Nothing saved yet: the account that the sign-in stand-in names.
				localUser = new UserDetailP();
				// The user built here is not written to preferences; only setCurrentLocalUser
				// saves. Until then it is rebuilt for each new instance.
				localUser.setSid(RuntimeData.getInstance().getContext().getString(R.string.signin_sid));
			}
		}
		return localUser;
	}

	@Override
	public void setCurrentLocalUser(UserDetailP user) {
		localUser = user;
		// The field is set before the asynchronous apply, so getCurrentLocalUser sees the new user
		// at once, even before the write finishes.
		prefs().edit().putString(KEY_LOCAL_USER, gson.toJson(user)).apply();
	}

	@Override
	public void getUserDetails(String uid, RequestDataCallback<UserDetailP> callback) {
		post("/api/user/detail", UserDetailP.class, callback, "uid", uid);
	}

	@Override
	public void getNextUser(String uid, RequestDataCallback<UserDetailP> callback) {
		post("/api/user/next", UserDetailP.class, callback, "uid", uid);
	}

	@Override
	public void uploadAvatar(String path, RequestDataCallback<AvatarUploadResultP> callback, HttpProgress progress) {
		byte[] data;
		try {
			File file = new File(path);
			// The buffer is sized to the file, so a zero-length file gives an empty array and an
			// empty body; a missing file fails when it is opened.
			data = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			// read may return fewer bytes than asked for, so the loop advances n until the buffer
			// is full.
			for (int n = 0; n < data.length;) {
				n += in.read(data, n, data.length - n);
			}
			in.close();
		} catch (Exception e) {
			// Any failure to read the file answers null at once on the calling thread, whereas
			// HttpClient answers on the main thread.
			callback.dataCallback(null);
			return;
		}
		HttpClient.post("/api/user/avatar", params(), data, progress, AvatarUploadResultP.class, callback);
	}

	@Override
	public void idcardAuth(String id, String name, RequestDataCallback<GeneralResultP> callback) {
		post("/api/user/idcard", GeneralResultP.class, refreshing(callback), "id", id, "name", name);
	}

	@Override
	public void phoneAuth(String phone, RequestDataCallback<GeneralResultP> callback) {
		// This only asks for the code; the verify step is the one wrapped in refreshing.
		post("/api/phone/code", GeneralResultP.class, callback, "phone", phone);
	}

	@Override
	public void phoneAuthVerify(String phone, String code, RequestDataCallback<GeneralResultP> callback) {
		post("/api/phone/verify", GeneralResultP.class, refreshing(callback), "phone", phone, "code", code);
	}

	/** Hands the answer on; a success changed the user's own data, so the profile is told to reload. */
	private RequestDataCallback<GeneralResultP> refreshing(final RequestDataCallback<GeneralResultP> callback) {
		// The caller's callback runs first. The broadcast is then sent only for a non-null answer
		// with error 0, so a failed request or a server error sends nothing.
		return new RequestDataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP data) {
				callback.dataCallback(data);
				if (data != null && data.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					LocalBroadcastManager.getInstance(RuntimeData.getInstance().getContext()).sendBroadcast(
							new Intent(ControllerFactory.getAppController().getUserDetailRefreshAction()));
				}
			}
		};
	}

	@Override
	public void getVisitors(VisitorsP visitors, RequestDataCallback<VisitorsP> callback) {
		post("/api/user/visitors", VisitorsP.class, callback);
	}

	@Override
	public void getFollowMeUsers(FollowersP followers, RequestDataCallback<FollowersP> callback) {
		post("/api/user/followers", FollowersP.class, callback);
	}

	@Override
	public void greet(String uid, RequestDataCallback<GeneralResultP> callback) {
		post("/api/user/greet", GeneralResultP.class, callback, "uid", uid);
	}

	@Override
	public void follow(String uid, RequestDataCallback<GeneralResultP> callback) {
		post("/api/user/follow", GeneralResultP.class, callback, "uid", uid);
	}

	@Override
	public void black(String uid, RequestDataCallback<GeneralResultP> callback) {
		post("/api/user/black", GeneralResultP.class, callback, "uid", uid);
	}

	@Override
	public void getPKList(RequestDataCallback<UsersP> callback) {
		post("/api/pk/list", UsersP.class, callback);
	}

	@Override
	public void pk(String uid, RequestDataCallback<GeneralResultP> callback) {
		post("/api/pk/pick", GeneralResultP.class, callback, "uid", uid);
	}

	@Override
	public void getGreetUsers(RequestDataCallback<UsersP> callback) {
		post("/api/user/recommend", UsersP.class, callback);
	}

	@Override
	public void batchGreet(List<String> uids, RequestDataCallback<GeneralResultP> callback) {
		// The ids travel as one comma-joined value, e.g. ["7", "9"] becomes "7,9"; an empty list
		// sends an empty string.
		post("/api/user/batch_greet", GeneralResultP.class, callback, "uids", TextUtils.join(",", uids));
	}

	@Override
	public void bindCid(String cid, RequestDataCallback<GeneralResultP> callback) {
		post("/api/user/cid", GeneralResultP.class, callback, "cid", cid);
	}

	/**
	 * keyValues alternate key and value, so ("uid", "42") gives {sid, uid=42}. An odd count throws
	 * on the last key, and a key "sid" would overwrite the session id.
	 */
	private <T> void post(String path, Class<T> type, RequestDataCallback<T> callback, String... keyValues) {
		Map<String, String> params = params();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		HttpClient.post(path, params, null, null, type, callback);
	}

	private Map<String, String> params() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("sid", getCurrentLocalUser().getSid());
		return params;
	}

	private SharedPreferences prefs() {
		// The same private file is opened on each call; the context comes from RuntimeData and is
		// null until it is set.
		return RuntimeData.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
