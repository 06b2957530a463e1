/*
 * Screen widget for the people who follow the user. VIP users get a full pull-to-refresh list, and
 * other users get a teaser grid with a join-VIP button. It creates its presenter on demand and
 * requests followers after creation and on every pull in either direction, building a fresh
 * adapter each time data arrives. Loading, network and failure events go on to the host view set
 * with setWidgetView, and ending a request, whether it succeeds or fails, also stops the list's
 * refresh animation. The join button opens the VIP description page.
 */
package com.app.concernedwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.model.form.UIDForm;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.widget.DialogBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanbetia.concernedwidget.R;

/**
 * 
 * [关注我的人]
 */
public class ConcernedWidget extends BaseWidget implements IConcernedView, View.OnClickListener {
	private IConcernedWidgetView iview;
	private ConcernedPresenter presenter;
	private TextView txt_num; // 显示多少人关注你
	private Button btn_join_vip;
	private PullToRefreshListView listView;
	private GridView gridView;
	private TextView txt_no_vip;
	private LinearLayout linear_content;
	private ImageView imgview_warning;

	public ConcernedWidget(Context pContext) {
		super(pContext);
	}

	public ConcernedWidget(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public ConcernedWidget(Context pContext, AttributeSet pAttrs, int pDefStyle) {
		super(pContext, pAttrs, pDefStyle);
	}

	@Override
	protected void addViewAction() {
		btn_join_vip.setOnClickListener(this);
		// Both pull directions run the same full reload through getFollowers.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> baseView) {
				presenter.getFollowers();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> baseView) {
				presenter.getFollowers();

			}

		});
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			presenter = new ConcernedPresenter(this);
		}
		return presenter;
	}

	@Override
	protected void onAfterCreate() {
		presenter.getFollowers();
		// The VIP check runs right after the request starts, so for VIP users the teaser block is
		// hidden before any data arrives.
		if (presenter.isVip()) {
			linear_content.setVisibility(GONE);
		}
	}

	public void refresh() {
		presenter.getFollowers();
	}

	@Override
	protected void onCreateContent() {
		loadLayout(R.layout.widget_concerned);
		// The host view is used here before any layout lookup, so setWidgetView must run before
		// content is created.
		iview.startRequestData();
		linear_content = (LinearLayout) findViewById(R.id.linear_concerned);
		gridView = (GridView) findViewById(R.id.gridview_concerned);
		txt_num = (TextView) findViewById(R.id.txt_concerned_num);
		txt_no_vip = (TextView) findViewById(R.id.txt_no_vip);
		imgview_warning = (ImageView) findViewById(R.id.imgview_warning);
		btn_join_vip = (Button) findViewById(R.id.btn_join_vip);
		listView = (PullToRefreshListView) findViewById(R.id.listview_concerned);
		// BOTH enables pull-down and pull-up, and each one triggers a reload.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
	}

	@Override
	public void setWidgetView(IView pView) {
		iview = (IConcernedWidgetView) pView;
	}

	@Override
	public void netUnable() {
		iview.netUnable();
	}

	@Override
	public void netUnablePrompt() {
		iview.netUnablePrompt();
	}

	@Override
	public void requestDataFail(String message) {
		iview.requestDataFail(message);
		// onRefreshComplete ends the pull animation after a success or a failure.
		listView.onRefreshComplete();
	}

	@Override
	public void requestDataFinish() {
		iview.requestDataFinish();
		listView.onRefreshComplete();
	}

	@Override
	public void startRequestData() {
		iview.startRequestData();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_join_vip) {
			toJoinVIP();
		}
	}

	@Override
	public void toJoinVIP() {
		presenter.getAppController().getFunctionRouter().vipMemberDes();
	}

	@Override
	public void seeFollowerDetail(String uid) {
		UIDForm form = new UIDForm();
		form.setUid(uid);
		form.setStatus(true);
		presenter.getAppController().getFunctionRouter().userDetails(form);
	}

	@Override
	public void addData() {
		iview.requestDataFinish();
		// VIP users get the teaser block hidden and every follower listed. Other users get the
		// grid filled, the count text swapped for the no-VIP notice and the join button, and the
		// warning icon hidden.
		if (presenter.isVip()) {
			linear_content.setVisibility(GONE);
			listView.setAdapter(new ConcernedPeoplelistAdapter(getContext(), presenter));
		} else {
			gridView.setAdapter(new ConcernedPeopleAdapter(getContext(), presenter));
			txt_num.setVisibility(INVISIBLE);
			txt_no_vip.setText(R.string.txt_no_vip);
			txt_no_vip.setVisibility(VISIBLE);
			imgview_warning.setVisibility(GONE);
			btn_join_vip.setVisibility(VISIBLE);
		}
	}

	@Override
	public void showBuyVipDialog() {
		DialogBuilder.Instance().showPayVip(getContext());
	}

	@Override
	public void showNoPeopleConcerned() {
		// Reached only for VIP users with an empty list. It reuses the notice text and hides the
		// join button.
		txt_no_vip.setText(R.string.txt_no_man_concerned_you);
		btn_join_vip.setVisibility(GONE);
	}

	@Override
	public void visite(String uid) {
		// Hands navigation to the host view, unlike seeFollowerDetail, which opens user details
		// itself.
		iview.visite(uid);
	}
}
