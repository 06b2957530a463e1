/*
 * List adapter for the people following the current user, used by the widget when the user is a
 * VIP. Rows come straight from the presenter: the count is its non-null follower count, and each
 * row reads the follower at its position. A row shows a rounded avatar, the nickname and an
 * age|height|province line. Tapping a row passes that follower's uid to the presenter's
 * visitDetails.
 */
package com.app.concernedwidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.ViewHolder;
import com.app.model.protocol.bean.FollowerB;
import com.app.ui.TouchAnimation;
import com.app.widget.CircleImageView;
import com.lanbetia.concernedwidget.R;

/**
 * 关注我的人 列表适配器
 */
public class ConcernedPeoplelistAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private ConcernedPresenter presenter;
    private ImagePresenter imgPresenter;

    public ConcernedPeoplelistAdapter(Context uContext, ConcernedPresenter uPresenter) {
        this.context = uContext;
        this.presenter = uPresenter;
        imgPresenter = new ImagePresenter(0);
    }

    @Override
    public int getCount() {
        // Taken from the presenter, which skips null entries in its list.
        return presenter.getFollowersLength();
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are exposed, because rows are read from the presenter by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FollowerB modelFollowerB = presenter.getFollowerB(position);

        // Recycled rows are reused, and only a missing convertView is inflated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.follow_list_item, null);
        }
        CircleImageView avtar = ViewHolder.get(convertView, R.id.imgview_follower);
        TextView nickname = ViewHolder.get(convertView, R.id.tv_nickname);
        TextView basicinfo = ViewHolder.get(convertView, R.id.tv_basic_info);

        avtar.setRound(5, 5);
        TouchAnimation.addTouchDrak(avtar);
        imgPresenter.displayImageWithCacheable(modelFollowerB.getSmall_avatar(), avtar);
        if (modelFollowerB != null) {
            // The nickname is set only when non-empty, so a recycled row keeps the text it showed
            // before.
            if (nickname != null && !TextUtils.isEmpty(modelFollowerB.getNickname())) {
                nickname.setText(modelFollowerB.getNickname());
            }
            // Age 25, height 170 and province Hubei give "25岁|170cm|Hubei".
            basicinfo.setText(modelFollowerB.getAge() + "岁" + "|" + modelFollowerB.getHeight() + "cm" + "|" + modelFollowerB.getProvince());
        }
        // A new listener is made on each bind and captures this row's follower, so the tap opens
        // the follower that is shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 访问详情
                String uid = modelFollowerB.getUid();
                presenter.visitDetails(uid);
            }
        });
        return convertView;
    }
    @Override
    public void onClick(View v) {
    }
}
