/*
 * Checks the launcher screen against the server's user 1001. It covers the profile figures and
 * medals shown after launch, a reload triggered by the detail-refresh broadcast, and no reload
 * once the launcher has been destroyed.
 */
package com.app.userwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;

import com.app.AppTestBase;
import com.app.activity.UserMainActivity;
import com.app.controller.ControllerFactory;
import com.app.model.protocol.bean.GuestB;
import com.lanbetia.user.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class UserMainTest extends AppTestBase {

	@Test
	public void launcherShowsSignedInUserFromServer() throws Exception {
		UserMainActivity activity = launch();
		assertEquals("张伟", text(activity, R.id.txt_user_name));
		assertEquals("ID:1001", text(activity, R.id.txt_user_id));
		assertEquals("余额：80", text(activity, R.id.txt_user_money));
		assertEquals("6", text(activity, R.id.txt_look_me_count));
		assertEquals("1", text(activity, R.id.txt_my_attention_num));
		assertEquals("3", text(activity, R.id.txt_attention_me_count));
		assertEquals("85%", text(activity, R.id.txt_me_info_complate));
		assertEquals("0", text(activity, R.id.txt_me_photo_num));
		assertEquals("未绑定", text(activity, R.id.txt_verify_mobile));
		// VIP medal in colour, unearned medals grey.
		assertNull(((ImageView) activity.findViewById(R.id.imageview_medal_member)).getColorFilter());
		assertNotNull(((ImageView) activity.findViewById(R.id.imageview_medal_monthly)).getColorFilter());
		// Default avatar path: the male picture.
		assertEquals(R.drawable.ic_male_1, shadowOf(((ImageView) activity.findViewById(R.id.imgview_user_avatar)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void refreshBroadcastReloadsAndOwnVisitsAreDropped() throws Exception {
		UserMainActivity activity = launch();
		// The visitor list held by the local user controller holds six guests, and none of them is
		// user 1001.
		assertEquals(6, ControllerFactory.getUserController().getCurrentLocalUser().getVisitors().size());
		for (GuestB guest : ControllerFactory.getUserController().getCurrentLocalUser().getVisitors()) {
			assertNotEquals("1001", guest.getUid());
		}
		// The nickname changes only on the server, so the new name can reach the screen only
		// through the reload the broadcast starts.
		server.user("1001").addProperty("nickname", "张大伟");
		LocalBroadcastManager.getInstance(activity).sendBroadcast(
				new Intent(ControllerFactory.getAppController().getUserDetailRefreshAction()));
		waitUntil(() -> text(activity, R.id.txt_user_name).equals("张大伟"));
	}

	@Test
	public void aClosedLauncherNoLongerReloads() throws Exception {
		// Builds the launcher directly, not through launch(), so the test holds the controller and
		// can take it through pause, stop and destroy.
		ActivityController<UserMainActivity> launcher = Robolectric.buildActivity(UserMainActivity.class).setup();
		View progress = launcher.get().findViewById(R.id.pgb_user_main_widget_load);
		// Waits for the first load to finish, so the progress bar is hidden before the launcher
		// closes.
		waitUntil(() -> progress.getVisibility() == View.GONE);
		launcher.pause().stop().destroy();
		// sendBroadcastSync delivers to receivers that are still registered before it returns. A
		// launcher still listening would have reloaded before the assertion below.
		LocalBroadcastManager.getInstance(launcher.get()).sendBroadcastSync(
				new Intent(ControllerFactory.getAppController().getUserDetailRefreshAction()));
		assertEquals(View.GONE, progress.getVisibility());
	}
}
