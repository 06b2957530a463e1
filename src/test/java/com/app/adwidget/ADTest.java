/*
 * Checks the main screen's ad carousel against the stub API server. The first test clears the
 * shared ad controller and the ADPresenter instance, then builds the launcher while holding the
 * server's monitor. It checks that the carousel is hidden at first, shows five ads once they
 * arrive, and turns pages on a timer. The second test waits for the ads, taps each of the five
 * pages, and checks the download request and each started intent.
 */
package com.app.adwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.AppTestBase;
import com.app.activity.UserMainActivity;
import com.app.activity.WebActivity;
import com.app.controller.ControllerFactory;
import com.app.model.protocol.bean.ADB;
import com.example.adwidget.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

public class ADTest extends AppTestBase {

	private ViewPager banner() throws Exception {
		// Waits until the controller holds USER_MAIN ads before building the screen that shows
		// them.
		waitUntil(() -> !ControllerFactory.getADController().getAD(ADB.ADPosition.USER_MAIN).isEmpty());
		ActivityController<UserMainActivity> controller = Robolectric.buildActivity(UserMainActivity.class).setup();
		return controller.get().findViewById(R.id.hot_carousel_pager);
	}

	@Test
	public void aLauncherOpenBeforeTheAdsComeShowsThemTurningAfterEachShowTime() throws Exception {
		// A fresh start: the app's ads are made anew, and the server answers only after the launcher is up.
		for (Field field : new Field[] { ControllerFactory.class.getDeclaredField("adController"), ADPresenter.class.getDeclaredField("_instance") }) {
			// setAccessible lets the test write these private static fields; setting them to null
			// clears the objects earlier tests created.
			field.setAccessible(true);
			field.set(null, null);
		}
		final ViewPager pager;
		// The launcher is built while this test holds the server's monitor. Its carousel container
		// is asserted GONE before any ad is shown.
		synchronized (server) {
			pager = Robolectric.buildActivity(UserMainActivity.class).setup().get().findViewById(R.id.hot_carousel_pager);
			assertEquals(View.GONE, ((View) pager.getParent()).getVisibility());
		}
		// Five is the number of ads the stub serves in these tests.
		waitUntil(() -> pager.getAdapter().getCount() == 5);
		assertEquals(View.VISIBLE, ((View) pager.getParent()).getVisibility());
		assertEquals(0, pager.getCurrentItem());
		// After 2900 ms the pager is still on page 0. Another 200 ms moves it to page 1, so the
		// first turn comes between 2.9 s and 3.1 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertEquals(0, pager.getCurrentItem());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(1, pager.getCurrentItem());
		// Four more seconds bring exactly one more turn, to page 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void aTapActsByTheAdsType() throws Exception {
		ViewPager pager = banner();
		Context app = RuntimeEnvironment.getApplication();
		// instantiateItem builds each page's view so that its click handler can be run directly.
		for (int position = 0; position < 5; position++) {
			assertTrue(((View) pager.getAdapter().instantiateItem(pager, position)).performClick());
		}
		DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
		// The download ad queues a DownloadManager request; getRequest(0) is the first one queued,
		// holding the apk uri.
		assertEquals("https://example.com/files/app.apk", shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
		// The started screens come back newest first.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4008001234", dial.getDataString());
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:10086", sms.getDataString());
		assertEquals("开通VIP", sms.getStringExtra("sms_body"));
		// The embedded ad opens WebActivity with a url built on the api_host setting; next() takes
		// that intent off the started list.
		assertEquals(app.getString(com.app.R.string.api_host) + "/m/love_stories", next(WebActivity.class).getForm().getUrl());
		// Popped last, so it is the earliest of the four started intents: a plain ACTION_VIEW with
		// an absolute url.
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("https://example.com/m/love_stories", browser.getDataString());
	}
}
