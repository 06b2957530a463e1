package com.app.controller;

/**
 * The app's controllers, one of each.
 */
public class ControllerFactory {
	private static IUserController userController = null;
	private static IADController adController = null;
	private static IAppController appController = null;

	public static IUserController getUserController() {
		if (userController == null) {
			userController = new UserController();
		}
		return userController;
	}

	public static IADController getADController() {
		if (adController == null) {
			adController = new ADController();
		}
		return adController;
	}

	public static IAppController getAppController() {
		if (appController == null) {
			appController = new AppController();
		}
		return appController;
	}
}
