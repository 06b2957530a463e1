/*
 * Response holder for a list of album photos; the constructor gives it an empty list, so getAlbums
 * returns non-null until setAlbums replaces it.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.AlbumPhotoB;

import java.util.ArrayList;
import java.util.List;

public class AlbumsP extends BaseProtocol {
	private List<AlbumPhotoB> albums;
	public AlbumsP(){
		super();
		if(albums==null){
			albums = new ArrayList<AlbumPhotoB>();
		}
	}
	public List<AlbumPhotoB> getAlbums() {
		return albums;
	}

	public void setAlbums(List<AlbumPhotoB> albums) {
		this.albums = albums;
	}

}
