package com.app.controller;

import com.app.R;
import com.app.model.RuntimeData;

import java.util.HashMap;
import java.util.Map;

public class AppController implements IAppController {
	private static final String ACTION_USER_DETAIL_REFRESH = "com.app.action.USER_DETAIL_REFRESH";
	private final IFunctionRouter functionRouter = new FunctionRouter();
	/** Values one screen leaves for another, such as a payment page's result. */
	private final Map<String, Object> tempData = new HashMap<String, Object>();

	@Override
	public IFunctionRouter getFunctionRouter() {
		return functionRouter;
	}

	@Override
	public String getUserDetailRefreshAction() {
		return ACTION_USER_DETAIL_REFRESH;
	}

	/** Whether the signed-in account has just registered, as the sign-in stand-in says. */
	@Override
	public boolean isNewRegister() {
		return RuntimeData.getInstance().getContext().getResources().getBoolean(R.bool.signin_new_register);
	}

	@Override
	public Object getTempData(String key, boolean remove) {
		return remove ? tempData.remove(key) : tempData.get(key);
	}
}
