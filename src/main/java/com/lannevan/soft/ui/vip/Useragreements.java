/*
 * Shows an agreement page in a WebView. The page comes from the configured host and is chosen by
 * the "id" extra of the launching intent. The "name" extra becomes the title.
 */
package com.lannevan.soft.ui.vip;

import android.webkit.WebView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ui.BaseUI;

/**
 * 协议页面
 */
@ContentView(R.layout.web)
public class Useragreements extends BaseUI {
	@ViewInject(R.id.wv_web)
	WebView webView;
	String id;
	String title;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(this);
		// Either extra is null if the launcher omits it. A null id is appended as the text "null"
		// in the URL.
		id=getIntent().getStringExtra("id");
		title=getIntent().getStringExtra("name");
		setTitle(title);
	}

	@Override
	protected void prepareData() {
	 get_data();
	}

	/**
	 * 支持js
	 */
	private void get_data(){
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// Caps the WebView app cache at 1024*1024*8 = 8,388,608 bytes (8 MB), stored under the
		// application's path.
		webView.getSettings().setAppCacheMaxSize(1024*1024*8);
		String appCachePath = application.getPath();
		webView.getSettings().setAppCachePath(appCachePath);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		// The URL is the host string resource plus the article path and id. For example, id 5
		// gives host + "/art/artinfo.html?id=5".
		webView.loadUrl(getResources().getString(R.string.host) + "/art/artinfo.html?id=" + id);

	}
}
