/*
 * A VideoView whose measured size is exactly the space its parent offers, rather than a size
 * fitted to the video's aspect ratio.
 */
package com.zalnerex.binli.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomerVideoView extends VideoView {

	public CustomerVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public CustomerVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public CustomerVideoView(Context context) {
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a default of 0, getDefaultSize returns the spec size in EXACTLY and AT_MOST modes
		// and 0 in UNSPECIFIED mode.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
}
