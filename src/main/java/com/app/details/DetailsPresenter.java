package com.app.details;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.form.PhotoForm;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

/**
 * Loads the user that the screen's form names, or the next one, and greets, follows and
 * blacklists the shown user through the server.
 */
public class DetailsPresenter extends Presenter {
	private IDetailsView iview;
	private IUserController userController;
	/** The user on screen; null until the first load. */
	private UserDetailP user = null;

	public DetailsPresenter(IDetailsView iview) {
		this.iview = iview;
		userController = ControllerFactory.getUserController();
	}

	@Override
	public IView getIView() {
		return iview;
	}

	@Override
	public void onCreate(Context context) {
	}

	@Override
	public void onDestroy() {
	}

	public void getData() {
		iview.startRequestData();
		userController.getUserDetails(iview.getParamForm().getUid(), new ShowUserCallback());
	}

	public void next() {
		if (user != null) {
			iview.startRequestData();
			userController.getNextUser(user.getUid(), new ShowUserCallback());
		}
	}

	public void greet() {
		userController.greet(user.getUid(), new AnswerCallback() {
			@Override
			void success(String reason) {
				user.setGreeted(true);
				iview.greetSuccess(reason);
			}

			@Override
			void fail(String reason) {
				iview.greetFail(reason);
			}
		});
	}

	public void follow() {
		userController.follow(user.getUid(), new AnswerCallback() {
			@Override
			void success(String reason) {
				iview.followSuccess(reason);
			}

			@Override
			void fail(String reason) {
				iview.followFail(reason);
			}
		});
	}

	public void black() {
		userController.black(user.getUid(), new AnswerCallback() {
			@Override
			void success(String reason) {
				iview.blackSuccess(reason);
			}

			@Override
			void fail(String reason) {
				iview.blackFail(reason);
			}
		});
	}

	public void chat() {
		// The chat screen is not part of this program.
	}

	public void report() {
		iview.report(user.getUid());
	}

	/** Whether the signed-in user has greeted the user uid. */
	public boolean isGreat(String uid) {
		return user != null && user.getUid().equals(uid) && user.isGreeted();
	}

	/** Whether the signed-in user has greeted the shown user. */
	public boolean isGreat() {
		return user != null && isGreat(user.getUid());
	}

	public boolean selfIsVip() {
		return userController.getCurrentLocalUser().isVip();
	}

	public void toMorePhotos(int position) {
		PhotoForm form = new PhotoForm();
		form.setUid(user.getUid());
		form.setPosition(position);
		iview.toMorePhotos(form);
	}

	public void back() {
		iview.finish();
	}

	/** The server's answer to an action on the shown user, with its reason. */
	private abstract class AnswerCallback extends RequestDataCallback<GeneralResultP> {
		abstract void success(String reason);

		abstract void fail(String reason);

		@Override
		public void dataCallback(GeneralResultP data) {
			if (!checkCallbackData(data, false)) {
				return;
			}
			if (data.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
				success(data.getError_reason());
			} else {
				fail(data.getError_reason());
			}
		}
	}

	private class ShowUserCallback extends RequestDataCallback<UserDetailP> {
		@Override
		public void dataCallback(UserDetailP data) {
			iview.requestDataFinish();
			if (!checkCallbackData(data, false)) {
				return;
			}
			if (data.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
				user = data;
				iview.dataChange(data);
			} else {
				iview.requestDataFail(data.getError_reason());
			}
		}
	}
}
