package com.app.batchgreet;

import android.app.Activity;
import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.IView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 批量打招呼：载入推荐的异性用户，记下选中的人，一起打招呼
 */
public class BatchGreetPresenter extends Presenter {
	private IBatchGreetView iview;
	private IUserController userController;
	private Context context;
	private List<UserSimpleB> users = new ArrayList<UserSimpleB>();
	private Set<String> selected = new LinkedHashSet<String>();
	/** The signed-in user's sex, as the server gives it once it has answered. */
	private int sex;

	public BatchGreetPresenter(IBatchGreetView iview) {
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

	/** Asks the server for the signed-in user first, whose sex the tips follow. */
	public void getGreetUsers() {
		iview.startRequestData();
		sex = userController.getCurrentLocalUser().getSex();
		userController.getUserDetails("", new RequestDataCallback<UserDetailP>() {
			@Override
			public void dataCallback(UserDetailP me) {
				if (me != null && me.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					sex = me.getSex();
				}
				loadGreetUsers();
			}
		});
	}

	private void loadGreetUsers() {
		userController.getGreetUsers(new RequestDataCallback<UsersP>() {
			@Override
			public void dataCallback(UsersP data) {
				iview.requestDataFinish();
				if (!checkCallbackData(data, false)) {
					return;
				}
				if (data.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
					users = data.getList();
					selected.clear();
					iview.dataChange();
					if (isMan()) {
						iview.maleTip();
					} else {
						iview.femaleTip();
					}
				} else {
					iview.requestDataFail(data.getError_reason());
				}
			}
		});
	}

	public void greet() {
		if (selected.isEmpty()) {
			iview.mustSelectOne(sex);
			return;
		}
		iview.startRequestData();
		userController.batchGreet(new ArrayList<String>(selected), new RequestDataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP data) {
				iview.requestDataFinish();
				if (checkCallbackData(data, false)) {
					iview.showToast(data.getError_reason());
				}
			}
		});
	}

	public void skip() {
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	public int getUserCount() {
		return users.size();
	}

	public UserSimpleB getUser(int position) {
		return users.get(position);
	}

	public boolean isSelected(String uid) {
		return selected.contains(uid);
	}

	/** Selects the user, or unselects one already selected. */
	public void toggle(String uid) {
		if (!selected.remove(uid)) {
			selected.add(uid);
		}
	}

	private boolean isMan() {
		return sex == 1;
	}
}
