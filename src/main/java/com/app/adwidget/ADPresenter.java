/*
 * Serves ad lists to one registered view through a single shared instance. A view registers with
 * setIView, then getAD(position) remembers the position, fetches that position's ads from the ad
 * controller, caches them and pushes them to the view's adChange. click turns an ad into an action
 * chosen by its action type: download, external browser, in-app web view, SMS or phone call.
 * adShow and adHide only forward to the view.
 */
package com.app.adwidget;

import android.content.Context;
import android.text.TextUtils;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IADController;
import com.app.model.protocol.bean.ADB;
import com.app.ui.IView;

import java.util.List;

/**
 * 
 * 类描述：广告的presenter
 */
public class ADPresenter extends Presenter {

	private IADController adController;
	/**
	 * Created on the first getInstance call and reused after that, so the registered view, cached
	 * list and position are shared by every caller.
	 */
	private static ADPresenter _instance = null;
	private IADView iview;
	private List<ADB> currAD = null;
	private ADB.ADPosition adPosition = null;

	private ADPresenter() {
		adController = ControllerFactory.getADController();
	}

	public static ADPresenter getInstance() {
		if (_instance == null) {
			_instance = new ADPresenter();
		}
		return _instance;
	}

	public void setIView(IADView iview) {
		this.iview = iview;
	}

	@Override
	public void onCreate(Context pContext) {

	}

	@Override
	public void onDestroy() {
		iview = null;
	}

	@Override
	public IView getIView() {
		return iview;
	}

	/**
	 * Tries each ADType in turn. SMS needs both url and content to be non-empty, and TEL needs a
	 * non-empty url. A null ad or an unmatched type does nothing.
	 */
	public void click(ADB pAdb) {
		if (pAdb != null) {
			if (ADB.ADType.DOWN.equeal(pAdb.getAction_type())) {
				adController.down(pAdb.getUrl());
			} else if (ADB.ADType.BROWSER.equeal(pAdb.getAction_type())) {
				getAppController().getFunctionRouter().openBrowser(pAdb.getUrl());
			} else if (ADB.ADType.EMBED.equeal(pAdb.getAction_type())) {
				getAppController().getFunctionRouter().openWebView(pAdb.getUrl());
			} else if (ADB.ADType.SMS.equeal(pAdb.getAction_type())) {
				if (!TextUtils.isEmpty(pAdb.getUrl()) && !TextUtils.isEmpty(pAdb.getContent())) {
					getAppController().getFunctionRouter().sendSMS(pAdb.getUrl(), pAdb.getContent());
				}
			} else if (ADB.ADType.TEL.equeal(pAdb.getAction_type())) {
				if (!TextUtils.isEmpty(pAdb.getUrl())) {
					getAppController().getFunctionRouter().tel(pAdb.getUrl());
				}
			}
		}
	}

	public List<ADB> getCurrentAD() {
		return currAD;
	}

	/**
	 * Reuses the position stored by the last getAD(position) call, which is null until one is
	 * made. setIView must have been called since the last onDestroy, which clears the view.
	 */
	public void getAD() {
		currAD = adController.getAD(adPosition);
		iview.adChange(currAD);
	}
	public void getAD(ADB.ADPosition pPosition) {
		adPosition = pPosition;
		getAD();
	}
	/**
	 * Only asks the controller to delete the entry. The cached list still holds it until the next
	 * getAD.
	 */
	public void removeCurrentAD(int index) {
		if (currAD != null) {
			adController.deleteAD(currAD.get(index));
		}
	}
	public void adShow() {
		iview.adShow();
	}
	public void adHide() {
		iview.hidden();
	}
}
