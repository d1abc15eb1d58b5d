/*
 * Sends HTTP requests through the xUtils HttpUtils parent and keeps a file cache of their
 * responses. Each shorter send overload fills in the default method or cache flag and calls the
 * synchronized five-argument send. That send builds a key from the URL and its parameters and
 * hashes it into a file name. When offline it answers from that file; when online it sends the
 * request with a callback that stores responses starting with "{" and falls back to the stored
 * copy on failure. The static cache directory is shared by all instances and is set by setPath.
 */
package com.lidroid.mutils.network;

import android.text.TextUtils;

import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class MUtilsHttpUtils extends HttpUtils {

	private static String path;
	private HttpRequest.HttpMethod method;
	private boolean isCache;

	/**
	 * Appends a "NetWork" folder to the given prefix, so the prefix should end with a separator,
	 * and creates the folder if it is missing.
	 */
	public static void setPath(String path) {
		MUtilsHttpUtils.path = path + "NetWork" + File.separator;
		File file = new File(MUtilsHttpUtils.path);
		if (!file.exists())
			file.mkdirs();
	}

	// Parameter names left out of the cache key
	private Map<String, Boolean> ignoreMap = new HashMap<String, Boolean>();

	/**
	 * Names registered here are still sent and logged but are left out of the cache key, so
	 * requests differing only in them share one cache file.
	 */
	protected void put(String key) {
		ignoreMap.put(key, true);
	}

	/**
	 * The timeout and expiry go to the parent; method and isCache become the defaults used by the
	 * shorter overloads.
	 */
	public MUtilsHttpUtils(int connTimeout, long currRequestExpiry,
			HttpRequest.HttpMethod method, boolean isCache) {
		super(connTimeout);
		this.configCurrentHttpCacheExpiry(currRequestExpiry);
		this.method = method;
		this.isCache = isCache;
	}

	public <T> HttpHandler<String> send(String url, RequestParams params,
			final HttpBack httpBack) {
		return send(isCache, url, params, method, httpBack);
	}

	public <T> HttpHandler<String> send(boolean isCache, String url,
			RequestParams params, final HttpBack httpBack) {
		return send(isCache, url, params, method, httpBack);
	}

	public <T> HttpHandler<String> send(String url, RequestParams params,
			HttpRequest.HttpMethod method, final HttpBack httpBack) {
		return send(isCache, url, params, method, httpBack);
	}

	public synchronized <T> HttpHandler<String> send(boolean isCache,
			String url, RequestParams params, HttpRequest.HttpMethod method,
			final HttpBack httpBack) {

		// Cache key: the URL followed by every non-ignored parameter
		String key = url;

		// Body pairs are appended before query pairs, so url "u" with body a=1 and query b=2 gives
		// the key "u[a=1][b=2]". Reordered parameters give a different key.
		List<NameValuePair> bodyValuePairs = params.getBodyParams();
		if (bodyValuePairs != null) {
			for (NameValuePair nameValuePair : bodyValuePairs) {
				if (!ignoreMap.containsKey(nameValuePair.getName())) {
					key += "[" + nameValuePair.getName() + "="
							+ nameValuePair.getValue() + "]";
				}
				Log.e(nameValuePair.getName() + "=" + nameValuePair.getValue());
			}

		}
		List<NameValuePair> nameValuePairs = params.getQueryStringParams();
		if (nameValuePairs != null) {
			for (NameValuePair nameValuePair : nameValuePairs) {
				if (!ignoreMap.containsKey(nameValuePair.getName())) {
					key += "[" + nameValuePair.getName() + "="
							+ nameValuePair.getValue() + "]";
				}
				Log.e(nameValuePair.getName() + "=" + nameValuePair.getValue());
			}

		}

		final String md5Key = string2MD5(key);

		// When offline, the HttpBack runs at once on the caller's thread and null is returned
		// instead of a handler.
		if (!Utils.getUtils().isNetworkConnected()) {
			if (isCache) {
				String result = read(md5Key);
				if (!TextUtils.isEmpty(result)) {
					httpBack.onSuccess(result);
				} else
					httpBack.onFailure("请检查网络连接是否正常");
			} else
				httpBack.onFailure("请检查网络连接是否正常");
			return null;
		}

		final RequestCallBack<String> myCallBack = new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				// This isCache is the method parameter, not the field, so a per-call override also
				// applies to the fallback.
				if (isCache) {
					String result = read(md5Key);
					if (!TextUtils.isEmpty(result)) {
						httpBack.onSuccess(result);
					} else
						httpBack.onFailure(msg);
				} else
					httpBack.onFailure(msg);
				error.printStackTrace();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					// Only responses that start as a JSON object are cached
					if (responseInfo.result.indexOf("{") == 0) {
						write(md5Key, responseInfo.result);
					}
					httpBack.onSuccess(responseInfo.result);
				} catch (Exception e) {
					httpBack.onFailure("数据解析失败");
					e.printStackTrace();
				}
			}
		};
		return super.send(method, url, params, myCallBack);
	}

	private String string2MD5(String inStr) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
			return "";
		}
		char[] charArray = inStr.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		for (int i = 0; i < charArray.length; i++)
			byteArray[i] = (byte) charArray[i];
		byte[] md5Bytes = md5.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for (int i = 0; i < md5Bytes.length; i++) {
			// Masking turns the signed byte into 0–255, and a leading zero keeps two digits per
			// byte, e.g. 10 becomes "0a", giving 32 hex characters.
			int val = ((int) md5Bytes[i]) & 0xff;
			if (val < 16)
				hexValue.append("0");
			hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();

	}

	private void write(String md5Key, String result) {
		try {
			// GBK here must match the decoding in read. The existing file is overwritten, and I/O
			// errors are ignored so caching never affects the callback.
			byte[] byteArray = result.getBytes("GBK");

			FileOutputStream fos = new FileOutputStream(path + md5Key, false);
			DataOutputStream out = new DataOutputStream(fos);
			out.write(byteArray);
			out.close();
		} catch (IOException e) {
		}
	}

	private String read(String md5Key) {
		String result = null;
		try {
			// A missing file or any error leaves the result null, which callers treat as a cache
			// miss through TextUtils.isEmpty.
			FileInputStream fis = new FileInputStream(path + md5Key);
			DataInputStream dis = new DataInputStream(fis);
			byte[] byteArray = new byte[dis.available()];
			dis.read(byteArray);
			dis.close();
			result = new String(byteArray, "GBK");
		} catch (Exception e) {
		}
		return result;
	}
}
