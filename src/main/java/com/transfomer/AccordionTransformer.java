package com.transfomer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Folds the pages like an accordion as they turn: each shrinks across toward its outer edge.
 */
public class AccordionTransformer implements ViewPager.PageTransformer {
	@Override
	public void transformPage(View page, float position) {
		page.setPivotX(position < 0 ? 0 : page.getWidth());
		page.setScaleX(Math.max(0f, 1f - Math.abs(position)));
	}
}
