/*
 * Runs the phone binding and ID card checks from the launcher against the test server, checking
 * each toast in turn. The phone test reads the issued code through server.code and tries a wrong
 * code first. After binding, the local user, the server's user 1001 and the launcher's medal and
 * label must agree. The ID card tests move from empty fields through a short number to an accepted
 * one. With a low balance they lead to a pay panel that opens the products page.
 */
package com.app.userwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.AppTestBase;
import com.app.activity.BindPhoneActivity;
import com.app.activity.CheckIdActivity;
import com.app.activity.UserMainActivity;
import com.app.activity.WebActivity;
import com.app.controller.ControllerFactory;
import com.lanbetia.user.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BindPhoneAndIdCardTest extends AppTestBase {

	private static void type(android.app.Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void toast(String text) throws InterruptedException {
		// Polls until the latest toast has exactly this text. An earlier toast with the same text
		// would satisfy it at once.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The launcher reloads by itself and shows the medal in colour. */
	private static void medalShows(UserMainActivity main, int medal) throws InterruptedException {
		waitUntil(() -> ((ImageView) main.findViewById(medal)).getColorFilter() == null);
	}

	@Test
	public void bindMobileWithTheServersCode() throws Exception {
		UserMainActivity main = launch();
		click(main, R.id.layout_verify_mobile);
		final BindPhoneActivity bind = next(BindPhoneActivity.class);
		type(bind, R.id.edittext_user_mobileauth_phone, "12345");
		click(bind, R.id.btn_user_mobileauth_get_verification_num);
		toast("请输入正确的手机号码");
		// A malformed number brings only the warning, and the confirm button stays disabled
		// because no code was sent.
		assertFalse(bind.findViewById(R.id.btn_user_mobileauth_center).isEnabled());

		type(bind, R.id.edittext_user_mobileauth_phone, "13912345678");
		click(bind, R.id.btn_user_mobileauth_get_verification_num);
		toast("验证码已发送，请注意查收");
		// Reads the code the server recorded for this phone, so the test needs no SMS.
		String code = server.code("13912345678");
		assertNotNull(code);
		assertTrue(bind.findViewById(R.id.btn_user_mobileauth_center).isEnabled());
		// The resend button has become a countdown, checked once it has ticked down to 119秒.
		waitUntil(() -> text(bind, R.id.btn_user_mobileauth_get_verification_num).equals("119秒"));

		click(bind, R.id.btn_user_mobileauth_center);
		toast("请输入验证码");
		// Picks a code sure to differ from the real one: 1111 if the real code is 0000, otherwise
		// 0000.
		type(bind, R.id.edittext_user_mobileauth_verification, "0000".equals(code) ? "1111" : "0000");
		click(bind, R.id.btn_user_mobileauth_center);
		toast("验证码错误");
		type(bind, R.id.edittext_user_mobileauth_verification, code);
		click(bind, R.id.btn_user_mobileauth_center);
		toast("手机绑定成功");
		assertTrue(bind.isFinishing());
		assertEquals("13912345678", ControllerFactory.getUserController().getCurrentLocalUser().getMobile());
		assertTrue(server.user("1001").get("mobile_auth_status").getAsBoolean());
		medalShows(main, R.id.imageview_medal_mobile);
		assertEquals("已绑定", text(main, R.id.txt_verify_mobile));
	}

	@Test
	public void idCardChecksNameAndIdThenTheServerAccepts() throws Exception {
		UserMainActivity main = launch();
		click(main, R.id.imageview_medal_idcard);
		CheckIdActivity check = next(CheckIdActivity.class);
		click(check, R.id.btn_user_center_idcard_submit);
		toast("请输入真实姓名");
		type(check, R.id.edittxt_user_center_idcard_name, "张伟");
		click(check, R.id.btn_user_center_idcard_submit);
		toast("请输入正确的身份证号码");
		// Clears toasts so the next wait cannot pass on the identical warning already shown.
		ShadowToast.reset();
		// Fourteen characters, too short for an ID number, so the same warning must come again.
		type(check, R.id.edittext_user_center_idcard_number, "11010119900101");
		click(check, R.id.btn_user_center_idcard_submit);
		toast("请输入正确的身份证号码");
		type(check, R.id.edittext_user_center_idcard_number, "11010119900101123X");
		click(check, R.id.btn_user_center_idcard_submit);
		toast("身份证认证成功");
		assertTrue(server.user("1001").get("idCard_auth_status").getAsBoolean());
		medalShows(main, R.id.imageview_medal_idcard);
	}

	@Test
	public void underSixtyTheCheckAsksToBuyBeans() throws Exception {
		// With 30 as the balance, submitting shows the pay panel instead of the post form and
		// sends nothing, so the server's idCard_auth_status stays false.
		server.user("1001").addProperty("money", 30);
		UserMainActivity main = launch();
		click(main, R.id.imageview_medal_idcard);
		CheckIdActivity check = next(CheckIdActivity.class);
		type(check, R.id.edittxt_user_center_idcard_name, "张伟");
		type(check, R.id.edittext_user_center_idcard_number, "11010119900101123X");
		click(check, R.id.btn_user_center_idcard_submit);
		assertEquals(View.VISIBLE, check.findViewById(R.id.layout_user_center_idcard_pay).getVisibility());
		assertEquals(View.GONE, check.findViewById(R.id.user_center_idcard_post_layout).getVisibility());
		click(check, R.id.btn_user_center_idcard_pay);
		// The pay button opens the products page for the money fee type, carrying the user's sid.
		assertTrue(next(WebActivity.class).getForm().getUrl().endsWith("/m/products?fee_type=money&sid=sid-1001"));
		assertFalse(server.user("1001").get("idCard_auth_status").getAsBoolean());
	}
}
