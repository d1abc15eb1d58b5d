/*
 * Loads images into ImageViews by downloading them into a file cache directory and then showing
 * the local file through the inherited xUtils BitmapUtils display. A request runs through the
 * overloads to the validating displayIU, then start, which waits for layout when the view has no
 * size, then info, which on a background thread checks reachability, downloads, reads the image
 * bounds and picks a maximum size before posting the display to the main-thread handler. Three
 * static maps are shared by every instance: reachability results per URL, URLs being downloaded,
 * and rounded bitmaps per cache path. setImgPath should run before any load so cache files land in
 * its directory.
 */
package com.lidroid.mutils.image;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.utils.LimitConfig;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 图片
 * 
 */
public class ImageUtils extends BitmapUtils {

	/**
	 * cacheDir is concatenated directly, so it should end with a separator: "/data/app/" gives
	 * "/data/app/img/".
	 */
	public static void setImgPath(String cacheDir) {
		ImageUtils.imgPath = cacheDir + "img/";
		File dir = new File(imgPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/* 圆角 */
	private void displayRound(ImageView iv, String uri) {
		// The boolean result is ignored here, so if validation fails a rounded request shows
		// nothing, unlike the non-round path that falls back to the plain display.
		this.displayIU(iv, uri, null, Bitmap.Config.RGB_565, 0, 0, true, true);
	}

	/* 默认 */
	private void displayDefault(ImageView iv, String uri, int default_resId) {
		this.displayIU(iv, uri, null, Bitmap.Config.RGB_565, 0, default_resId,
				true);
	}

	/* 默认 */
	private void displayIU(ImageView iv, String uri) {
		this.displayIU(iv, uri, null, Bitmap.Config.RGB_565, 0, 0, true);
	}

	/* 默认 */
	private void displayIU(ImageView iv, String uri, boolean isCache) {
		this.displayIU(iv, uri, null, Bitmap.Config.RGB_565, 0, 0, isCache);
	}

	/* 设点缩放率 */
	private void displayIU(ImageView iv, String uri, int inSampleSize) {
		this.displayIU(iv, uri, null, Bitmap.Config.RGB_565, inSampleSize, 0,
				true);
	}

	/* 指定存储格式 */
	private void displayIU(ImageView iv, String uri, Bitmap.Config config) {
		this.displayIU(iv, uri, null, config, 0, 0, true);
	}

	/* ImageCallBack回调 */
	private void displayIU(ImageView iv, String uri, ImageCallBack imageCallBack) {
		this.displayIU(iv, uri, imageCallBack, Bitmap.Config.RGB_565, 0, 0,
				true);
	}

	/**
	 * 
	 * @param iv
	 * @param uri
	 *            网络图片路径 必须
	 * @param imageCallBack
	 *            回调 可选
	 * @param config
	 *            图片格式 可选,默认Bitmap.Config.RGB_565
	 * @param inSampleSize
	 *            缩放尺寸 可选,
	 * @param default_resId
	 *            默认图片 可选
	 * @param isCache
	 *            是否使用缓存 可选,可以缺省
	 */

	private void displayIU(ImageView iv, String uri, ImageCallBack imageCallBack, Bitmap.Config config,
			int inSampleSize, int default_resId, boolean isCache) {
		// 非圆角
		if (!this.displayIU(iv, uri, imageCallBack, config, inSampleSize, default_resId, isCache,
				false)) {
			// Any rejection by the validating overload falls back to BitmapUtils' own display of
			// the raw URI.
			this.display(iv, uri);
		}
	}

	/**
	 * 单点缓存
	 */
	private static String imgPath = "";

	/**
	 * Reachability result per URL (200 or 404), filled by isReu and never cleared.
	 */
	private static Map<String, Integer> map404 = new HashMap<String, Integer>();

	/**
	 * URL to cache path for downloads in progress; a present key marks a URL as being fetched.
	 */
	private static Map<String, String> mapDownload = new HashMap<String, String>();

	/**
	 * Rounded-corner bitmaps per cache path, computed once and reused for every later round load
	 * of that path.
	 */
	private static Map<String, Bitmap> mapBitmap = new HashMap<String, Bitmap>();

	/* 实现函数 */
	private boolean displayIU(final ImageView iv, final String uri, final ImageCallBack imageCallBack,
			final Bitmap.Config config, final int inSampleSize, final int default_resId, final boolean isCache,
			final boolean isRound) {
		// 限制
		if (!LimitConfig.getLimitConfig().isLimit()) {
			// When LimitConfig reports false, no custom loading happens and the caller decides the
			// fallback.
			return false;
		}
		// ImageView为空
		if (iv == null) {
			Log.e("ImageView null");
			return false;
		}
		// URL为空
		if (TextUtils.isEmpty(uri)) {
			Log.e("图片URL为空");
			return false;
		}
		// URL错误/
		if (uri.lastIndexOf("/") == -1) {
			Log.e("图片URL错误" + uri);
			return false;
		}
		// URL错误://
		if (uri.indexOf("://") == -1) {
			Log.e("图片URL错误" + uri);
			return false;
		}
		// URL错误有冗余://
		if (uri.indexOf("://") != uri.lastIndexOf("://")) {
			Log.e("图片URL错误" + uri);
			return false;
		}
		// URL错误有下划线
		if (uri.indexOf("_") != -1) {
			String s = uri.substring(uri.indexOf("://") + 3);
			if (s.substring(0, s.indexOf("/")).indexOf("_") != -1) {
				Log.e("图片URL错误有下划线" + uri);
				return false;
			}
		}
		// 本地缓存路径
		String temp = uri.substring(uri.lastIndexOf("/"));
		String regex = "[^\\w.]";
		String path = imgPath + Integer.toHexString(uri.hashCode()) + temp.replaceAll(regex, "") + "x";
		// 前缀是 "file:///"
		if (uri.lastIndexOf("file:///") == 0) {
			path = uri.substring("file:///".length());
		}
		// 开始运行
		this.start(iv, uri, path, imageCallBack, config, inSampleSize, default_resId, isCache, isRound);
		return true;
	}

	@SuppressLint("HandlerLeak")
	private void start(final ImageView iv, final String uri, final String path, final ImageCallBack imageCallBack,
			final Bitmap.Config config, final int inSampleSize, int default_resId, final boolean isCache,
			final boolean isRound) {
		// An explicit sample size needs no view dimensions; otherwise loading waits until the view
		// has been laid out with a non-zero size.
		if (inSampleSize != 0) {
			this.info(iv, uri, path, imageCallBack, config, inSampleSize, isCache, isRound);
		} else if (iv.getWidth() != 0 && iv.getHeight() != 0) {
			this.info(iv, uri, path, imageCallBack, config, inSampleSize, isCache, isRound);
		} else {
			try {
				iv.getViewTreeObserver()
						.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								ImageUtils.this.info(iv, uri, path, imageCallBack, config, inSampleSize, isCache,
										isRound);
								try {
									// Removed after the first call so one request triggers only
									// one load.
									iv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
								} catch (Exception e) {
								}
							}
						});
			} catch (Exception e) {
				// If the observer cannot be used, loading proceeds without knowing the view size.
				this.info(iv, uri, path, imageCallBack, config, inSampleSize, isCache, isRound);
			}
		}
	}

	private void info(final ImageView iv, final String uri, final String path, final ImageCallBack imageCallBack,
			final Bitmap.Config config, final int inSampleSize, final boolean isCache, final boolean isRound) {
		// 多线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				File f = new File(path);
				if (!f.exists()) {
					try {
						// A URL seen as unreachable ends the request without downloading or
						// displaying anything.
						if (ImageUtils.this.isReu(uri) == 404) {
							Log.e(uri + "    404");
							return;
						}
						ImageUtils.this.downloadFile(path, uri);
					} catch (IOException e) {
						// Download errors are only printed; the code below still tries to read
						// whatever file exists at path.
						e.printStackTrace();
					}
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Bounds-only decoding fills outWidth and outHeight without allocating pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);

				final BitmapDisplayConfig bitmapDisplayConfig = new BitmapDisplayConfig();

				if (inSampleSize != 0) {
					// Maximum size is the image size divided by the sample size: 1200x800 with 4
					// gives 300x200.
					BitmapSize bitmapMaxSize = new BitmapSize(options.outWidth / inSampleSize,
							options.outHeight / inSampleSize);
					bitmapDisplayConfig.setBitmapMaxSize(bitmapMaxSize);
				} else {
					// Without a sample size the view's own size caps the bitmap; if it is still
					// zero no maximum is set.
					if (iv.getWidth() != 0 && iv.getHeight() != 0) {
						BitmapSize bitmapMaxSize = new BitmapSize(iv.getWidth(), iv.getHeight());
						bitmapDisplayConfig.setBitmapMaxSize(bitmapMaxSize);
					}
				}
				// The display is posted to the main-thread handler because views must be updated
				// on the UI thread.
				MUtils.getMUtils().getHandler().post(new Runnable() {
					@Override
					public void run() {
						// The inherited loader reads the cached local file, not the network URL.
						ImageUtils.this.display(iv, "file:///" + path, bitmapDisplayConfig,
								new BitmapLoadCallBack<ImageView>() {
									@Override
									public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
											BitmapDisplayConfig config, BitmapLoadFrom from) {
										setBitmap(container, bitmap);
										Animation anim = config.getAnimation();
										if (anim != null) {
											this.animationDisplay(container, anim);
										}
										if (isRound) {
											if (mapBitmap.get(path) == null) {
												// Rounding happens once per path; later round loads
												// of the same path reuse the stored bitmap even if
												// the file has changed.
												mapBitmap.put(path, Utils.getUtils().toRoundCorner(bitmap));
											}
											iv.setImageBitmap(mapBitmap.get(path));
											if (imageCallBack != null) {
												imageCallBack.onImageCallBack(mapBitmap.get(path));
											}
										} else {
											if (imageCallBack != null) {
												imageCallBack.onImageCallBack(bitmap);
											}
										}
									}

									@Override
									public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
										setDrawable(container, drawable);
									}

									private void animationDisplay(ImageView container, Animation anim) {
										try {
											// Animation.clone is protected, so it is reached
											// through reflection to give each view its own copy;
											// on failure the shared instance is started.
											Method cloneMethod = Animation.class.getDeclaredMethod("clone");
											cloneMethod.setAccessible(true);
											container.startAnimation((Animation) cloneMethod.invoke(anim));
										} catch (Throwable e) {
											container.startAnimation(anim);
										}
									}
								});
					}
				});
			}
		}).start();
	}

	// 网络读取
	private void downloadFile(String path, String url) throws IOException {

		// A URL already registered means another thread is downloading it; this one polls every
		// 500ms until the file appears or the entry is cleared when that download ends.
		boolean busy;
		// Checking and registering under one lock makes sure only one thread downloads a given
		// URL.
		synchronized (mapDownload) {
			busy = !TextUtils.isEmpty(mapDownload.get(url));
			if (!busy) {
				mapDownload.put(url, path);
			}
		}
		if (busy) {
			while (true) {
				try {
					if (new File(path).exists()) {
						break;
					}
					synchronized (mapDownload) {
						if (!mapDownload.containsKey(url)) {
							break;
						}
					}
					Thread.sleep(500);
				} catch (Exception e) {
				}
			}
			return;
		}

		HttpClient client = null;
		try {

			client = new DefaultHttpClient();
			StringBuffer buf = new StringBuffer(url);

			// 生成url的请求格式
			HttpGet httpGet = new HttpGet(buf.toString());
			HttpResponse response = client.execute(httpGet);

			int statusCode = response.getStatusLine().getStatusCode();
			// A non-200 answer is logged with its status and headers and nothing is written; the
			// finally block still clears the download entry.
			if (statusCode != 200) {
				StringBuffer sb = new StringBuffer();
				sb.append("httpStatus:");
				sb.append(response.getStatusLine().getStatusCode());
				sb.append(response.getStatusLine().getReasonPhrase());
				sb.append(", Header: ");
				Header[] header = response.getAllHeaders();
				for (Header h : header) {
					sb.append(h.getName());
					sb.append(":");
					sb.append(h.getValue());
				}
				Log.e("HttpResonse Error:" + sb);
				return;
			}

			// 接受返回的数据
			byte[] result = EntityUtils.toByteArray(response.getEntity());
			BufferedOutputStream bw = null;
			try {

				File f = new File(path);
				if (!f.getParentFile().exists()) {
					f.getParentFile().mkdirs();
				}
				bw = new BufferedOutputStream((new FileOutputStream(path)));
				bw.write(result);

			} catch (Exception e) {
				// Write errors are logged and not rethrown, so the caller sees a normal return.
				Log.e("保存文件错误,path=" + path + ",url=" + url);
			} finally {
				try {
					if (bw != null) {
						bw.close();
					}
				} catch (Exception e) {
					Log.e("finally BufferedOutputStream shutdown close");
				}
			}
		} catch (ClientProtocolException e) {
			Log.e("下载文件保存到本地,http连接异常,path=" + path + ",url=" + url);
			// Rethrown to info, which prints the trace and continues.
			throw e;
		} catch (IOException e) {
			Log.e("下载文件保存到本地,文件操作异常,path=" + path + ",url=" + url);
			throw e;
		} finally {
			synchronized (mapDownload) {
				// The entry is removed on every outcome so threads waiting on this URL stop
				// polling.
				mapDownload.remove(url);
			}
			try {
				// The catch also covers a null client when construction failed before assignment.
				client.getConnectionManager().shutdown();
			} catch (Exception e) {
				Log.e("finally HttpClient shutdown error");
			}
		}
	}

	/**
	 * Reports 200 if the URL opens and 404 on any exception, so any failure, not just HTTP 404,
	 * counts as 404. Only an answer of the server (200, or 404 as FileNotFoundException) is cached.
	 */
	private int isReu(final String uri) {
		if (map404.get(uri) != null) {
			return map404.get(uri);
		}

		// A one-element array lets the worker thread report its result; -1 means no answer yet.
		final int[] re = { -1 };
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					new URL(uri).openStream().close();
					re[0] = 200;
				} catch (FileNotFoundException e) {
					re[0] = 404;
				} catch (Exception e) {
					// A timeout or lost connection is not kept: the next load asks again.
					re[0] = 404;
					return;
				}
				// Reached only after a successful open (200) or a FileNotFoundException (404).
				map404.put(uri, re[0]);
			}
		}).start();

		// The caller blocks, checking every 100ms, until the worker sets a result.
		while (re[0] == -1) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}
		}
		return re[0];
	}
}
