package com.app.concernedwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.app.activity.persenter.ImagePresenter;
import com.app.ui.TouchAnimation;
import com.app.widget.CircleImageView;
import com.lanbetia.concernedwidget.R;

/**
 * 关注我的人 宫格适配器（非VIP）：最多显示5人，点击提示购买VIP
 */
public class ConcernedPeopleAdapter extends BaseAdapter implements View.OnClickListener {
	private static final int NON_VIP_MAX = 5;
	private Context context;
	private ConcernedPresenter presenter;
	private ImagePresenter imgPresenter;

	public ConcernedPeopleAdapter(Context context, ConcernedPresenter presenter) {
		this.context = context;
		this.presenter = presenter;
		imgPresenter = new ImagePresenter(0);
	}

	@Override
	public int getCount() {
		return Math.min(NON_VIP_MAX, presenter.getFollowersLength());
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
		View itemView = LayoutInflater.from(context).inflate(R.layout.follower_item, null);
		CircleImageView imgViewFollower = (CircleImageView) itemView.findViewById(R.id.imgview_follower);
		imgViewFollower.setRound(5, 5);
		TouchAnimation.addTouchDrak(imgViewFollower);
		imgViewFollower.setOnClickListener(this);
		imgPresenter.displayImageWithCacheable(presenter.getFollowerB(position).getBig_avatar(), imgViewFollower);
		return itemView;
	}

	@Override
	public void onClick(View v) {
		presenter.showBuyVipDialog();
	}
}
