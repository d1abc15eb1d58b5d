/*
 * Shows one topic's web page, chosen by the "id" extra and titled by the "name" extra, and opens
 * native product details from its special links. Links containing "url:" are split into an action
 * and "|||"-separated parameters. Only "prodetailed" is handled, and an empty parameter list shows
 * an error toast.
 */
package com.lannevan.soft.ui.home;

import android.content.Intent;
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
 * 专题详情 （h5）
 *
 */
@ContentView(R.layout.vip_h5)
public class Home_TopicCon extends BaseUI {

	/**
	 * Both fields are read from the intent in setControlBasis and used later by get_data.
	 */
	String topicid;
	String title;

	@ViewInject(R.id.vip_wv)
	WebView WebView;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(this);
		title = getIntent().getStringExtra("name");
		topicid = getIntent().getStringExtra("id");
		setTitle(title);
	}

	@Override
	protected void prepareData() {
		get_data();
	}

	private void get_data() {
		//启用支持javascript
        WebSettings setting = WebView.getSettings();
		setting.setJavaScriptEnabled(true);
		setting.setAllowFileAccess(true);
        setting.setBuiltInZoomControls(true);

		WebView.loadUrl(getResources().getString(R.string.host) + "/api/app/home/topicDet?ch=0&topicid=" + topicid);
		WebView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					int start = url.indexOf("url:");
					if (start != -1) {
						int end = url.indexOf("|");
						String actionList = url.substring(6, end);
						String paramList = url.replace("url://" + actionList, "").substring(3);
						paramList = paramList.replace("|||", "a.s.s.d");
						String[] myParamList = paramList.split("a.s.s.d");
						switch (actionList) {
							case "prodetailed":// 商品详情页
								if (myParamList.length > 0) {
									Intent intent = new Intent(Home_TopicCon.this, NearShopWebUI.class);
									String urls = "file:///android_asset/h5/ProductDetails.html?sid=" + myParamList[0] + "&ch=1&token=" + Util.getDataOut(Home_TopicCon.this, "token");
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
					LogHandle.error("index", "h5调用 andriod 方法出错", e, "/Home_TopicCon/setWebViewClient/shouldOverrideUrlLoading");
				}
				// Returning true stops the WebView from following any link, so links without
				// "url:" do nothing here.
				return true;
			}

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);

			}
		});
	}
}
