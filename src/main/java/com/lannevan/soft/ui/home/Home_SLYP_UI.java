/*
 * Shows the strength-products topic page in a WebView and keeps its own back history for pages
 * opened inside it. Links containing "url:" are parsed into an action and "|||"-separated
 * parameters and open native screens: shop home, product details or a second-level topic. Any
 * other link is loaded in the same WebView and pushed onto list. The back key pops that list until
 * only the first page remains, then closes the screen.
 */
package com.lannevan.soft.ui.home;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.ui.vip.MWebViewUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 实力优品
 *
 */
@ContentView(R.layout.vip_h5)
public class Home_SLYP_UI extends BaseUI {


	@ViewInject(R.id.vip_wv)
	WebView mWebView;
	private static final String APP_CACAHE_DIRNAME = "/webcache";
	/**
	 * History of loaded addresses, oldest first; index 0 is the start page and is never removed by
	 * the back key.
	 */
	private List<String> list=new ArrayList<>();
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(this);
		setTitle("实力优品");
	}

	@Override
	protected void prepareData() {
		get_data();
	}

	private void get_data() {
		//启用支持javascript
		WebSettings mWebSettings = mWebView.getSettings();
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setBuiltInZoomControls(true);//设置缩放按钮
		mWebSettings.setSupportZoom(true);//设置允许缩放
		mWebSettings.setJavaScriptEnabled(true);
		// The first page is stored in list, so back from a later page returns to it.
		list.add(getResources().getString(R.string.host) + "/api/app/home/topicDet?ch=0");
		mWebView.loadUrl(list.get(0));
		mWebView.setWebViewClient(new WebViewClient() {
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
							case "shophome":// 商铺首页
								if (myParamList.length > 0) {
									Intent intent = new Intent(Home_SLYP_UI.this, ShopDetail.class);
									// Opens the native shop page with the first parameter as
									// shop_id.
									intent.putExtra("shop_id", String.valueOf(myParamList[0]));
									startActivity(intent);
								}

								break;
							case "prodetailed":// 商品详情页
								if (myParamList.length > 0) {
									Intent intent = new Intent(Home_SLYP_UI.this, NearShopWebUI.class);
									String urls = "file:///android_asset/h5/ProductDetails.html?sid=" + myParamList[0] + "&ch=1&token=" + Util.getDataOut(Home_SLYP_UI.this, "token");
									intent.putExtra("url", urls);
									intent.putExtra("isYsType", 0);
									startActivity(intent);
								}

								break;
							case "specialtopic":// 二级专题
                                                            // Reads myParamList[1] as the title when the link
                                                            // carries one.
                                                            if (myParamList.length > 0) {
                                                                Intent intent = new Intent(Home_SLYP_UI.this, MWebViewUI.class);
                                                                // The second-level topic opens in MWebViewUI at the
                                                                // host's topicDet.html with the topic id and the
                                                                // stored token.
                                                                intent.putExtra("url", getResources().getString(R.string.host) + "/api/app/home/topicDet.html?topicid=" + myParamList[0] + "&ch=1" + "&token=" + Util.getDataOut(Home_SLYP_UI.this,"token"));
                                                                if (myParamList.length > 1) {
                                                                    // The title travels URL-encoded in the link, so it
                                                                    // is decoded as UTF-8 before being passed on.
                                                                    intent.putExtra("title", URLDecoder.decode(myParamList[1], "UTF-8"));
                                                                }
                                                                startActivity(intent);
                                                            }

								break;
						}
					}else {
						view.loadUrl(url);
						// 记录已加载的页面，供返回键逐级回退
						list.add(url);
					}
				} catch (Exception e) {
					LogHandle.error("index", "h5调用 andriod 方法出错", e, "/Home_SLYP_UI/setWebViewClient/shouldOverrideUrlLoading");
				}
				// Returning true for every link means the WebView never navigates by itself; plain
				// links load only through the loadUrl call above.
				return true;
			}
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// With list [start, A, B], back removes B and loads A. A second back removes A and
			// loads start, and a third finishes the screen.
			if(list.size()<=1){
				back();
			}else{
				list.remove(list.size()-1);
				mWebView.loadUrl(list.get(list.size()-1));
			}
			// Consuming the key keeps the base class from closing the screen while history
			// remains.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
