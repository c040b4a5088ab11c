/*
 * Scales views laid out in design pixels to the real screen. The factor is the shorter screen side
 * divided by 720, computed on init or lazily from system metrics. resetAllChildViewParam walks a
 * view tree and multiplies sizes, margins and text sizes by that factor.
 */
package com.obtemex.base;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 按设计稿(宽720px)的尺寸缩放到屏幕
 */
public class SupportDisplay {

	private static final float DESIGN_WIDTH = 720f;
	private static float scale = 0;

	public static void initLayoutSetParams(Activity activity) {
		scale = scaleOf(activity.getResources().getDisplayMetrics());
	}

	private static float scaleOf(DisplayMetrics metrics) {
		// Example: a 1080x1920 screen gives 1080 / 720 = 1.5, so a 100 px design width becomes 150
		// px.
		return Math.min(metrics.widthPixels, metrics.heightPixels) / DESIGN_WIDTH;
	}

	private static float getScale() {
		if (scale <= 0) {
			// 布局在initLayoutSetParams之前设置时
			scale = scaleOf(Resources.getSystem().getDisplayMetrics());
		}
		return scale;
	}

	public static int calculateActualControlerSize(int size) {
		return Math.round(size * getScale());
	}

	/**
	 * Scales every descendant but not the root itself, and multiplies whatever values are already
	 * set, so each tree must be passed only once or it is scaled again.
	 */
	public static void resetAllChildViewParam(ViewGroup viewGroup) {
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View child = viewGroup.getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params != null) {
				// Only positive sizes are scaled, so MATCH_PARENT, WRAP_CONTENT and zero stay as
				// they are.
				if (params.width > 0) {
					params.width = calculateActualControlerSize(params.width);
				}
				if (params.height > 0) {
					params.height = calculateActualControlerSize(params.height);
				}
				if (params instanceof ViewGroup.MarginLayoutParams) {
					ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
					margins.setMargins(calculateActualControlerSize(margins.leftMargin),
							calculateActualControlerSize(margins.topMargin),
							calculateActualControlerSize(margins.rightMargin),
							calculateActualControlerSize(margins.bottomMargin));
				}
				child.setLayoutParams(params);
			}
			if (child instanceof TextView) {
				TextView textView = (TextView) child;
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * getScale());
			}
			if (child instanceof ViewGroup) {
				resetAllChildViewParam((ViewGroup) child);
			}
		}
	}
}
