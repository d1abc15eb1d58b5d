/*
 * Fetches the WeChat payment parameters for one order from the server and sends them to WeChat
 * when the pay button is tapped. On create, initData reads the order number and token from stored
 * data and posts them to the host's weixin path. The response callback fills the payment fields,
 * builds the WeChat API object from the returned appid and saves that appid. onClick then copies
 * those shared fields into a PayReq and sends it. The click therefore depends on the asynchronous
 * response having already arrived.
 */
package com.lannevan.soft.ui.shopcar;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatPayActivity extends Activity implements View.OnClickListener {

	private Button btn_pay;
	private IWXAPI api;
	private String partnerid;
	private String timestamp;
	private String packageName;
	private String noncestr;
	private String sign;
	private String prepayid;
	private String appid;
	/**
	 * Order number, read from stored data under "order_no" and sent to the server as "groupnum".
	 */
	private String order_id;
	private String payMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_we_chat_pay);
		MyApplication.getInstance().addActivity(this);
		initData();
		initView();
	}

	private void initView() {
		btn_pay = (Button) findViewById(R.id.id_pay);
		btn_pay.setOnClickListener(this);
	}

	/**
	 * Posts ch=1, the stored token, groupnum=order number and type=0. The request is asynchronous,
	 * so the payment fields are still unset when this method returns.
	 */
	private void initData() {
		payMode = Util.getDataOut(this, "m");
		order_id = Util.getDataOut(this, "order_no");
		String url = this.getResources().getString(R.string.host)
				.concat(getResources().getString(R.string.weixin));
		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("ch", "1");
		params.addBodyParameter("token", Util.getDataOut(this, "token")
				.toString());
		params.addBodyParameter("groupnum", order_id);
		params.addBodyParameter("type", "0");
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result.toString();
						try {
							// The reply must be a JSON object whose "data" member is itself a JSON
							// object. getString turns that member into text, which is then parsed
							// again.
							JSONObject jsons = new JSONObject(result);
							String results = jsons.getString("data");
							JSONObject jsonobj = new JSONObject(results);
							appid = jsonobj.getString("appid");
							// The API object is rebuilt with the appid from the server, and the
							// appid is also saved to stored data under "appid".
							api = WXAPIFactory.createWXAPI(WeChatPayActivity.this, appid);
							Log.d("tgp", appid);
							Util.saveDataInto(WeChatPayActivity.this, "appid",
									appid);
							timestamp = jsonobj.getString("timestamp");
							noncestr = jsonobj.getString("noncestr");
							packageName = jsonobj.getString("package");
							prepayid = jsonobj.getString("prepayid");
							partnerid = jsonobj.getString("partnerid");
							sign = jsonobj.getString("sign");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						Log.d("tgp_fail", String.valueOf(appid));
					}

				});
		api = WXAPIFactory.createWXAPI(this, appid);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_pay:
			Log.d("tgp", String.valueOf(appid));
			PayReq req = new PayReq();
			req.appId = appid;
			Util.saveDataInto(WeChatPayActivity.this, "appid",
					req.appId);
			req.partnerId = partnerid;
			req.prepayId = prepayid;
			req.nonceStr = noncestr;
			req.timeStamp = timestamp;
			req.packageValue = packageName;
			req.sign = sign;
			api.sendReq(req);
			break;

		default:
			break;
		}
	}

}
