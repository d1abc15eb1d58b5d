/*
 * Shows a points-exchange item page in a WebView by loading a local HTML file with the item id
 * from the intent, and receives alerts from that page through Java4HtmlUtils.ShowAlert.
 */
package com.lannevan.soft.ui.home;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.Java4HtmlUtils;

@ContentView(R.layout.vip_h5)
@SuppressLint("SetJavaScriptEnabled")
public class PtorderDetails extends BaseUI implements Java4HtmlUtils.ShowAlert {

	@Override
	protected void back() {
		finish();
	}

	@ViewInject(R.id.vip_wv)
	private WebView wv_vip;
	/**
	 * Item id read from the "ids" intent extra and sent as the gid query value; if the extra is
	 * absent, string concatenation gives gid=null.
	 */
	private String ids;

	@Override
	protected void setControlBasis() {
		setTitle("积分兑换");
		ids = getIntent().getStringExtra("ids");
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void prepareData() {
		Java4HtmlUtils.getInstance(this).init(wv_vip,
				"file:///android_asset/h5/PointsGood.html?gid=" + ids);
		Java4HtmlUtils.getInstance(this).setShowAlert(this);
	}
	@Override
	protected void onResume() {
		// init is called again with the same URL on every resume.
		super.onResume();
		Java4HtmlUtils.getInstance(this).init(wv_vip,
				"file:///android_asset/h5/PointsGood.html?gid=" + ids);
	}

	@Override
	public void ShowAlert(final String res) {
		// runOnUiThread makes makeText run on the UI thread whichever thread calls ShowAlert.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				makeText(res);
			}
		});
	}

}
