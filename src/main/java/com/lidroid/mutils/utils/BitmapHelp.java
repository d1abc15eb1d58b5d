package com.lidroid.mutils.utils;

import android.view.View;

import com.lidroid.mutils.MUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class BitmapHelp extends BitmapUtils {
	private static String imgPath = "";
	/**
	 * Shared by all instances and threads; a URI put here stays for the life of the process, as
	 * nothing in this class removes it.
	 */
	private static Map<String, Boolean> map404 = Collections.synchronizedMap(new HashMap<String, Boolean>()); // 404图片缓存

	public BitmapHelp() {
		super();
	}

	@Override
	public <T extends View> void display(T container, String uri) {
		super.display(container, display(uri, container, null));
	}

	public <T extends View> void display(T container, String uri, boolean isSave) {
		if (isSave) {
			String tmp = display(uri, container, null);
			if (tmp != null && tmp.lastIndexOf("file:///") == 0) {
				super.display(container, tmp);
			}
		} else {
			// Without isSave the URI goes straight to BitmapUtils, skipping the cache, the URI
			// checks and the LimitConfig flag.
			super.display(container, uri);
		}
	}

	@Override
	public <T extends View> void display(T container, String uri,
			BitmapDisplayConfig displayConfig) {
		super.display(container, display(uri, container, null), displayConfig);
	}

	@Override
	public <T extends View> void display(T container, String uri,
			BitmapDisplayConfig displayConfig, BitmapLoadCallBack<T> callBack) {
		super.display(container, display(uri, container, null), displayConfig,
				callBack);
	}

	@Override
	public <T extends View> void display(T container, String uri,
			BitmapLoadCallBack<T> callBack) {
		super.display(container, display(uri, container, null), callBack);
	}

	public <T extends View> void display(T container, String uri,
			BitmapLoadCallBack<T> callBack, boolean isSave) {
		if (isSave) {
			String tmp = display(uri, container, callBack);
			if (tmp != null && tmp.lastIndexOf("file:///") == 0) {
				super.display(container, tmp, callBack);
			}
		} else {
			super.display(container, uri, callBack);
		}
	}

	/**
	 * Example: "/sdcard/app" gives "/sdcard/app/img/"; until this is called imgPath is empty and
	 * cache file names carry no directory.
	 */
	public static void setImgPath(String path) {
		imgPath = path + "/img/";
		File f = new File(imgPath);
		if (!f.exists()) {
			f.mkdirs();
		}
	}

	private <T extends View> String display(final String uri,
			final T container, final BitmapLoadCallBack<T> callBack) {
		// When LimitConfig's flag is off this returns null, and the public overloads pass that
		// null on.
		if (!LimitConfig.getLimitConfig().isLimit()) {
			return null;
		}
		if (uri == null) {
			return uri;
		}
		if(uri.indexOf("://")==-1){
			Log.e("图片URL错误"+uri);
			return null;
		}
		// Rejects a URI with more than one "://", such as one whose query holds another URL.
		if(uri.indexOf("://")!=uri.lastIndexOf("://")){
			Log.e("图片URL错误"+uri);
			return null;
		}
		if(uri.indexOf("_")!=-1){
			String tmp=uri.substring(uri.indexOf("://")+3);
			if(tmp.substring(0, tmp.indexOf("/")).indexOf("_")!=-1){
				Log.e("图片URL错误有下划线"+uri);
				return null;
			}
		}
		if (uri.lastIndexOf("file:///") == 0) {
			return uri;
		}
		int idx = uri.lastIndexOf("/");
		if (idx == -1) {
			return uri;
		}
		if (map404.get(uri) != null && map404.get(uri)) {
			Log.e(uri + "    404");
			return null;
		}
		// The file name is the URI's hash, then only word characters and dots from the last segment,
		// plus "x"; "/a-b.png?v=1" ends in "ab.pngv1x". URIs with the same last segment keep their own
		// files.
		final String path = imgPath + Integer.toHexString(uri.hashCode())
				+ uri.substring(idx).replaceAll("[^\\w.]", "") + "x";
		final File file = new File(path);
		if (file.exists()) {
			return "file:///" + path;
		} else {
			// 加载网络图片
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Blocks this download thread until the probe thread finishes, polling every 100 ms.
					if (isReu(uri) == 404) {
						// Later calls for this URI return null without another probe.
						map404.put(uri, true);
						Log.e(uri + "    404");
						return;
					}
					try {
						downloadFile(path, uri);
						MUtils.getMUtils().getHandler().post(new Runnable() {
							public void run() {
								if (callBack != null) {
									display(container,
											display(uri, container, null),
											callBack);
								} else {
									display(container,
											display(uri, container, null));
								}
							}
						});
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
		// The remote URI is returned while the download runs, so the plain overloads also start a
		// network load at once.
		return uri;
	}

	/**
	 * static synchronized locks the class, so downloads from all instances run one at a time.
	 */
	public static synchronized void downloadFile(String path, String url)
			throws IOException {
		File file = new File(imgPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		HttpClient client = null;
		try {
			client = new DefaultHttpClient();
			StringBuffer buf = new StringBuffer(url);
			HttpGet httpGet = new HttpGet(buf.toString());
			HttpResponse response = client.execute(httpGet);
			// 判断响应状态码
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				byte[] result = EntityUtils.toByteArray(response.getEntity());
				BufferedOutputStream bw = null;
				try {

					File f = new File(path);
					if (!f.getParentFile().exists()) {
						f.getParentFile().mkdirs();
					}

					bw = new BufferedOutputStream(new FileOutputStream(path));
					bw.write(result);
				} catch (Exception e) {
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
			} else {

				StringBuffer errorHeader = new StringBuffer();
				errorHeader.append("httpStatus:");
				errorHeader.append(response.getStatusLine().getStatusCode());
				errorHeader.append(response.getStatusLine().getReasonPhrase());
				errorHeader.append(", Header: ");
				Header[] heads = response.getAllHeaders();
				for (Header header : heads) {
					errorHeader.append(header.getName());
					errorHeader.append(":");
					errorHeader.append(header.getValue());
				}

				Log.e("HttpResonse Error:" + errorHeader);
			}

		} catch (ClientProtocolException e) {
			Log.e("下载文件保存到本地,http连接异常,path=" + path + ",url=" + url);
			// HTTP and read errors are logged and rethrown; the download thread prints them and
			// skips the redisplay.
			throw e;
		} catch (IOException e) {
			Log.e("下载文件保存到本地,文件操作异常,path=" + path + ",url=" + url);
			throw e;
		} finally {
			try {
				// Shuts the client's connections down whether the request succeeded, failed or
				// threw.
				client.getConnectionManager().shutdown();
			} catch (Exception e) {
				Log.e("finally HttpClient shutdown error");
			}
		}
	}

	// 在子线程中请求URL，当前线程轮询等待结果。
	private int isReu(final String uri) {
		// A one-element array lets the probe thread hand its result back; -1 means no result yet.
		final int[] re = { -1 };
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Only the server's 404 (FileNotFoundException) is reported as 404; a timeout or
					// lost connection gives 0, which is not kept, and the download is tried.
					new URL(uri).openStream().close();
					re[0] = 200;
				} catch (FileNotFoundException e) {
					re[0] = 404;
				} catch (Exception e) {
					re[0] = 0;
				}
			}
		}).start();
		// Polls until the probe sets 200, 404 or 0; an interrupted sleep is ignored and polling
		// goes on.
		while (re[0] == -1) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}
		}
		return re[0];

	}
}
