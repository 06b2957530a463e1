package com.app.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Touch feedback for image cells.
 */
public class TouchAnimation {
	private static final int DARK = Color.argb(80, 0, 0, 0);

	/** Darkens the image while it is pressed; the touch still reaches its click listener. */
	public static void addTouchDrak(final ImageView view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					view.setColorFilter(DARK, PorterDuff.Mode.SRC_ATOP);
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					view.clearColorFilter();
				}
				return false;
			}
		});
	}
}
