package com.app.controller;

/**
 * App-wide parts: the function router, the profile refresh broadcast and the sign-in state.
 */
public interface IAppController {
	IFunctionRouter getFunctionRouter();

	String getUserDetailRefreshAction();

	boolean isNewRegister();

	Object getTempData(String key, boolean remove);
}
