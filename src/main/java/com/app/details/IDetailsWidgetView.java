/*
 * Callbacks a host screen implements for DetailsWidget: it receives forwarded results of greet,
 * follow and blacklist requests and report calls, supplies the UIDForm naming the user, and
 * handles navigation to photos, avatar viewing and finishing.
 */
package com.app.details;

import com.app.model.form.PhotoForm;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

public interface IDetailsWidgetView extends IView {
	public void nickName(String name);
	public void toMorePhotos(PhotoForm form);
	public void greetSuccess(String msg);
	public void greetFail(String msg);
	public void followSuccess(String msg);
	public void followFail(String msg);
	public void blackSuccess(String msg);
	public void blackFail(String msg);
	public void report(String uid);
	public void finish();
	public UIDForm getParamForm();
	public void lookAvatar(UserDetailP userDetailP);
	
}
