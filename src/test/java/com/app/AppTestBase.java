package com.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.activity.UserMainActivity;
import com.app.activity.persenter.ImagePresenter;
import com.app.model.net.HttpClient;
import com.app.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the API server stand-in at the api_host setting's port.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static ApiServer server;
	/** The screens this test created. */
	private final List<Activity> screens = new ArrayList<Activity>();

	/** Started before the app, which loads its ads when it starts: every Robolectric test starts from here. */
	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = new ApiServer(ApiServer.settingsPort());
		}
	}

	@Before
	public void resetServer() throws Exception {
		server.reset();
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity activity, Bundle state) {
				screens.add(activity);
			}

			public void onActivityStarted(Activity activity) {
			}

			public void onActivityResumed(Activity activity) {
			}

			public void onActivityPaused(Activity activity) {
			}

			public void onActivityStopped(Activity activity) {
			}

			public void onActivitySaveInstanceState(Activity activity, Bundle state) {
			}

			public void onActivityDestroyed(Activity activity) {
			}
		});
	}

	/**
	 * Keeps this test's work out of the next test: the app's requests and image loads end here and
	 * what they hand to the main thread runs here; then the screens leave their windows, so that a
	 * thread still running (the bind countdown) changes only views that nothing lays out.
	 */
	@After
	public void endWork() throws Exception {
		ThreadPoolExecutor requests = executor(HttpClient.class, "executor");
		ThreadPoolExecutor images = executor(ImagePresenter.class, "loader");
		waitUntil(() -> shadowOf(Looper.getMainLooper()).isIdle() && idle(requests) && idle(images));
		shadowOf(Looper.getMainLooper()).idle();
		for (Activity screen : screens) {
			if (screen.getWindow().getDecorView().isAttachedToWindow()) {
				screen.getWindowManager().removeViewImmediate(screen.getWindow().getDecorView());
			}
		}
	}

	private static ThreadPoolExecutor executor(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return (ThreadPoolExecutor) field.get(null);
	}

	private static boolean idle(ThreadPoolExecutor executor) {
		return executor.getActiveCount() == 0 && executor.getQueue().isEmpty();
	}

	/** Runs the main thread's work until the condition holds (5 s at most). */
	protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The launcher, once it shows the signed-in user. */
	protected static UserMainActivity launch() throws InterruptedException {
		final UserMainActivity activity = Robolectric.buildActivity(UserMainActivity.class).setup().get();
		final TextView name = activity.findViewById(com.lanbetia.user.R.id.txt_user_name);
		waitUntil(() -> name.getText().length() > 0);
		return activity;
	}

	/** The screen the app started last, created and shown. */
	protected static <T extends Activity> T next(Class<T> screen) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(screen.getName()));
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertTrue(view.performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}
}
