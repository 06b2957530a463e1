/*
 * Presenter for the ID check screen: registerID runs through the gates in order (empty fields, ID
 * format, a balance of at least 60) and sends the ID-card auth request only when all of them pass.
 * Each failed gate calls its own view method: wrong name, wrong ID, or the pay screen. The request
 * result becomes checkSuccess or requestDataFail. The user read at construction supplies both the
 * balance and the sid.
 */
package com.app.userwidget.idcard;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * UserCheckIdPresenter部分逻辑实现与接口声明文件
 */
public class UserCheckIdPresenter extends Presenter {
	private IUserCheckIdView iview;
	private IUserController userController;
	private UserDetailP currUser;

	/**
	 * 构造方法
	 * 
	 * @param iview
	 */
	public UserCheckIdPresenter(IUserCheckIdView iview) {
		this.iview = iview;
		this.userController = ControllerFactory.getUserController();
		// The user is read only here, so the balance check and getSid use this cached copy.
		this.currUser = userController.getCurrentLocalUser();
	}

	/**
	 * 获取用户信息
	 * 
	 * @return UserDetailP
	 */
	public UserDetailP getCurrUser() {
		return currUser;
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

	/**
	 * 注册校验信息
	 * 
	 * @param id
	 * @param name
	 */
	public void registerID(String id, String name) {
		if (checkElementRight(name, id)) {
			if (checkIsID(id)) {
				// Below 60 no request is sent and the view switches to its pay layout.
				if (currUser.getMoney() >= 60) {
					iview.startRequestData();
					userController.idcardAuth(id, name,
							new RequestDataCallback<GeneralResultP>() {

								@Override
								public void dataCallback(GeneralResultP result) {
									iview.requestDataFinish();
									if (checkCallbackData(result, false)) {
										if (result.getError() == BaseProtocol.Error.ErrorNone
												.getValue()) {
											iview.checkSuccess();
										} else {
											iview.requestDataFail(result
													.getError_reason());
										}
									}

								}
							});
				} else {
					iview.showPay();
				}
			} else {
				iview.showIDWrong();
			}
		}
	}

	/**
	 * 检验当前输入信息的正确性
	 * 
	 * @param name
	 * @param id
	 * 
	 * @return boolean
	 */
	private boolean checkElementRight(String name, String id) {
		boolean isRight = false;
		// The name is checked first, so when both fields are empty only the name error is shown.
		if (name.equals("")) {
			iview.showNameWrong();
		} else if (id.equals("")) {
			iview.showIDWrong();
		} else {
			isRight = true;
		}
		return isRight;
	}

	/**
	 * 正则表达式来判断身份证真假
	 * 
	 * @param idNum
	 * 
	 * @return boolean
	 */
	public boolean checkIsID(String idNum) {
		// Accepts 17 digits followed by a digit or an upper-case X, or 15 digits. matches() needs
		// the whole input to be such a run.
		String regExp = "([0-9]{17}([0-9]|X))|([0-9]{15})";
		// Uppercase "X" is accepted as the last of 18 characters, but lowercase "x" is not, so
		// "11010119900101123x" fails.
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(idNum);
		return m.matches();
	}

	/**
	 * 获取当前用户sid
	 */
	public String getSid() {
		return currUser.getSid();
	}
}
