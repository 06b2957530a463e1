/*
 * Hosts the visitor grid: it creates the presenter on demand, builds the grid and its adapter from
 * the layout, and starts a visitor request after creation or on refresh. Loading, failure and
 * network callbacks are passed through to the host view given by setWidgetView. Once results
 * arrive, addData and showNoPeopleLook switch the count text, the no-VIP text and the join button.
 * The join button and the dialog's positive choice both lead to the same VIP page.
 */
package com.app.lookedmewidget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.model.form.UIDForm;
import com.app.ui.BaseWidget;
import com.app.ui.IView;

public class LookedWidget extends BaseWidget implements ILookedView, View.OnClickListener {
	
	private GridView gridView;
	private TextView txt_num;
	private TextView txt_no_vip;
	private ImageView imgview_warning;
	private Button btn_join_vip;
	
	private LookedMeAdapter adapter = null;
	private ILookedWidgetView iview;
	private LookedPresenter presenter;

	public LookedWidget(Context context) {
		super(context);
	}

	public LookedWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LookedWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void addViewAction() {
		// btn_join_vip is assigned in onCreateContent, so this must run after it or the call
		// throws a NullPointerException.
		btn_join_vip.setOnClickListener(this);
	}

	@Override
	public Presenter getPresenter() {
		if (presenter == null) {
			presenter = new LookedPresenter(this);
		}
		return presenter;
	}

	@Override
	protected void onAfterCreate() {
		// Uses the field directly, so getPresenter must already have created the presenter before
		// this runs.
		presenter.getFollowers();
	}
	
	public void refresh() {
		presenter.getFollowers();
	}

	@Override
	protected void onCreateContent() {
        loadLayout(R.layout.widget_looked);
        // Both fields must already be set here: iview by setWidgetView for this call, and
        // presenter by getPresenter, because the adapter keeps the reference it is given.
        iview.startRequestData();
        
        gridView = (GridView) findViewById(R.id.gridview_concerned);
        adapter = new LookedMeAdapter(getContext(), presenter);
		gridView.setAdapter(adapter);
		
		txt_num = (TextView) findViewById(R.id.txt_concerned_num);
		txt_no_vip = (TextView) findViewById(R.id.txt_no_vip);
		imgview_warning = (ImageView) findViewById(R.id.imgview_warning);
		btn_join_vip = (Button) findViewById(R.id.btn_join_vip);
    }

	@Override
	public void setWidgetView(IView view) {
		// The cast throws a ClassCastException if the host view does not implement
		// ILookedWidgetView.
		iview = (ILookedWidgetView)view;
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
	public void requestDataFail(String reason) {
		iview.requestDataFail(reason);
	}

	@Override
	public void requestDataFinish() {
		iview.requestDataFinish();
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
		// Makes the grid ask getCount again, which applies the five-item cap for non-VIP users.
		adapter.notifyDataSetChanged();
		if (presenter.isVip()) {
			// For 3 visitors, the text is part1 followed by 3 followed by part2.
			txt_num.setText(getResources().getString(R.string.txt_looked_num_part1)+ presenter.getFollowersLength() + getResources().getString(R.string.txt_looked_num_part2));
			txt_num.setVisibility(View.VISIBLE);
			txt_no_vip.setVisibility(View.GONE);
			imgview_warning.setVisibility(View.GONE);
			btn_join_vip.setVisibility(View.GONE);
		} else {
			// INVISIBLE rather than GONE keeps the space that the count text takes in the layout.
			txt_num.setVisibility(View.INVISIBLE);
			txt_no_vip.setVisibility(View.VISIBLE);
			imgview_warning.setVisibility(View.GONE);
			btn_join_vip.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void showBuyVipDialog(){
		new AlertDialog.Builder(getContext())
		.setTitle(R.string.buy_vip_looked_me)
		.setMessage(R.string.message_looked_me)
		.setPositiveButton(R.string.positive_looked_me, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				presenter.getAppController().getFunctionRouter().vipMemberDes();
			}
		})
		.setNegativeButton(R.string.negative_looked_me, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.create().show();
	}

	@Override
	public void showNoPeopleLook() {
		// Reached only for VIP users with an empty list, so the refreshed grid shows no cells and
		// the no-VIP text view is reused for the empty message.
		adapter.notifyDataSetChanged();
		txt_no_vip.setText(R.string.txt_no_man_looked_you);
		txt_no_vip.setVisibility(View.VISIBLE);
		btn_join_vip.setVisibility(View.GONE);
	}
}
