package com.app.controller;

import com.app.model.form.UIDForm;

/**
 * Opens the app's destinations; web pages reach it as their JS object too.
 */
public interface IFunctionRouter {
	void seeMeList();

	void followedMe();

	void conditionFriend();

	void profileEidt();

	void openUserAppAlbum();

	void systemSetting();

	void creditPage();

	void messageMonth();

	void productPage();

	void vipMemberDes();

	void bindMobilePhone();

	void authIDCard();

	void batchGreet();

	void helper();

	void userDetails(UIDForm form);

	void openWebView(String path);

	void openBrowser(String url);

	void sendSMS(String number, String content);

	void tel(String number);

	/** True when the link is not a web page and was handed to the system. */
	boolean handleUrl(String url);

	boolean shouldOverrideUrlLoading(String url);

	void down(String url, String contentDisposition, String mimetype, boolean notify);
}
