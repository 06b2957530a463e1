/*
 * Follows the flow the launcher starts on its own. The PK screen shows pairs of users, each pick
 * advances to the next pair, and the last pick opens batch greet. Batch greet greets the selected
 * users through the server. Skipping PK opens batch greet directly, with tip texts chosen by the
 * sex the server reports.
 */
package com.app.pkwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.app.AppTestBase;
import com.app.activity.BatchGreetActivity;
import com.app.activity.PKActivity;
import com.lanbetia.userwelcomewidget.R;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class PKAndBatchGreetTest extends AppTestBase {

	/**
	 * Clicks a side, then moves the main looper's clock on by 500 ms. That is long enough for the
	 * next pair to replace the current one, or for the screen to finish on the last pair.
	 */
	private static void pick(PKActivity pk, int button) {
		click(pk, button);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/**
	 * Waits until the adapter holds at least one user, so callers can count or click cells.
	 */
	private static GridView grid(BatchGreetActivity greet) throws Exception {
		final GridView grid = greet.findViewById(com.example.batchgreet.R.id.gridview_wdiget_batch_greet);
		waitUntil(() -> grid.getAdapter().getCount() > 0);
		return grid;
	}

	@Test
	public void theStartOpensPKWhoseLastPickOpensBatchGreetThatGreetsTheSelected() throws Exception {
		launch();
		final PKActivity pk = next(PKActivity.class);
		waitUntil(() -> text(pk, R.id.txt_welcome_pk_user1).length() > 0);
		assertEquals("今日推荐", text(pk, R.id.txt_flop));
		assertEquals("李娜 24\n163|北京", text(pk, R.id.txt_welcome_pk_user1));
		assertEquals("王芳 25\n165|上海", text(pk, R.id.txt_welcome_pk_user2));

		click(pk, R.id.btn_welcome_pk_user1);
		// Right after the click the tip counter reads 1 and the winner's mark shows. The next pair
		// only appears once the looper clock moves on.
		assertEquals("1", text(pk, R.id.btn_welcome_pk_tip_number));
		assertEquals(View.VISIBLE, pk.findViewById(R.id.imgview_welcome_pk_user1_success).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("陈静 23\n160|浙江", text(pk, R.id.txt_welcome_pk_user1));
		assertEquals(View.GONE, pk.findViewById(R.id.imgview_welcome_pk_user1_success).getVisibility());
		pick(pk, R.id.btn_welcome_pk_user2);
		assertTrue(pk.isFinishing());
		// The picks reach the server in order: 1002 from the left pick on the first pair, then
		// 1006 from the right pick on the second and last pair.
		waitUntil(() -> server.user("1001").getAsJsonArray("pk_picks").toString().equals("[\"1002\",\"1006\"]"));

		BatchGreetActivity greet = next(BatchGreetActivity.class);
		GridView grid = grid(greet);
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals("选择你喜欢的女生，一键打招呼", text(greet, com.example.batchgreet.R.id.txt_batch_greet_tip));
		// Position 3 is clicked twice and ends unselected, so only positions 0 and 2 are
		// submitted. That gives the 2 in the toast and the two uids greeted on the server.
		for (int position : new int[] { 0, 2, 3, 3 }) {
			grid.performItemClick(null, position, position);
		}
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals(View.VISIBLE, first.findViewById(com.example.batchgreet.R.id.img_batch_greet_selected).getVisibility());
		click(greet, com.example.batchgreet.R.id.btn_widget_batch_greet_submit);
		waitUntil(() -> "已向2位打招呼".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[\"1002\",\"1005\"]", server.user("1001").getAsJsonArray("greeted").toString());

		// A bare menu item makes the screen finish.
		greet.onOptionsItemSelected(new RoboMenuItem());
		assertTrue(greet.isFinishing());
	}

	@Test
	public void skippingPKOpensBatchGreetWhoseTipsFollowTheServersSex() throws Exception {
		launch();
		PKActivity pk = next(PKActivity.class);
		// The server knows better than the profile the app keeps.
		server.user("1001").addProperty("sex", 2);
		// The sex changed after PK opened but before skipping, so batch greet can only show the
		// male tips by reading it from the server.
		pk.onOptionsItemSelected(new RoboMenuItem());
		assertTrue(pk.isFinishing());

		BatchGreetActivity greet = next(BatchGreetActivity.class);
		grid(greet);
		assertEquals("选择你喜欢的男生，一键打招呼", text(greet, com.example.batchgreet.R.id.txt_batch_greet_tip));
		click(greet, com.example.batchgreet.R.id.btn_widget_batch_greet_submit);
		// With nothing selected, the warning toast is checked at once, without waiting.
		assertEquals("请至少选择一位男生", ShadowToast.getTextOfLatestToast());
	}
}
