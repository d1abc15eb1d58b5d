/*
 * Shows one topic as a web page and turns its special links into native screens. The topic id from
 * the "ids" extra is appended to the host's topicDet address. Links containing "url:" are parsed
 * into an action plus "|||"-separated parameters. Only "prodetailed" is acted on, opening product
 * details in NearShopWebUI with the stored token.
 */
package com.lannevan.soft.ui.home;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

/**
 * 专题页（h5）
 *
 */
@ContentView(R.layout.vip_h5)
public class Home_New_UI extends BaseUI {


    @ViewInject(R.id.vip_wv)
	WebView webView;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(this);
		// The intent must carry a "title" extra, since toString() is called on it directly.
		setTitle(getIntent().getStringExtra("title").toString());
	}

	@Override
	protected void prepareData() {
		get_data();
	}

	private void get_data() {
		//启用支持javascript

        WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);//设置缩放按钮
        settings.setSupportZoom(true);//设置允许缩放
		Log.d("tgp", getResources().getString(R.string.host) + "/api/app/home/topicDet?ch=0&topicid=" + getIntent().getStringExtra("ids"));
		webView.loadUrl(getResources().getString(R.string.host) + "/api/app/home/topicDet?ch=0&topicid=" + getIntent().getStringExtra("ids"));
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					int start = url.indexOf("url:");
					if (start != -1) {
						int end = url.indexOf("|");
						String actionList = url.substring(6, end);
						String paramList = url.replace("url://" + actionList, "").substring(3);
						paramList = paramList.replace("|||", "a.s.s.d");
						// After the swap, parameter text "123|||Shoes" splits into ["123",
						// "Shoes"]; only the first is used here.
						String[] myParamList = paramList.split("a.s.s.d");
						switch (actionList) {
							case "prodetailed":// 商品详情页
								if (myParamList.length > 0) {
									Intent intent = new Intent(Home_New_UI.this, NearShopWebUI.class);
									String urls = "file:///android_asset/h5/ProductDetails.html?sid=" + myParamList[0] + "&ch=1&token=" + Util.getDataOut(Home_New_UI.this, "token");
									intent.putExtra("url", urls);
									intent.putExtra("isYsType", 0);
									startActivity(intent);
								} else {
									makeText("参数错误！");
								}

								break;
						}
					}
				} catch (Exception e) {
					LogHandle.error("index", "h5调用 andriod 方法出错", e, "/Home_New_UI/setWebViewClient/shouldOverrideUrlLoading");
				}
				// Returning true for every link keeps the WebView from following links itself, so
				// a link without "url:" does nothing on this page.
				return true;
			}
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				webView.loadUrl(getResources().getString(R.string.host) + "/api/app/home/topicDet?ch=0&topicid=" + getIntent().getStringExtra("ids"));
			}
		});
	}

}
