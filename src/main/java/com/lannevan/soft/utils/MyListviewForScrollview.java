package com.lannevan.soft.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.lannevan.soft.view.NoScrollListView;

/**
 * 嵌在ScrollView里的ListView：同NoScrollListView。
 */
public class MyListviewForScrollview extends NoScrollListView {

    public MyListviewForScrollview(Context context) {
        super(context);
    }

    public MyListviewForScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListviewForScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
