/*
 * Drives the screen opened from the launcher's look-me item against the test server. A VIP sees
 * every visitor and opens a visitor's details. A non-VIP sees fewer cells and gets a buy-VIP
 * dialog that leads to the VIP products page. An empty visitor list shows the no-visitors text.
 * Each test changes the server's user 1001 before open(), so the first load already sees the
 * change.
 */
package com.app.lookedmewidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.GridView;

import com.app.AppTestBase;
import com.app.activity.DetailsActivity;
import com.app.activity.LookedActivity;
import com.app.activity.UserMainActivity;
import com.app.activity.WebActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LookedTest extends AppTestBase {

	private LookedActivity open() throws Exception {
		UserMainActivity main = launch();
		click(main, com.lanbetia.user.R.id.layout_look_me_item);
		final LookedActivity looked = next(LookedActivity.class);
		// Because && binds tighter than ||, this waits for one of two things: a filled grid, or,
		// for an empty list, a hidden join button together with the no-visitors text. Without the
		// second branch the empty-list test would wait in vain.
		waitUntil(() -> ((GridView) looked.findViewById(R.id.gridview_concerned)).getCount() > 0
				|| looked.findViewById(R.id.btn_join_vip).getVisibility() == View.GONE && text(looked, R.id.txt_no_vip).startsWith("还没有"));
		return looked;
	}

	@Test
	public void vipSeesEveryVisitorAndOpensTheirDetails() throws Exception {
		LookedActivity looked = open();
		GridView grid = looked.findViewById(R.id.gridview_concerned);
		assertEquals(6, grid.getCount());
		assertEquals("共有6人看过你", text(looked, R.id.txt_concerned_num));
		assertEquals(View.GONE, looked.findViewById(R.id.btn_join_vip).getVisibility());
		// Builds cell 0 straight from the adapter, passing no view to reuse, so its avatar can be
		// clicked.
		View cell = grid.getAdapter().getView(0, null, grid);
		assertTrue(cell.findViewById(R.id.imgview_follower).performClick());
		DetailsActivity details = next(DetailsActivity.class);
		assertEquals("1002", details.getParamForm().getUid());
	}

	@Test
	public void nonVipSeesFiveAndTheBuyVipDialogLeadsToTheVipPage() throws Exception {
		server.user("1001").addProperty("vip", false);
		LookedActivity looked = open();
		GridView grid = looked.findViewById(R.id.gridview_concerned);
		assertEquals(5, grid.getCount());
		assertEquals(View.VISIBLE, looked.findViewById(R.id.txt_no_vip).getVisibility());
		assertEquals(View.VISIBLE, looked.findViewById(R.id.btn_join_vip).getVisibility());
		// For a non-VIP the avatar click opens the buy-VIP dialog instead of the details screen.
		assertTrue(grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgview_follower).performClick());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the main looper run its pending work before next() looks for the web screen.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(next(WebActivity.class).getForm().getUrl().endsWith("fee_type=vip&sid=sid-1001"));
	}

	@Test
	public void vipWithNoVisitorsSeesTheNoVisitorsText() throws Exception {
		// With an empty visitor list the grid stays empty, so open() returns through the second
		// branch of its wait.
		server.user("1001").add("visitors", new JsonArray());
		LookedActivity looked = open();
		assertEquals("还没有人看过你", text(looked, R.id.txt_no_vip));
	}
}
