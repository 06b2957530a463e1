/*
 * Drives pairwise picking over a list of users. getPKListAndrefresh loads the list and resets the
 * cursor; pkNext moves the cursor two places and hands the pair there to the view. pkWoman sends a
 * pick to the server and advances at once, without waiting for the reply. When no full pair is
 * left, skip opens batch greet and finishes the host if it is an Activity. onCreate must run
 * before skip so that the context is set.
 */
package com.app.pkwidget;

import android.app.Activity;
import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.IView;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎PK：服务器给出的用户两两一组，选中一位后记录并显示下一组
 */
public class UserPKPresenter extends Presenter {
	private IPKView iview;
	private IUserController userController;
	private Context context;
	/**
	 * Replaced as a whole by each successful load. Until then it is empty, so calling pkNext
	 * before any load goes straight to skip.
	 */
	private List<UserSimpleB> users = new ArrayList<UserSimpleB>();
	/** Index of the first user of the pair on screen. */
	private int current = -2;

	public UserPKPresenter(IPKView iview) {
		this.iview = iview;
		userController = ControllerFactory.getUserController();
	}

	@Override
	public IView getIView() {
		return iview;
	}

	@Override
	public void onCreate(Context context) {
		this.context = context;
	}

	@Override
	public void onDestroy() {
	}

	public void getPKListAndrefresh() {
		iview.startRequestData();
		userController.getPKList(new RequestDataCallback<UsersP>() {
			@Override
			public void dataCallback(UsersP data) {
				iview.requestDataFinish();
				// Returns early when checkCallbackData rejects the reply; the loading state has
				// already been ended just above.
				if (!checkCallbackData(data, false)) {
					return;
				}
				if (data.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					users = data.getList();
					// Resetting to -2 makes the next pkNext land on index 0, the first pair;
					// dataChange itself does not show a pair.
					current = -2;
					iview.dataChange();
				} else {
					iview.requestDataFail(data.getError_reason());
				}
			}
		});
	}

	/** Shows the next pair; after the last pair the screen is left. */
	public void pkNext() {
		current += 2;
		// Both indices must be in range. With 5 users, current 4 fails because index 5 is missing,
		// so an odd last user is never shown.
		if (current + 1 < users.size()) {
			iview.pkNext(users.get(current), users.get(current + 1));
		} else {
			skip();
		}
	}

	/** Records the pick with the server, then shows the next pair. */
	public void pkWoman(String uid) {
		userController.pk(uid, new RequestDataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP data) {
				// Only a reply that passes the check and carries an error is reported; a success
				// says nothing.
				if (checkCallbackData(data, false) && data.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
					iview.requestDataFail(data.getError_reason());
				}
			}
		});
		// Runs right after the request is sent, so the next pair shows before the server answers.
		pkNext();
	}

	/** Picks left after the pair on screen. */
	public int getRemainSteps() {
		// Java division truncates toward zero. With 6 users: current 0 gives 3 - 0 - 1 = 2;
		// current -2 gives 3 + 1 - 1 = 3; current 6 gives -1, which the max turns into 0.
		return Math.max(0, users.size() / 2 - current / 2 - 1);
	}

	/** Leaving the welcome PK opens batch greet. */
	public void skip() {
		getAppController().getFunctionRouter().batchGreet();
		// If the context from onCreate is not an Activity, the router still runs but the screen
		// stays open.
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}
}
