/*
 * Feeds a grid of visitor avatars from the presenter's list. VIP users see every visitor and other
 * users see at most five. Each cell carries its visitor's uid as a view tag. A click on a cell
 * opens that visitor's details for VIP users, or asks the presenter for the buy-VIP dialog
 * otherwise.
 */
package com.app.lookedmewidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.VisitorB;
import com.app.ui.TouchAnimation;
import com.app.widget.CircleImageView;

public class LookedMeAdapter extends BaseAdapter implements View.OnClickListener {
	
	private Context context;
	private LookedPresenter presenter;
	private ImagePresenter imgPresenter;
	
	/**
	 * Holds only the visitor from the latest getView call and is overwritten for each cell, so the
	 * uid needed on click is read from the view tag instead.
	 */
	private VisitorB modelVisitorB;

	public LookedMeAdapter(Context context, LookedPresenter presenter) {
		this.context = context;
		this.presenter = presenter;
		imgPresenter = new ImagePresenter(0);
	}

	@Override
	public int getCount() {
		// Example: a non-VIP user with 8 visitors gets 5 cells, a VIP user gets all 8, and zero
		// visitors or no list yet gives 0 cells.
		if (presenter.isVip() || presenter.getFollowersLength()<=5) {
			return presenter.getFollowersLength();
		}
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.follower_item, null);
		modelVisitorB = presenter.getVisitorB(position);
		
		CircleImageView imgViewFollower = (CircleImageView) itemView.findViewById(R.id.imgview_follower);
		imgViewFollower.setRound(5,5);
		TouchAnimation.addTouchDrak(imgViewFollower);
		imgViewFollower.setTag(modelVisitorB.getUid());
		imgViewFollower.setOnClickListener(this);
		imgPresenter.displayImageWithCacheable(modelVisitorB.getBig_avatar(), imgViewFollower);
		
		return itemView;
	}

	@Override
	public void onClick(View v) {
		if (presenter.isVip()) {
			String uid = (String) v.getTag();
			presenter.toSeeFollowerDetail(uid);
		} else {
			presenter.showBuyVipDialog();
		}
	}

}
