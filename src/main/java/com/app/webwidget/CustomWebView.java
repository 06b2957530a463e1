/*
 * A WebView subclass whose two constructors pass the context and attributes straight to WebView.
 */
package com.app.webwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web widget's page view.
 */
public class CustomWebView extends WebView {
	public CustomWebView(Context context) {
		super(context);
	}

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
