/*
 * Toast style with a half-transparent black rounded background, near-white text and more padding
 * than the other styles; gravity and offset come from BaseToastStyle.
 */
package com.velrarex.tron_base.frame.view.itoast.style;

import android.content.Context;

public class ToastBlackStyle extends BaseToastStyle{
	public ToastBlackStyle(Context context) {
		super(context);
	}

	@Override
	public int getCornerRadius() {
		return dp2px(8);
	}

	@Override
	public int getBackgroundColor() {
		return 0x88000000;
	}

	@Override
	public int getTextColor() {
		return 0xEEFFFFFF;
	}

	@Override
	public float getTextSize() {
		return sp2px(14);
	}

	@Override
	public int getPaddingStart() {
		return dp2px(24);
	}

	@Override
	public int getPaddingTop() {
		return dp2px(16);
	}
}
