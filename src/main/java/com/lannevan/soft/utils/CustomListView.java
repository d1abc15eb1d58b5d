/*
 * A NoScrollListView subclass that adds no behavior and offers only the constructor used when
 * inflating from XML.
 */
package com.lannevan.soft.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.lannevan.soft.view.NoScrollListView;

public class CustomListView extends NoScrollListView {

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
