/*
 * Clips an ImageView's drawing to a rounded rectangle covering the whole view. setRound turns
 * radii given in dp into pixels and asks for a redraw. onDraw rebuilds the clip from the current
 * width and height on every draw, then lets ImageView draw inside it.
 */
package com.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with rounded corners.
 */
public class CircleImageView extends ImageView {
	private float radiusX = 0;
	private float radiusY = 0;
	private final Path clip = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Corner radii in dp. */
	public void setRound(int radiusX, int radiusY) {
		// For example, 8 dp at density 2.0 gives 16 px.
		float density = getResources().getDisplayMetrics().density;
		this.radiusX = radiusX * density;
		this.radiusY = radiusY * density;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Both radii start at 0, and with both at 0 nothing is clipped, so the view draws like a
		// plain ImageView.
		if (radiusX > 0 || radiusY > 0) {
			clip.reset();
			clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radiusX, radiusY, Path.Direction.CW);
			canvas.clipPath(clip);
		}
		super.onDraw(canvas);
	}
}
