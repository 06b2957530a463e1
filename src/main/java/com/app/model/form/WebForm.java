package com.app.model.form;

import java.io.Serializable;

/**
 * Opens the web screen: the page, its title and how it treats the cache, the back key and the
 * page's own title.
 */
public class WebForm implements Serializable {
	private String url;
	private String title;
	private boolean userCache = true;
	private boolean clearCache;
	private boolean checkBack = true;
	private boolean allowSetTitle = true;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isUserCache() {
		return userCache;
	}

	public void setUserCache(boolean userCache) {
		this.userCache = userCache;
	}

	public boolean isClearCache() {
		return clearCache;
	}

	public void setClearCache(boolean clearCache) {
		this.clearCache = clearCache;
	}

	public boolean isCheckBack() {
		return checkBack;
	}

	public boolean isAllowSetTitle() {
		return allowSetTitle;
	}
}
