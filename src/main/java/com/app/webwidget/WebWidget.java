/*
 * Hosts a WebView inside a BaseWidget and wires it to a presenter whose function router serves
 * both the JavaScript bridge and link routing. start stores the progress-bar flag and the JS
 * object name, hands the IView to the base start, then registers a local broadcast receiver that
 * reloads the current page. The overridden hooks read the WebForm from the IWebWidgetView, build
 * the layout and settings, load the form URL or finish the view, and attach the chrome, view and
 * download clients. currUrl is shared by link handling, the back key and the reload receiver.
 * onDestroy unregisters the receiver and nulls the fields, so nothing may be called after it.
 */
package com.app.webwidget;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.app.activity.persenter.Presenter;
import com.app.model.form.WebForm;
import com.app.model.net.HttpClient;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.util.MLog;
import com.lanbetia.widget.webwidget.R;

import java.io.File;

/**
 * web控件调用
 * 作为自定义控件使用，请使用
 * public void start(IView iview, String jsWindowObjectName,boolean isShowProcessBar)
 */
public class WebWidget extends BaseWidget {
	/**
	 * Read from the widget view in onCreateContent and supplies URL, title, cache and back-check
	 * flags; when null, onAfterCreate finishes the view.
	 */
	private WebForm webForm = null;
	private ProgressBar pgbLoad = null;
	private CustomWebView webView = null;
	private IWebWidgetView iwidgetView = null;
	private WebPresenter presenter = null;
	/**
	 * When false the progress bar is never shown, hidden or updated by the clients.
	 */
	private boolean isShowProcessBar = false;
	/**
	 * Name under which the function router is exposed to page scripts; start replaces it only with
	 * a non-empty value.
	 */
	private String jsWindowObjectName = "xapp";
	/**
	 * Copied from the form in onCreateContent and false when there is no form; enables the router
	 * check in onKeyDown.
	 */
	private boolean checkBack = false;
	/**
	 * Last URL loaded from the form or let through shouldOverrideUrlLoading; loadUrl does not
	 * update it. WebLoadReceiver reloads it and onKeyDown checks it.
	 */
	private String currUrl = "";
	/**
	 * Created only in start, so onDestroy checks it for null before unregistering.
	 */
	private WebLoadReceiver loadReceiver = null;

	public WebWidget(Context context) {
		super(context);
	}

