/*
 * Shows a server-hosted page in a WebView and turns special links from that page into native
 * screens. Links containing "url:" are parsed as a name followed by "|||"-separated arguments, and
 * "prodetailed" opens NearShopWebUI with a local product page built from the first argument and
 * the stored token. Every navigation is consumed by returning true, so ordinary links never load
 * in the view.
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

@ContentView(R.layout.vip_h5)
public class Home_BKZQ_Activity extends BaseUI {
	@ViewInject(R.id.vip_wv)
	WebView WebView;
	String topicid,title;
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(this);
		setTitle("爆款专区");
	}

	@Override
	protected void prepareData() {
		get_data();
	}
	private void get_data(){
		WebSettings webSettings = WebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setBuiltInZoomControls(true);
		WebView.loadUrl(getResources().getString(R.string.host)+"/api/app/home/topicjbzq"+"?ch=1");
		WebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				try {
					// links of the form url://name|||arg|||arg... are dispatched to native screens
					if (url.indexOf("url:") != -1) {
						String cls = url.substring(6, url.indexOf("|"));
						String clsUrl = url.replace("url://" + cls, "").substring(3);
						// Each "|||" is swapped for a marker string and then split on that marker,
						// so the example yields the single element "42".
						String[] pars = clsUrl.replace("|||", "a.s.s.d").split("a.s.s.d");
						switch (cls) {
							case "prodetailed":
								if (pars.length > 0) {
									Intent intent = new Intent(Home_BKZQ_Activity.this, NearShopWebUI.class);
									String load = "file:///android_asset/h5/ProductDetails.html?sid=" + pars[0];
									load+="&ch=1&token="+Util.getDataOut(Home_BKZQ_Activity.this, "token");
									intent.putExtra("url",load);
									intent.putExtra("isYsType",0);
									startActivity(intent);
								}else{
									makeText("参数错误！");
								}
								break;
							default:
						}
					}
				}catch(Exception e){
					LogHandle.error("index", "h5调用 andriod 方法出错", e, "/Home_BKZQ_Activity/setWebViewClient/shouldOverrideUrlLoading");
				}
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Any load error reloads the same page, and this repeats for as long as the error
				// persists.
				WebView.loadUrl(getResources().getString(R.string.host)+"/api/app/home/topicjbzq"+"?ch=1");
			}
		});
	}
}
