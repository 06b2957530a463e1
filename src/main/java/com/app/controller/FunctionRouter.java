package com.app.controller;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;

import com.app.activity.BaseActivity;
import com.app.activity.BatchGreetActivity;
import com.app.activity.BindPhoneActivity;
import com.app.activity.CheckIdActivity;
import com.app.activity.ConcernedActivity;
import com.app.activity.DetailsActivity;
import com.app.activity.LookedActivity;
import com.app.activity.WebActivity;
import com.app.model.RuntimeData;
import com.app.model.form.UIDForm;
import com.app.model.form.WebForm;
import com.app.model.net.HttpClient;
import com.app.util.AppWebConstant;

import java.io.Serializable;

/**
 * Opens each destination of the app from the application's context; web pages call it as their
 * JS object.
 */
public class FunctionRouter implements IFunctionRouter {

	@JavascriptInterface
	@Override
	public void seeMeList() {
		open(LookedActivity.class, null);
	}

	@JavascriptInterface
	@Override
	public void followedMe() {
		open(ConcernedActivity.class, null);
	}

	@Override
	public void conditionFriend() {
		// The friend-conditions screen is not part of this program.
	}

	@Override
	public void profileEidt() {
		// The profile editor is not part of this program.
	}

	@Override
	public void openUserAppAlbum() {
		// The album screen is not part of this program.
	}

	@Override
	public void systemSetting() {
		// The settings screen is not part of this program.
	}

	@Override
	public void creditPage() {
		// The credit screen is not part of this program.
	}

	@JavascriptInterface
	@Override
	public void messageMonth() {
		openWebView(AppWebConstant.URL_MONTHLY + sid());
	}

	@JavascriptInterface
	@Override
	public void productPage() {
		openWebView(AppWebConstant.URL_POWER_ACTIVITY + sid());
	}

	@JavascriptInterface
	@Override
	public void vipMemberDes() {
		openWebView(AppWebConstant.URL_VIP + sid());
	}

	@JavascriptInterface
	@Override
	public void bindMobilePhone() {
		open(BindPhoneActivity.class, null);
	}

	@JavascriptInterface
	@Override
	public void authIDCard() {
		open(CheckIdActivity.class, null);
	}

	@Override
	public void batchGreet() {
		open(BatchGreetActivity.class, null);
	}

	@JavascriptInterface
	@Override
	public void helper() {
		openWebView(AppWebConstant.URL_HELP);
	}

	@Override
	public void userDetails(UIDForm form) {
		open(DetailsActivity.class, form);
	}

	@JavascriptInterface
	@Override
	public void openWebView(String path) {
		WebForm form = new WebForm();
		form.setUrl(HttpClient.url(path));
		open(WebActivity.class, form);
	}

	@JavascriptInterface
	@Override
	public void openBrowser(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@JavascriptInterface
	@Override
	public void sendSMS(String number, String content) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
		intent.putExtra("sms_body", content);
		startActivity(intent);
	}

	@JavascriptInterface
	@Override
	public void tel(String number) {
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	@Override
	public boolean handleUrl(String url) {
		if (TextUtils.isEmpty(url) || URLUtil.isNetworkUrl(url)) {
			return false;
		}
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		return true;
	}

	@Override
	public boolean shouldOverrideUrlLoading(String url) {
		return handleUrl(url);
	}

	@JavascriptInterface
	@Override
	public void down(String url, String contentDisposition, String mimetype, boolean notify) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
				URLUtil.guessFileName(url, contentDisposition, mimetype));
		if (notify) {
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		}
		DownloadManager manager = (DownloadManager) context().getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(request);
	}

	private String sid() {
		return ControllerFactory.getUserController().getCurrentLocalUser().getSid();
	}

	private void open(Class<?> screen, Serializable form) {
		Intent intent = new Intent(context(), screen);
		if (form != null) {
			intent.putExtra(BaseActivity.PARAM_FORM, form);
		}
		startActivity(intent);
	}

	private void startActivity(Intent intent) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context().startActivity(intent);
	}

	private Context context() {
		return RuntimeData.getInstance().getContext();
	}
}
