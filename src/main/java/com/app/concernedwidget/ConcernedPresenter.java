/*
 * Loads the users who follow the current user and holds them for the concerned widget and its
 * adapters. getFollowers signals loading and requests the list from the user controller. On a
 * response without error it stores the list and tells the view either that a VIP has no followers
 * or that data can be shown. An error code is passed on together with its reason. The adapters
 * then read count and rows by position, and VIP status and uid are read from the controller's
 * current local user on every call.
 */
package com.app.concernedwidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.FollowersP;
import com.app.model.protocol.bean.FollowerB;
import com.app.ui.IView;

import java.util.List;

public class ConcernedPresenter extends Presenter {

    private IConcernedView iview;
    private IUserController icontroller;
    private List<FollowerB> followers;
    private FollowersP followerP;

    public ConcernedPresenter(IConcernedView iview) {
        this.iview = iview;
        icontroller = ControllerFactory.getUserController();
    }

    @Override
    public IView getIView() {
        return null;
    }

    @Override
    public void onCreate(Context pContext) {
        // Only shows loading, since the request itself starts in getFollowers.
        iview.startRequestData();
    }

    @Override
    public void onDestroy() {
    }

    public void getFollowers() {
        iview.startRequestData();
        icontroller.getFollowMeUsers(null, new RequestDataCallback<FollowersP>() {

            @Override
            public void dataCallback(FollowersP object) {
                // Loading ends before the result is checked, so a null response just stops the
                // indicator and shows no message.
                iview.requestDataFinish();
                if (object != null) {
                    if (object.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        if (object != null) {
                            ConcernedPresenter.this.followerP = object;
                            followers = followerP.getList();
                            // An empty list counts as "no followers" only for VIP users. Non-VIP
                            // users reach addData even with zero entries, where the widget shows
                            // its VIP prompt instead.
                            if (isVip() && followers.size() <= 0) {
                                iview.showNoPeopleConcerned();
                            } else {
                                iview.addData();
                            }
                        }
                    } else {
                        iview.requestDataFail(object.getError_reason());
                    }
                }
            }
        });
    }
    public void getFirstPage() {
    }
    public void getNextPage() {

    }

    public int getFollowersLength() {
        // Counts only non-null entries, so [a, null, b] gives 2. The followers must have been
        // loaded first.
        int length = 0;
        for (int i = 0; i < followers.size(); i++) {
            if (followers.get(i) == null) {
                continue;
            } else {
                length++;
            }
        }
        return length;
    }

    public FollowerB getFollowerB(int position) {
        return followers.get(position);
    }

    public void toSeeFollowerDetail(String uid) {
        // Goes to the widget's seeFollowerDetail, which opens user details directly, whereas
        // visitDetails forwards to the host view.
        iview.seeFollowerDetail(uid);
    }

    // 检查当前用户是否是vip
    public boolean isVip() {
        // Read fresh on each call, so a change in VIP status takes effect at the next check.
        return icontroller.getCurrentLocalUser().isVip();
    }

    public String getCurrUserUID() {
        return icontroller.getCurrentLocalUser().getUid();
    }

    /**
     * 显示购买vip的对话框
     */
    public void showBuyVipDialog() {
        iview.showBuyVipDialog();
    }

    // 访问详情
    public void visitDetails(String uid) {
        iview.visite(uid);
    }
}
