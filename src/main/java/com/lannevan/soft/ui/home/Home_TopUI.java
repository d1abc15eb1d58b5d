/*
 * Fetches the first ten entries of the TOP ranking and shows them in a list whose rows open
 * product details. get_topdata shows a progress dialog and posts channel, stored token, page and
 * size to the host's ranking address. On success it parses the data into Home_Top_Bean rows for a
 * new adapter. A row click builds a local ProductDetails page from that row's proid plus the token
 * and opens it in NearShopWebUI.
 */
package com.lannevan.soft.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.Home_Top_Adapter;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.Home_Top_Bean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.view.MyProcessDialog;

import java.util.List;

/**
 * top榜单
 *
 */
@ContentView(R.layout.home_top_view)
public class Home_TopUI  extends BaseUI {

	@ViewInject(R.id.list_top) private ListView listView;

	MyProcessDialog dialog;
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("TOP排行");
		// get_topdata shows this dialog immediately, so it must exist before prepareData runs.
		dialog = new MyProcessDialog(this);
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void prepareData() {
		get_topdata();
	}

	@SuppressWarnings("unchecked")
	private void get_topdata() {
		// Dismissed on success, on a parse exception and on failure.
		dialog.show();
		String url = getResources().getString(R.string.host).concat(getString(R.string.phlistjson));
		String token = Util.getDataOut(this,"token");
		RequestParams params = new RequestParams();
		params.addBodyParameter("ch", "1");
		params.addBodyParameter("token", token);
		// Only page 1 with size 10 is requested; this screen has no paging.
		params.addBodyParameter("page", "1");
		params.addBodyParameter("size", "10");
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBeans) {
				try {
					final List<Home_Top_Bean> list = JSONArray.parseArray(baseBeans.getData(), Home_Top_Bean.class);
					Home_Top_Adapter adapter = new Home_Top_Adapter();
					adapter.setList(list);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
							// i indexes the parsed list, which is the same list handed to the
							// adapter above.
							int spuid = list.get(i).getProid();
							Intent intent=new Intent(Home_TopUI.this, NearShopWebUI.class);
							String urls = "file:///android_asset/h5/ProductDetails.html?sid=" + spuid+ "&ch=1&token=" +Util.getDataOut(Home_TopUI.this,"token");
							intent.putExtra("url",urls);
							intent.putExtra("isYsType",0);
							startActivity(intent);
						}
					});
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					LogHandle.error("index", "", e,"/Home_TopUI/get_topdata/onSuccess");
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(String failureMsg) {
				// No message is shown on failure; the list simply stays empty.
				dialog.dismiss();
			}
		});
	}
}
