package com.app.batchgreet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.ViewHolder;
import com.app.model.protocol.bean.UserSimpleB;
import com.example.batchgreet.R;

/**
 * 批量打招呼的宫格：头像、昵称，点击选中或取消
 */
public class BatchGreetGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private Context context;
	private BatchGreetPresenter presenter;
	private ImagePresenter imgPresenter = new ImagePresenter(R.drawable.avatar_default);

	public BatchGreetGridAdapter(Context context, BatchGreetPresenter presenter, GridView gridView) {
		this.context = context;
		this.presenter = presenter;
		gridView.setOnItemClickListener(this);
	}

	public void dataChange() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return presenter.getUserCount();
	}

	@Override
	public Object getItem(int position) {
		return presenter.getUser(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.batch_greet_item, null);
		}
		UserSimpleB user = presenter.getUser(position);
		ImageView avatar = ViewHolder.get(convertView, R.id.img_batch_greet_avatar);
		TextView nickname = ViewHolder.get(convertView, R.id.txt_batch_greet_nickname);
		ImageView selected = ViewHolder.get(convertView, R.id.img_batch_greet_selected);
		imgPresenter.displayImageWithCacheable(user.getBig_avatar(), avatar);
		nickname.setText(user.getNickname());
		selected.setVisibility(presenter.isSelected(user.getUid()) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		presenter.toggle(presenter.getUser(position).getUid());
		notifyDataSetChanged();
	}
}
