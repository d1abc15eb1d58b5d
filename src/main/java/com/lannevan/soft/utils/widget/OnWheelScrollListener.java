/*
 * Callback interface with two hooks, for when a WheelView's scrolling starts and when it finishes.
 */
package com.lannevan.soft.utils.widget;

public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
