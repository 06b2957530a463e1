/*
 * Opens the web screen from a WebForm, either built by hand or reached from launcher items. It
 * checks the title, the loaded URL, the xapp bridge, reload by broadcast, the progress bar and
 * back navigation. It also checks the cache options, how outside links, tel: links and downloads
 * go to the system, the sid added to profile destinations, and a camera picture uploaded as the
 * avatar. The web view is read and driven through Robolectric's ShadowWebView.
 */
package com.app.webwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.app.AppTestBase;
import com.app.activity.BaseActivity;
import com.app.activity.UserMainActivity;
import com.app.activity.WebActivity;
import com.app.controller.ControllerFactory;
import com.app.model.form.WebForm;
import com.lanbetia.widget.webwidget.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

public class WebTest extends AppTestBase {

	private static String host() {
		// The api_host string resource, which starts every URL of the app's own pages in these
		// tests.
		return RuntimeEnvironment.getApplication().getString(com.app.R.string.api_host);
	}

	private static WebActivity open(WebForm form) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra(BaseActivity.PARAM_FORM, form);
		// setup() takes the activity through create, start and resume, so the form has been
		// applied by the time it returns.
		return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}

	private static ShadowWebView web(WebActivity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.cwebview_main));
	}

	@Test
	public void opensTheFormsPageWithItsTitleBridgeBackAndReload() {
		WebForm form = new WebForm();
		form.setUrl(host() + "/m/love_stories");
		form.setTitle("爱情故事");
		WebActivity activity = open(form);
		ShadowWebView web = web(activity);
		assertEquals("爱情故事", activity.getTitle().toString());
		assertEquals(host() + "/m/love_stories", web.getLastLoadedUrl());
		// The object exposed to page scripts as xapp must be the function router itself.
		assertSame(ControllerFactory.getAppController().getFunctionRouter(), web.getJavascriptInterface("xapp"));
		((WebView) activity.findViewById(R.id.cwebview_main)).loadUrl("about:blank");
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action.com.google.web.load"));
		// The local broadcast is delivered through the main looper, so the looper is drained
		// before the URL is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(host() + "/m/love_stories", web.getLastLoadedUrl());

		// The client callbacks are called directly with a null view, and the progress bar must
		// still follow them.
		web.getWebViewClient().onPageStarted(null, host() + "/m/love_stories", null);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.pgb_web_widget_load).getVisibility());
		web.getWebViewClient().onPageFinished(null, host() + "/m/love_stories");
		assertEquals(View.GONE, activity.findViewById(R.id.pgb_web_widget_load).getVisibility());

		// A web link loads in the page; back goes back in its history.
		assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(null, host() + "/m/help_center?"));
		// With history to go back to, the back key is consumed and turned into one goBack call.
		web.setCanGoBack(true);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, web.getGoBackInvocations());
	}

	@Test
	public void noUrlClosesTheScreen() {
		assertTrue(open(new WebForm()).isFinishing());
	}

	@Test
	public void noCacheAndClearCacheOptions() throws Exception {
		File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
		// Creates a cache file dated a second back. Opening with clearCache set must delete it,
		// and userCache false must set the view to LOAD_NO_CACHE.
		assertTrue(cached.createNewFile() && cached.setLastModified(System.currentTimeMillis() - 1000));
		WebForm form = new WebForm();
		form.setUrl(host() + "/m/about");
		form.setUserCache(false);
		form.setClearCache(true);
		WebActivity activity = open(form);
		assertEquals(WebSettings.LOAD_NO_CACHE, ((WebView) activity.findViewById(R.id.cwebview_main)).getSettings().getCacheMode());
		assertFalse(cached.exists());
	}

	@Test
	public void linksAndDownloadsGoToTheSystem() {
		WebForm form = new WebForm();
		form.setUrl(host() + "/m/about");
		ShadowWebView web = web(open(form));
		// A page off the API host opens in the browser, away from the JS object; reload keeps the app's page.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(null, "https://example.com/page"));
		assertEquals("https://example.com/page", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("action.com.google.web.load"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(host() + "/m/about", web.getLastLoadedUrl());
		// A tel: link is also taken over and becomes a VIEW intent with the same URI.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(null, "tel:4008001234"));
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:4008001234", dial.getDataString());

		// A download started by the page must be queued as one DownloadManager request for the
		// same URL.
		web.getDownloadListener().onDownloadStart("https://example.com/files/app.apk", "", "", "application/vnd.android.package-archive", 100);
		DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(manager).getRequestCount());
		assertEquals("https://example.com/files/app.apk", shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
	}

	@Test
	public void profileMenuOpensTheWebDestinationsWithTheSid() throws Exception {
		UserMainActivity main = launch();
		// Matched by index with the paths below: the medal and verify items carry sid-1001, and
		// the help center carries none.
		int[] ids = { com.lanbetia.user.R.id.imageview_medal_member, com.lanbetia.user.R.id.imageview_medal_monthly,
				com.lanbetia.user.R.id.layout_my_verfity, com.lanbetia.user.R.id.layout_feedback };
		String[] paths = { "/m/products?fee_type=vip&sid=sid-1001", "/m/products?fee_type=monthly&sid=sid-1001",
				"/m/product_groups/?sid=sid-1001", "/m/help_center?" };
		for (int i = 0; i < ids.length; i++) {
			click(main, ids[i]);
			// Each click starts a new web screen, which next() takes before the following click.
			assertEquals(host() + paths[i], web(next(WebActivity.class)).getLastLoadedUrl());
		}
	}

	@Test
	public void aCameraPictureIsUploadedAndTheServersReasonShown() throws Exception {
		UserMainActivity main = launch();
		click(main, com.lanbetia.user.R.id.imgview_user_avatar);
		// Clicking the avatar must ask the camera for a picture for a result; that request's
		// intent is reused to answer it.
		Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// An 8 by 8 bitmap in the data extra, the form in which a capture with no output file
		// returns its thumbnail.
		Intent picture = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		shadowOf(main).receiveResult(camera, UserMainActivity.RESULT_OK, picture);
		shadowOf(Looper.getMainLooper()).idle();
		// The toast carries the reason from the server's upload answer, and the server then holds
		// avatar_auth as 1.
		waitUntil(() -> "头像已上传，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.user("1001").get("avatar_auth").getAsInt());
	}
}
