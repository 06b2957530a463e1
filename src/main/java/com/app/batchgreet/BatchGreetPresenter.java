package com.app.batchgreet;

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

	public void getGreetUsers() {
		iview.startRequestData();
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
			iview.mustSelectOne(userController.getCurrentLocalUser().getSex());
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
		return userController.getCurrentLocalUser().getSex() == 1;
	}
}
