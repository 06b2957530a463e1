/*
 * Opens the user details screen through the function router with a UIDForm and checks what the
 * stub server's data produces on it. open launches the app, routes to DetailsActivity, then waits
 * until the title is loaded. The tests cover a nickname with markup and VIP online status, a
 * non-VIP viewer with no albums, greet, follow and blacklist calls that change server records, and
 * the next button loading another user on the same screen.
 */
package com.app.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.GridView;

import com.app.AppTestBase;
import com.app.activity.DetailsActivity;
import com.app.activity.WebActivity;
import com.app.controller.ControllerFactory;
import com.app.model.form.UIDForm;
import com.example.detailswidget.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DetailsTest extends AppTestBase {

	private DetailsActivity open(String uid, boolean status) throws Exception {
		// launch returns only after the main screen shows the user name, so routing starts from a
		// loaded app.
		launch();
		UIDForm form = new UIDForm();
		form.setUid(uid);
		// Tests open with true and with false; in these tests true comes with btn_detail_next
		// hidden and false with it shown.
		form.setStatus(status);
		ControllerFactory.getAppController().getFunctionRouter().userDetails(form);
		final DetailsActivity details = next(DetailsActivity.class);
		// An empty title and 缘分 both keep the wait going, so it ends only when a user's name is
		// set.
		waitUntil(() -> details.getTitle().length() > 0 && !details.getTitle().equals("缘分"));
		return details;
	}

	@Test
	public void showsTheFormsUserEscapedWithOnlineStatusForVip() throws Exception {
		// The nickname holds markup; the asserts below expect it shown as literal text in both the
		// title and the info.
		server.user("1002").addProperty("nickname", "<i>娜娜</i>");
		DetailsActivity details = open("1002", true);
		assertEquals("<i>娜娜</i>", details.getTitle().toString());
		String info = text(details, R.id.txt_details_info);
		assertTrue(info, info.startsWith("<i>娜娜</i>\n"));
		// Info runs as age|height|education on one line, then the province, each line ending in a
		// newline.
		assertTrue(info, info.contains("24岁|163|本科\n北京\n"));
		assertTrue(info, info.endsWith("状态：在线"));
		assertEquals("相册：2", text(details, R.id.txt_details_photos_num));
		assertEquals(2, ((GridView) details.findViewById(R.id.gdv_details_photos)).getAdapter().getCount());
		// Contact lines say only that QQ and phone are filled in, not their values.
		assertEquals("QQ：已填写，聊天时可索要\n手机：已填写，聊天时可索要\n", text(details, R.id.txt_details_contact_way));
		assertEquals(View.GONE, details.findViewById(R.id.btn_detail_next).getVisibility());
	}

	@Test
	public void nonVipViewerGetsThePromptAndNoPhotosBlockWithoutAlbums() throws Exception {
		server.user("1001").addProperty("vip", false);
		DetailsActivity details = open("1003", false);
		assertTrue(text(details, R.id.txt_details_info).endsWith("状态：VIP会员可见"));
		assertEquals(View.GONE, details.findViewById(R.id.layout_details_photos_block).getVisibility());
		assertEquals(View.VISIBLE, details.findViewById(R.id.btn_detail_next).getVisibility());
		click(details, R.id.txt_details_info);
		// As a non-VIP, tapping the info opens the VIP products page, with the viewer's sid in the
		// query.
		assertTrue(next(WebActivity.class).getForm().getUrl().endsWith("/m/products?fee_type=vip&sid=sid-1001"));
	}

	@Test
	public void greetFollowAndBlackGoThroughTheServer() throws Exception {
		final DetailsActivity details = open("1003", true);
		click(details, R.id.btn_detail_greet);
		// Requests run on the HttpClient executor, so each step waits for its toast before
		// checking the button text or the server record.
		waitUntil(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已打招呼", text(details, R.id.btn_detail_greet));
		assertTrue(server.user("1001").getAsJsonArray("greeted").toString().contains("1003"));
		// A second greet gets a different toast from the server, and the button text stays the
		// same.
		click(details, R.id.btn_detail_greet);
		waitUntil(() -> "你已经和TA打过招呼了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已打招呼", text(details, R.id.btn_detail_greet));

		click(details, R.id.btn_detail_follow);
		waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已关注", text(details, R.id.btn_detail_follow));
		// follows now lists 1002 before 1003, so the stub data already had 1001 following 1002.
		assertEquals("[\"1002\",\"1003\"]", server.user("1001").getAsJsonArray("follows").toString());

		click(details, R.id.btn_details_black);
		waitUntil(() -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()));
		// Only 1003 is listed afterward, so the blacklist starts empty in the stub data.
		assertEquals("[\"1003\"]", server.user("1001").getAsJsonArray("blacklist").toString());
	}

	@Test
	public void nextShowsTheServersNextUserOnTheSameScreen() throws Exception {
		final DetailsActivity details = open("1002", false);
		click(details, R.id.btn_detail_next);
		// Next loads the server's next user, 王芳, into this same activity, which is not finishing.
		waitUntil(() -> details.getTitle().toString().equals("王芳"));
		assertFalse(details.isFinishing());
		assertTrue(text(details, R.id.txt_details_info).contains("上海\n"));
	}
}
