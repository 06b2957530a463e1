package com.app.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.UserMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start here, where Robolectric is its host: starts the API server stand-in, opens the
 * launcher at once, and prints what it shows once its profile and ads have come, then each screen
 * that the start opens over it.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	private static ApiServer server;

	/** Before the app starts, so that it finds the server. */
	@BeforeClass
	public static void startServer() throws Exception {
		server = new ApiServer(ApiServer.settingsPort());
	}

	@Test
	public void start() throws Exception {
		UserMainActivity activity = Robolectric.buildActivity(UserMainActivity.class).setup().get();
		TextView name = activity.findViewById(com.lanbetia.user.R.id.txt_user_name);
		ViewPager banner = activity.findViewById(com.example.adwidget.R.id.hot_carousel_pager);
		for (int i = 0; i < 250 && (name.getText().length() == 0 || banner.getAdapter().getCount() == 0); i++) {
			idle();
		}
		show(activity);
		for (Intent opened; (opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			if (opened.getComponent() == null) {
				System.out.println("== asks the system: " + opened.getAction());
				continue;
			}
			Activity screen = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
			for (int i = 0; i < 50; i++) {
				idle();
			}
			show(screen);
		}
		server.stop();
	}

	private static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
		print(screen.getWindow().getDecorView(), "");
	}

	private static void idle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(20);
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText() + "  [" + id + "]");
		} else if (view instanceof ImageView && !id.isEmpty()) {
			System.out.println(indent + "<image " + id + (((ImageView) view).getColorFilter() != null ? ", grey" : "") + ">");
		} else if (view.getClass().getSimpleName().equals("ViewPager")) {
			System.out.println(indent + "<ads banner: " + ((ViewPager) view).getAdapter().getCount() + " ads>");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
