/*
 * Lazily created singleton with helpers for dp conversion, a progress dialog, network state and
 * rounded bitmaps. It tracks only one dialog at a time. isNetworkConnected needs MUtils.info to
 * have stored the context first.
 */
package com.lidroid.mutils.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lidroid.mutils.MUtils;

public class Utils {
	private static Utils utils;
	private ProgressDialog progressDialog;

	public static Utils getUtils() {
		if (utils == null) {
			utils = new Utils();
		}
		return utils;
	}

	public static int dip2px(Context context, int dp) {
		// Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 is 4.5 + 0.5 = 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public void showProgressDialog(Context context, String msg) {
		// Closes any earlier dialog first, so a dialog still showing is never orphaned when the
		// field is replaced.
		dismissDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	public void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so the next show starts fresh.
		progressDialog = null;
	}

	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) MUtils.getMUtils().getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network; that case counts as
		// not connected.
		return info != null && info.isConnected();
	}

	public Bitmap toRoundCorner(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The corner radius is one eighth of the shorter side; a 120×90 bitmap gets 11.25.
		float r = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 8f;
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), r, r, paint);
		// SRC_IN keeps bitmap pixels only where the rounded rectangle was drawn, which cuts off
		// the corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}
}
