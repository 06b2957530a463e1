/*
 * Loads the visitor list through the user controller and tells the view how to show it, while the
 * adapter reads the stored list back by length and position. The reply from getFollowers is kept
 * in visitorList, which stays null until the first successful reply, so the length and lookup
 * methods treat null as empty. VIP status is read from the current local user on every call rather
 * than cached.
 */
package com.app.lookedmewidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.VisitorsP;
import com.app.model.protocol.bean.VisitorB;
import com.app.ui.IView;

import java.util.List;

public class LookedPresenter extends Presenter{
	
	private ILookedView iview;
	private IUserController icontroller;

	private VisitorsP visitors;
	private List<VisitorB> visitorList;
	
	public LookedPresenter(ILookedView iview) {
		this.iview = iview;
		icontroller = ControllerFactory.getUserController();
	}
	
	@Override
	public IView getIView() {
		return null;
	}
	
	@Override
	public void onCreate(Context context) {
		iview.startRequestData();
	}

	@Override
	public void onDestroy() {
		
	}
	
	public void getFollowers() {
		iview.startRequestData();
		icontroller.getVisitors(null, new RequestDataCallback<VisitorsP>() {

			@Override
			public void dataCallback(VisitorsP result) {
				iview.requestDataFinish();
				// A null result only ends the loading state, and no view method beyond
				// requestDataFinish is called.
				if (result != null) {
					if (result.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
						if (result != null) {
							visitors = result;
							visitorList = visitors.getList();
							// Only VIP users get the empty notice. Non-VIP users always go to
							// addData, where the widget shows the join prompt even for an empty
							// list.
							if (isVip()) {
								if (visitorList.size() > 0) {
									iview.addData();
								} else {
									iview.showNoPeopleLook();
								}
							} else {
								iview.addData();
							}
						}
					} else {
						iview.requestDataFail(result.getError_reason());
					}
				}
			}
			
		});
	}
	
	public int getFollowersLength() {
		return visitorList==null? 0 : visitorList.size();
	}
	
	public VisitorB getVisitorB(int position) {
		return visitorList==null? null : visitorList.get(position);
	}

	public void toSeeFollowerDetail(String uid) {
		iview.seeFollowerDetail(uid);
	}

	public boolean isVip() {
		return icontroller.getCurrentLocalUser().isVip();
	}
	
	public String getCurrUserUID() {
		return icontroller.getCurrentLocalUser().getUid();
	}

	public void showBuyVipDialog() {
		iview.showBuyVipDialog();
	}
}
