/*
 * Callback that is handed a loaded Bitmap.
 */
package com.lidroid.mutils.image;

import android.graphics.Bitmap;

public interface ImageCallBack {
	void onImageCallBack(Bitmap bitmap);
}
