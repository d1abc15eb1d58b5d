/*
 * Lazily created, process-wide holder of the application context and a main-thread Handler. info
 * must run before getContext returns anything; info also points MUtilsHttpUtils at the cache
 * directory.
 */
package com.lidroid.mutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lidroid.mutils.network.MUtilsHttpUtils;

import java.io.File;

public class MUtils {
	private static MUtils mUtils;
	private Handler handler = new Handler(Looper.getMainLooper());
	private Context context;

	public static MUtils getMUtils() {
		if (mUtils == null) {
			mUtils = new MUtils();
		}
		return mUtils;
	}

	public void info(Context context) {
		// Keeps the application context, so the singleton never holds on to the Activity passed
		// in.
		this.context = context.getApplicationContext();
		MUtilsHttpUtils.setPath(context.getCacheDir().getPath() + File.separator);
	}

	public Context getContext() {
		return context;
	}

	public Handler getHandler() {
		return handler;
	}
}
