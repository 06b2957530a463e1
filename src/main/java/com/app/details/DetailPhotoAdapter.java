/*
 * Shows a list of AlbumPhotoB as image items, each loaded by URL through an ImagePresenter with
 * caching. A tap passes the item's index to DetailsPresenter.toMorePhotos, which opens the photos
 * at that position.
 */
package com.app.details;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.activity.persenter.ImagePresenter;
import com.app.model.protocol.bean.AlbumPhotoB;
import com.example.detailswidget.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The details screen's album photos; a tap opens the photos at that one.
 */
public class DetailPhotoAdapter extends BaseAdapter {
	private Context context;
	private DetailsPresenter presenter;
	private ImagePresenter imgPresenter;
	private List<AlbumPhotoB> photos = new ArrayList<AlbumPhotoB>();

	public DetailPhotoAdapter(Context context, DetailsPresenter presenter) {
		this.context = context;
		this.presenter = presenter;
		imgPresenter = new ImagePresenter(R.drawable.avatar_default);
	}

	public void setItemData(List<AlbumPhotoB> photos) {
		// The given list is kept as is and must not be null, since getCount reads its size.
		this.photos = photos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.details_photos_item, null);
		}
		// The item layout's root must be an ImageView, as the reused or inflated view is cast
		// directly.
		ImageView photo = (ImageView) convertView;
		imgPresenter.displayImageWithCacheable(photos.get(position).getUrl(), photo);
		// A new listener is set on every bind, so a recycled view opens the position it now shows.
		photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				presenter.toMorePhotos(position);
			}
		});
		return convertView;
	}
}
