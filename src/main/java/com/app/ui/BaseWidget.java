package com.app.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.app.activity.persenter.Presenter;

/**
 * A screen part with its own presenter. The host calls start(IView) once; the widget then gets
 * its host view, its presenter, its content, its listeners and its first data in that order.
 */
public abstract class BaseWidget extends FrameLayout {
	private Presenter presenter = null;

	public BaseWidget(Context context) {
		super(context);
	}

	public BaseWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void start(IView iview) {
		setWidgetView(iview);
		presenter = getPresenter();
		presenter.onCreate(getContext());
		onCreateContent();
		addViewAction();
		onAfterCreate();
	}

	protected void loadLayout(int layoutId) {
		LayoutInflater.from(getContext()).inflate(layoutId, this, true);
	}

	public String getString(int resId) {
		return getContext().getString(resId);
	}

	public void onDestroy() {
		if (presenter != null) {
			presenter.onDestroy();
		}
	}

	public void onNewIntent(Intent intent) {
	}

	protected abstract void onCreateContent();

	protected abstract void addViewAction();

	protected abstract void onAfterCreate();

	public abstract Presenter getPresenter();

	public abstract void setWidgetView(IView iview);
}
