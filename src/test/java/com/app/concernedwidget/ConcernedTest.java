/*
 * Exercises the followers screen, reached by clicking layout_attention_me_item on the launcher,
 * using the stub server's user records. open clicks that item and waits for any one of three
 * states: a filled list, a grid, or text in txt_no_vip. Each test first edits server users, or
 * edits them after opening, to cover four cases: a VIP list with details, a pull-to-refresh
 * reload, a non-VIP grid capped at five with a buy dialog, and the empty case.
 */
package com.app.concernedwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.app.AppTestBase;
import com.app.activity.ConcernedActivity;
import com.app.activity.DetailsActivity;
import com.app.activity.UserMainActivity;
import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanbetia.concernedwidget.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ConcernedTest extends AppTestBase {

	private ConcernedActivity open() throws Exception {
		UserMainActivity main = launch();
		click(main, com.lanbetia.user.R.id.layout_attention_me_item);
		final ConcernedActivity concerned = next(ConcernedActivity.class);
		// Any of the three states ends the wait, so the same helper serves the VIP, non-VIP and
		// empty cases.
		waitUntil(() -> list(concerned) != null && list(concerned).getCount() > 0
				|| ((GridView) concerned.findViewById(R.id.gridview_concerned)).getAdapter() != null
				|| text(concerned, R.id.txt_no_vip).length() > 0);
		return concerned;
	}

	private static ListAdapter list(ConcernedActivity concerned) {
		// The adapter is on the inner refreshable ListView, not on the pull-to-refresh wrapper
		// itself.
		return ((PullToRefreshListView) concerned.findViewById(R.id.listview_concerned)).getRefreshableView().getAdapter();
	}

	@Test
	public void vipGetsTheFollowerListAndOpensTheirDetails() throws Exception {
		ConcernedActivity concerned = open();
		ListAdapter adapter = list(concerned);
		// The adapter count minus 2 is the number of follower rows, 3 here.
		assertEquals(3, adapter.getCount() - 2);
		assertEquals(View.GONE, concerned.findViewById(R.id.linear_concerned).getVisibility());
		// Position 1 holds user 1002, as the uid checked after the click shows.
		View row = adapter.getView(1, null, null);
		assertEquals("李娜", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
		assertEquals("24岁|163cm|北京", ((TextView) row.findViewById(R.id.tv_basic_info)).getText().toString());
		assertTrue(row.performClick());
		assertEquals("1002", next(DetailsActivity.class).getParamForm().getUid());
	}

	@Test
	public void pullingReloadsFromTheServer() throws Exception {
		final ConcernedActivity concerned = open();
		// Added after the first load, so a fourth follower can only appear through a reload.
		server.user("1004").getAsJsonArray("follows").add("1001");
		View listView = concerned.findViewById(R.id.listview_concerned);
		// A finger pulling the list down from its top, then letting go.
		float[] ys = { 10, 60, 62, 600, 600 };
		// Events 50 ms apart: a press near the top, two small moves, a drag down to y 600, then
		// release. That is enough to start the refresh the wait below checks for.
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			// Arguments: down time 0, event time i*50 ms, action, x 100, y, no meta state.
			listView.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], 100, ys[i], 0));
		}
		waitUntil(() -> list(concerned).getCount() - 2 == 4);
	}

	@Test
	public void nonVipGetsAGridOfFiveAtMostAndTheBuyVipDialog() throws Exception {
		// The three followers from the stub data plus the three added below make six, so a grid of
		// five shows the cap.
		server.user("1001").addProperty("vip", false);
		for (String uid : new String[] { "1004", "1006", "1007" }) {
			server.user(uid).getAsJsonArray("follows").add("1001");
		}
		ConcernedActivity concerned = open();
		GridView grid = concerned.findViewById(R.id.gridview_concerned);
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, concerned.findViewById(R.id.btn_join_vip).getVisibility());
		assertEquals("加入VIP会员才能看到全部", text(concerned, R.id.txt_no_vip));
		// For a non-VIP, tapping a follower's image raises the buy dialog instead of opening
		// details.
		assertTrue(grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgview_follower).performClick());
		assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
	}

	@Test
	public void vipWithNoFollowersSeesTheNoFollowersText() throws Exception {
		for (String uid : new String[] { "1002", "1003", "1005" }) {
			// Emptying the follows of 1002, 1003 and 1005 removes the three followers the VIP test
			// sees, leaving none.
			server.user(uid).add("follows", new JsonArray());
		}
		ConcernedActivity concerned = open();
		assertEquals("还没有人关注你", text(concerned, R.id.txt_no_vip));
	}
}
