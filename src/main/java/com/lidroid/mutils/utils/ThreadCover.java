/*
 * Debounces work: each start waits 500 ms and posts the runnable to the main handler only if no
 * later start happened on any instance, since max is static.
 */
package com.lidroid.mutils.utils;

import com.lidroid.mutils.MUtils;

/**
 * 把之前想运行的代码覆盖。
 * 
 */
public class ThreadCover {
	private static int max = 0;
	private Runnable run;

	public ThreadCover(Runnable run) {
		this.run = run;
	}

	public void start() {
		max++;
		final int count = max;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(500);
					if (count != max) {
						return;
					}
					if (run != null) {
						MUtils.getMUtils().getHandler().post(run);
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

}
