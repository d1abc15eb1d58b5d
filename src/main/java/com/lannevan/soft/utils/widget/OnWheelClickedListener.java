/*
 * Callback interface that receives a WheelView along with the index of an item.
 */
package com.lannevan.soft.utils.widget;

public interface OnWheelClickedListener {

    void onItemClicked(WheelView wheel, int itemIndex);
}
