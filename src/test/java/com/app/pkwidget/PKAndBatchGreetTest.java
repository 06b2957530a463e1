package com.app.pkwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.app.AppTestBase;
import com.app.activity.BatchGreetActivity;
import com.app.activity.PKActivity;
import com.lanbetia.userwelcomewidget.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class PKAndBatchGreetTest extends AppTestBase {

	private static <T extends Activity> T open(Class<T> screen) throws Exception {
		launch();
		return Robolectric.buildActivity(screen).setup().get();
	}

	@Test
	public void aPickReachesTheServerAndTheNextPairShows() throws Exception {
		final PKActivity pk = open(PKActivity.class);
		waitUntil(() -> text(pk, R.id.txt_welcome_pk_user1).length() > 0);
		assertEquals("今日推荐", text(pk, R.id.txt_flop));
		assertEquals("李娜 24\n163|北京", text(pk, R.id.txt_welcome_pk_user1));
		assertEquals("王芳 25\n165|上海", text(pk, R.id.txt_welcome_pk_user2));

		click(pk, R.id.btn_welcome_pk_user1);
		assertEquals("1", text(pk, R.id.btn_welcome_pk_tip_number));
		assertEquals(View.VISIBLE, pk.findViewById(R.id.imgview_welcome_pk_user1_success).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("陈静 23\n160|浙江", text(pk, R.id.txt_welcome_pk_user1));
		assertEquals(View.GONE, pk.findViewById(R.id.imgview_welcome_pk_user1_success).getVisibility());
		waitUntil(() -> server.user("1001").getAsJsonArray("pk_picks").toString().equals("[\"1002\"]"));

		pk.onOptionsItemSelected(new RoboMenuItem());
		assertTrue(pk.isFinishing());
	}

	@Test
	public void batchGreetSendsTheSelectedUsersOrAsksForOne() throws Exception {
		final BatchGreetActivity greet = open(BatchGreetActivity.class);
		final GridView grid = greet.findViewById(com.example.batchgreet.R.id.gridview_wdiget_batch_greet);
		waitUntil(() -> grid.getAdapter().getCount() == 5);
		assertEquals("选择你喜欢的女生，一键打招呼", text(greet, com.example.batchgreet.R.id.txt_batch_greet_tip));

		click(greet, com.example.batchgreet.R.id.btn_widget_batch_greet_submit);
		assertEquals("请至少选择一位女生", ShadowToast.getTextOfLatestToast());

		for (int position : new int[] { 0, 2, 3, 3 }) {
			grid.performItemClick(null, position, position);
		}
		View first = grid.getAdapter().getView(0, null, grid);
		assertEquals(View.VISIBLE, first.findViewById(com.example.batchgreet.R.id.img_batch_greet_selected).getVisibility());
		click(greet, com.example.batchgreet.R.id.btn_widget_batch_greet_submit);
		waitUntil(() -> "已向2位打招呼".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[\"1002\",\"1005\"]", server.user("1001").getAsJsonArray("greeted").toString());
	}
}
