/*
 * Declares a callback method that receives one ImageItem.
 */
package com.lannevan.soft.utils.other;

import com.lannevan.soft.utils.ImageItem;

public interface DelImgsCallBack {
    void delcallback(ImageItem flag);
}
