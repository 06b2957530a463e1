/*
 * Drives the phone-binding screen: it checks the typed number, asks the user controller to send a
 * code, and then runs a countdown that relabels the view's button once a second. The countdown
 * runs on its own thread and reaches the view only through the handler. The `time` field holds the
 * seconds left and lives on the presenter, so the timer thread and its reset share it. Verifying
 * the code stores the number on the cached local user and saves that user back as the current one.
 */
package com.app.userwidget.bindphone;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

public class UserBindPhonePresenter extends Presenter {
	private IUserBindPhoneView iview;
	private IUserController userController;
	private UserDetailP currUser;
	/**
	 * Seconds left in the countdown. It is reset to 120 only when a countdown runs out, so a timer
	 * that replaces a running one carries on from the current value.
	 */
	int time = 120;
	/** The running countdown, stopped when another starts or the screen closes. */
	private timer countDown = null;

	public UserBindPhonePresenter(IUserBindPhoneView iview) {
		this.iview = iview;
		this.userController = ControllerFactory.getUserController();
		this.currUser = userController.getCurrentLocalUser();
	}

	@Override
	public IView getIView() {
		return iview;
	}

	@Override
	public void onCreate(Context context) {
	}

	/**
	 * Bound to the Looper of the thread that constructs the presenter, so messages from the timer
	 * thread update the view there. what=2 passes the seconds left in arg1; what=3 passes -2,
	 * which the view treats as the end of the countdown.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 2) {
				iview.changeBtn(msg.arg1);
			} else if (msg.what == 3) {
				iview.changeBtn(-2);
			}
		};
	};
	@Override
	public void onDestroy() {
		if (countDown != null) {
			// Clearing the flag ends the timer thread's loop, and removing queued messages drops
			// any ticks already posted, so the view is not updated after destroy.
			countDown.running = false;
		}
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 获取验证码
	 * 
	 * @param phoneNum
	 *            手机号
	 */
	public void getCheckNum(final String phoneNum) {
		// An invalid number sends no request; the view only gets toastTitle(false).
		if (isPhoneNum(phoneNum)) {
			iview.startRequestData();
			userController.phoneAuth(phoneNum,
					new RequestDataCallback<GeneralResultP>() {

						@Override
						public void dataCallback(GeneralResultP result) {
							iview.requestDataFinish();

							if (checkCallbackData(result, false)) {
								if (result.getError() == BaseProtocol.Error.ErrorNone
										.getValue()) {
									// The previous timer is stopped before it is replaced, so only
									// one thread posts ticks.
									if (countDown != null) {
										countDown.running = false;
									}
									countDown = new timer();
									new Thread(countDown).start();
									// On success the view shows the sent toast and enables its
									// confirm button.
									iview.toastTitle(true);
									iview.setBtnClickable();
								} else {
									iview.requestDataFail(result
											.getError_reason());
								}
							}
						}
					});
		} else {
			iview.toastTitle(false);
		}
	}

	/**
	 * 提交验证手机号/验证码
	 */
	public void checkVerificationNum(final String phoneNum,
			String verificationNum) {
		iview.startRequestData();
		userController.phoneAuthVerify(phoneNum, verificationNum,
				new RequestDataCallback<GeneralResultP>() {

					@Override
					public void dataCallback(GeneralResultP result) {
						iview.requestDataFinish();

						if (checkCallbackData(result, false)) {
							if (result.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
								// The cached user, captured at construction, gets the new mobile
								// and is saved back as the current local user before the view is
								// told.
								currUser.setMobile(phoneNum);
								userController.setCurrentLocalUser(currUser);
								iview.bindSuccess(result.getError_reason());
							} else {
								iview.requestDataFail(result.getError_reason());
							}
						}
					}
				});

	}

	/**
	 * 正则表达式验证手机号是否正确
	 */
	public boolean isPhoneNum(String userPhone) {
		// matches() needs the whole input to match one alternative: 11 digits; 7 or 8 digits; a 3
		// or 4 digit prefix, a dash and 7 or 8 digits, optionally followed by a dash and a 1 to 4
		// digit suffix; or 7 or 8 digits, a dash and a 1 to 4 digit suffix. For example
		// "13800000000" and "010-12345678" pass, while "12345" fails.
		String pnExpression = "(\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$";
		return userPhone.matches(pnExpression);
	}

	private class timer implements Runnable {
		private volatile boolean running = true;
		private long currentTime = System.currentTimeMillis();

		@Override
		public void run() {
			// The loop polls the clock without sleeping and posts a message each time at least
			// 1000 ms have passed. Starting at 120, the ticks send 119 down to 0; the next tick
			// makes time -1, sends what=3, restores 120 and ends the loop.
			while (running == true) {
				Message message = new Message();
				long timeForcheck = System.currentTimeMillis();
				if (timeForcheck - this.currentTime >= 1000l) {

					time--;
					if (time <= -1) {
						this.running = false;
						message.what = 3;
						time = 120;
					} else {
						// The reference time moves only on a normal tick, so each later tick waits
						// a full second after the one before it.
						this.currentTime = timeForcheck;
						message.what = 2;
						message.arg1 = time;
					}
					handler.sendMessage(message);
				}

			}
		}

	}
}
