/*
 * GridView whose onMeasure swaps the height spec for AT_MOST Integer.MAX_VALUE >> 2, so the grid
 * measures all of its rows and reports that full height.
 */
package com.lidroid.mutils.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView，在ScrollView中显示全部内容
 */
public class MyGridView extends GridView {
	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The >> 2 keeps the size within MeasureSpec's size bits, whose top two bits hold the
		// mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