	public WebWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WebWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 启动webwidget
	 *
	 * @param iview
	 * @param jsWindowObjectName
	 * @param isShowProcessBar   是否显示进度条
	 */
	public void start(IView iview, String jsWindowObjectName, boolean isShowProcessBar) {
		this.isShowProcessBar = isShowProcessBar;
		// A null or empty name keeps the default xapp.
		if (!TextUtils.isEmpty(jsWindowObjectName))
			this.jsWindowObjectName = jsWindowObjectName;
		this.start(iview);
		//注册重新加载网页的广播
		loadReceiver = new WebLoadReceiver();
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getContext());
		IntentFilter filter = new IntentFilter();
		filter.addAction("action.com.google.web.load");
		lbm.registerReceiver(loadReceiver, filter);
	}

	@Override
	protected void onCreateContent() {
		// Needs iwidgetView set by setWidgetView, and presenter created by getPresenter before the
		// JS interface line below dereferences it.
		webForm = iwidgetView.getForm();
		loadLayout(R.layout.web_widget);
		pgbLoad = (ProgressBar) findViewById(R.id.pgb_web_widget_load);
		webView = (CustomWebView) findViewById(R.id.cwebview_main);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.requestFocus(View.FOCUS_DOWN);// 移动网页视图到下面一项
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setSoundEffectsEnabled(true);// 设置声音生效
		//设置网络状态，如果网络正常，（根据网络设置的）的URL都将被重新请求
		webView.setNetworkAvailable(true);
		//设置js交互,jsWindowObjectName 为在webview中调用原生的对象name
		webView.addJavascriptInterface(presenter.getFunctionRounter(), jsWindowObjectName);

		WebSettings setting = webView.getSettings();
		setting.setJavaScriptEnabled(true);
		//按表单设置是否使用缓存
		if (webForm != null) {
			// With a null form both cache settings stay at their defaults and checkBack becomes
			// false.
			if (!webForm.isUserCache())
				setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
			if (webForm.isClearCache()) {//清空缓存文件
				// Deletes files in the whole app cache directory, not only the WebView's own
				// cache.
				clearCache(getContext());
			}
		}
		checkBack = webForm != null && webForm.isCheckBack();
	}


	@Override
	public void setWidgetView(IView iview) {
		this.iwidgetView = (IWebWidgetView) iview;

	}

	@Override
	protected void onAfterCreate() {
		// 加载资源
		if (webForm != null && !TextUtils.isEmpty(webForm.getUrl())) {
			// The form title is shown first; onReceivedTitle may later replace it when the form
			// allows.
			if (!TextUtils.isEmpty(webForm.getTitle())) {
				iwidgetView.title(webForm.getTitle());
			}
			currUrl = webForm.getUrl();
			webView.loadUrl(webForm.getUrl());
		} else {
			// No form or an empty URL closes the hosting view instead of showing a blank page.
			iwidgetView.finish();
		}
	}

	@Override
	protected void addViewAction() {
		webView.setWebChromeClient(new NativeWebChromeClient());
		webView.setWebViewClient(new NativeWebViewClient());
		webView.setDownloadListener(new WebDownloadListener());// 下载监听器
	}


	@Override
	public Presenter getPresenter() {
		// Created once on first call; the hooks, clients and onKeyDown all dereference presenter,
		// so this must run before them.
		if (presenter == null)
			presenter = new WebPresenter();
		return presenter;
	}

	/**
	 * 原生nativeWebviewClient
	 */
	private class NativeWebViewClient extends WebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (isShowProcessBar) {
				pgbLoad.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (isShowProcessBar) {
				pgbLoad.setVisibility(View.GONE);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean result = false;
			// A page off the API host opens in the browser: only the app's own pages get the JS object.
			if (URLUtil.isNetworkUrl(url) && !url.startsWith(HttpClient.url("/"))) {
				presenter.getFunctionRounter().openBrowser(url);
				return true;
			}
			// Only URLs that are not network URLs, or that are under the API base, reach here. A
			// true return from the router means it handled the URL and the WebView skips loading
			// it.
			currUrl = url;
			if (presenter.getFunctionRounter().shouldOverrideUrlLoading(url)) {
				result = true;
			}
			return result;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
									String failingUrl) {
			if (MLog.debug) {
				System.err.println("<<<<<<<<onReceivedError>>>>>> ");
				System.out.println("errorCode= " + errorCode);
				System.out.println("description= " + description);
				System.out.println("failingUrl= " + failingUrl);
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Each error reported through this callback is passed to the view after the default
			// handling.
			iwidgetView.webError();
		}

		@Override
		public void onFormResubmission(WebView view, Message dontResend,
									   Message resend) {
			if (MLog.debug) {
				MLog.e("NativeWebViewClient onFormResubmission", "");
			}
			super.onFormResubmission(view, dontResend, resend);
		}

		@Override
		public void onReceivedHttpAuthRequest(WebView view,
											  HttpAuthHandler handler, String host, String realm) {

			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
									   SslError error) {
			// Cancelling aborts the load, so a page with a certificate error is never shown and no
			// choice is offered.
			handler.cancel();// 证书无效时不继续加载
		}

	}

	/**
	 * 原生webChromeClient
	 */
	private class NativeWebChromeClient extends WebChromeClient {
		/**
		 * 对于console的信息，在此处理
		 */
		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			if (MLog.debug) {
				MLog.i("console",
						consoleMessage.message() + " -- From line "
								+ consoleMessage.lineNumber() + " of "
								+ consoleMessage.sourceId());
			}
			return super.onConsoleMessage(consoleMessage);
		}

		/**
		 * 对原生js中的alert函数处理，可写自己想要的对画框形式
		 */
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
								 final JsResult result) {
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						view.getContext());
				builder.setMessage(message).setPositiveButton("确定", null);
				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
					//禁止按键关闭弹框
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (MLog.debug) {
							MLog.v("onJsAlert", "keyCode==" + keyCode + "event="
									+ event);
						}
						// Consuming every key, back included, leaves the OK button as the only way
						// to close the dialog.
						return true;
					}
				});
				builder.setCancelable(false); //点击空白处不允许关闭
				builder.create().show();
				// The result is confirmed right after show, so the script continues while the
				// dialog is still open.
				result.confirm();
			} catch (Exception exception) {
				if (MLog.debug) {
					MLog.e(this.getClass().getName(), exception.getMessage());
				}
			}
			// true is returned even when building the dialog throws, so the WebView shows no alert
			// of its own.
			return true;
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
								   final JsResult result) {
			// The page's confirm() waits until one of the listeners below settles result: OK
			// confirms and Cancel cancels.
			AlertDialog.Builder builder2 = new AlertDialog.Builder(
					view.getContext());
			builder2.setMessage(message);
			builder2.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					result.confirm();
				}
			});

			builder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					result.cancel();
				}
			});

			// Cancelable is left at its default here, so touching outside dismisses the dialog;
			// this listener then cancels so the script is not left waiting.
			builder2.setOnCancelListener(new DialogInterface.OnCancelListener() {

				public void onCancel(DialogInterface dialog) {
					result.cancel();
				}
			});
			builder2.setOnKeyListener(new DialogInterface.OnKeyListener() {

				public boolean onKey(DialogInterface dialog, int keyCode,
									 KeyEvent event) {
					if (MLog.debug) {
						MLog.v("onJsConfirm", "keyCode==" + keyCode
								+ "event=" + event);
					}
					return true;
				}
			});

			builder2.create().show();
			return true;
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message,
								  String defaultValue, final JsPromptResult result) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					view.getContext());
			alertDialogBuilder.setMessage(message);
			// Prefilled with the page's default value; OK returns the typed text to prompt().
			final EditText editText = new EditText(view.getContext());
			editText.setSingleLine();
			editText.setText(defaultValue);
			alertDialogBuilder.setView(editText);
			alertDialogBuilder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							result.confirm(editText.getText().toString());
						}
					});
			alertDialogBuilder.setNeutralButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Cancelling makes the page's prompt() return null.
							result.cancel();
						}
					});
			alertDialogBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,
									 KeyEvent event) {
					if (MLog.debug) {
						MLog.v("onJsPrompt", "keyCode==" + keyCode + "event="
								+ event);
					}
					return true;
				}
			});
			alertDialogBuilder.create().show();
			return true;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (isShowProcessBar) {
				// Updated only when the bar is enabled; onPageFinished hides it again.
				pgbLoad.setProgress(newProgress);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Page titles replace the form title only when the form allows it.
			if (webForm != null && webForm.isAllowSetTitle())
				iwidgetView.title(title);
		}

		@Override
		public void onReceivedTouchIconUrl(WebView view, String url,
										   boolean precomposed) {
			super.onReceivedTouchIconUrl(view, url, precomposed);
		}
	}

	/**
	 * 下载监听器
	 */
	private class WebDownloadListener implements DownloadListener {

		public void onDownloadStart(String url, String userAgent,
									String contentDisposition, String mimetype, long contentLength) {
			if (MLog.debug) {
				System.out.println("url= " + url);
				System.out.println("userAgent= " + userAgent);

				System.out.println("contentDisposition= " + contentDisposition);
				System.out.println("mimetype= " + mimetype);
				System.out.println("contentLength= " + contentLength);
			}
			// The router receives the URL and the Content-Disposition header; the mimetype and
			// length are only logged.
			presenter.getFunctionRounter().down(url, contentDisposition, "",
					true);
		}

	}

	/***
	 * 监听键盘的退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// true means the key was consumed by stepping the WebView back; false leaves the key to
		// the caller.
		boolean result = false;
		// Only the back key with history to return to is considered; every other case returns
		// false.
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			// Without checkBack the result stays false, so the widget never consumes back. With
			// it, a router that handles currUrl gives false, and one that does not gives true and
			// a goBack.
			if (checkBack) {
				if (presenter.getAppController().getFunctionRouter()
						.handleUrl(currUrl))
					result = false;
				else
					result = true;
			}
			// A stored sdk_result of success overrides the router check and hands the key to the
			// caller.
			String sdkResult = (String) presenter.getAppController().getTempData("sdk_result", true);
			if (!TextUtils.isEmpty(sdkResult) && sdkResult.equals("success"))
				result = false;

			if (result)
				webView.goBack();

		}
		return result;
	}

	/**
	 * 执行一个网页url
	 *
	 * @param url
	 */
	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	/**
	 * 刷新
	 */
	public void refresh() {
		webView.reload();
	}

	/**
	 * 清空应用缓存目录下的文件
	 *
	 * @param ctx
	 */
	public void clearCache(Context ctx) {

		// Passes the current time, so files modified before this call are deleted.
		clearCacheFolder(ctx.getCacheDir(), System.currentTimeMillis());
	}

	/**
	 * 递归删除目录下修改时间早于currTime的文件
	 *
	 * @param dir
	 * @param currTime
	 * @return 删除的文件数
	 */
	private int clearCacheFolder(File dir, long currTime) {
		int deletedFiles = 0;
		// A null or non-directory argument deletes nothing and returns 0.
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					// A subdirectory is emptied first so the delete() below can remove it; delete
					// fails on a non-empty directory, and a failed delete is not counted.
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, currTime);
					}
					if (child.lastModified() < currTime) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	/**
	 * 页面退出释放资源
	 */
	@Override
	public void onDestroy() {
		// The WebView is detached and destroyed before the fields are nulled.
		super.onDestroy();
		this.removeAllViews();
		webView.removeAllViews();
		webView.destroy();
		// Unregistering stops reload broadcasts from reaching a destroyed WebView.
		if(loadReceiver != null){
			LocalBroadcastManager.getInstance(getContext())
					.unregisterReceiver(loadReceiver);
		}
		webForm = null;
		pgbLoad = null;
		webView = null;
		iwidgetView = null;
		presenter = null;
	}
	/**
	 * 广播
	 */
	private class WebLoadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("action.com.google.web.load")) {
				// Reloads currUrl rather than calling reload, so the last tracked navigation is
				// requested again.
				webView.loadUrl(currUrl);
			}
		}
	}
}
