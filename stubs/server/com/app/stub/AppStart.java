package com.app.stub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.UserMainActivity;
import com.app.controller.ControllerFactory;
import com.app.model.protocol.bean.ADB;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here, where Robolectric is its host: starts the API server stand-in, opens the
 * launcher once the app has loaded its ads, and prints what the screen shows.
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
		for (int i = 0; i < 250 && ControllerFactory.getADController().getAD(ADB.ADPosition.USER_MAIN).isEmpty(); i++) {
			idle();
		}
		UserMainActivity activity = Robolectric.buildActivity(UserMainActivity.class).setup().get();
		TextView name = activity.findViewById(com.lanbetia.user.R.id.txt_user_name);
		for (int i = 0; i < 250 && name.getText().length() == 0; i++) {
			idle();
		}
		System.out.println("== " + activity.getTitle());
		print(activity.getWindow().getDecorView(), "");
		server.stop();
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
			System.out.println(indent + "<ads banner: " + ControllerFactory.getADController().getAD(ADB.ADPosition.USER_MAIN).size() + " ads>");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
