/*
 * Signs a user in by posting the entered name and password with ch=1 to host plus store_login. On
 * reply code 0 it stores the token and an isLog flag, then parses the reply's data string as JSON.
 * If firstlogin is 1 it routes to ChangePwdUI; otherwise it opens TabUI, posts a "refresh" event,
 * registers the userId as the JPush alias, resumes push and starts MyApplication's heartbeat
 * delay. The register and forgot-password links open RegisterOneUI and GetBackPwdUI.
 */
package com.lannevan.soft.ui.vip.LoginRegist;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.LoginInfoBean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.TabUI;
import com.lannevan.soft.utils.DataUtil;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.view.ProtocolDialog;

import org.simple.eventbus.EventBus;

/**
 * 登录界面
 */
@ContentView(R.layout.login)
public class LoginUI extends BaseUI {
	@ViewInject(R.id.tv_user_hint)
	private TextView tv_user_hint;
	@ViewInject(R.id.et_login_phone)
	private EditText et_id;
	@ViewInject(R.id.tv_pwd_hint)
	private TextView tv_pwd_hint;
	@ViewInject(R.id.et_login_password)
	private EditText et_pwd;
	@ViewInject(R.id.tv_vip_login)
	private TextView tv_log;
	@ViewInject(R.id.tv_register)
	private TextView tv_register;
	@ViewInject(R.id.id_get_back_pwd)
	private TextView id_get_back_pwd;
	/**
	 * Bound to the same view as id_get_back_pwd, which gets the typeface while this field gets the
	 * click listener; tv_vip_login and tv_log share a view in the same way.
	 */
	@ViewInject(R.id.id_get_back_pwd)
	private TextView tv_backpwd;
	@ViewInject(R.id.tv_vip_login)
	private TextView tv_vip_login;
	private String url;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(this);
		setTitle("登录");
		Typeface mtypeface = Typeface.createFromAsset(getAssets(), "test.ttf");
		tv_user_hint.setTypeface(mtypeface);
		tv_pwd_hint.setTypeface(mtypeface);
		et_id.setTypeface(mtypeface);
		et_pwd.setTypeface(mtypeface);
		tv_vip_login.setTypeface(mtypeface);
		tv_register.setTypeface(mtypeface);
		id_get_back_pwd.setTypeface(mtypeface);
		//首次提示用户必要信息
		boolean isFirst = DataUtil.getBooleanData(this, "RRX", "isFirst", false);
		if (!isFirst) {
			ProtocolDialog protocolDialog = new ProtocolDialog(this);
			protocolDialog.setDialogClick(new ProtocolDialog.DialogClick() {
				@Override
				public void doEnter() {
					DataUtil.setBooleanData(LoginUI.this, "RRX", "isFirst", true);
				}

				@Override
				public void doCancel() {
					DataUtil.setBooleanData(LoginUI.this, "RRX", "isFirst", true);
				}
			});
		}
	}

	@Override
	protected void prepareData() {
		// Built once here and reused by every tap on tv_log.
		url = getResources().getString(R.string.host) + getResources().getString(R.string.store_login);
		tv_log.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				LoginUp(url);
			}
		});

		tv_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginUI.this, RegisterOneUI.class));
			}
		});

		tv_backpwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginUI.this, GetBackPwdUI.class));
			}
		});

	}

	private void LoginUp(String url) {
		try {
			HttpUtils hp = new HttpUtils();
			RequestParams params = new RequestParams();
			String id = et_id.getText().toString();
			// The id and the password are saved before the request is sent, so they are stored
			// whatever the outcome.
			Util.saveDataInto(LoginUI.this, "id", id);
			String pwd = et_pwd.getText().toString();
			Util.saveDataInto(LoginUI.this, "pwd", pwd);
			params.addBodyParameter("ch", "1");
			params.addBodyParameter("name", id);
			params.addBodyParameter("pwd", pwd);
			hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						Gson gson = new Gson();
						LoginInfoBean loginInfoBean = gson.fromJson(responseInfo.result.toString(), LoginInfoBean.class);
						String token = loginInfoBean.getToken();
						int code = loginInfoBean.getCode();
						if (code == 0) {
							Util.saveDataInto(LoginUI.this, "token", token);
							Util.saveDataInto(LoginUI.this, "isLog", "1");
							Log.d("2-2-2", loginInfoBean.getDesc());
							// fastjson's getIntValue returns 0 for a missing key, so a reply with
							// no firstlogin follows the normal path into TabUI.
							JSONObject jsonObject = JSONObject.parseObject(loginInfoBean.getData());
							//判读是否首次登陆
							if (1 == jsonObject.getIntValue("firstlogin")) {
								// This path skips the alias and heartbeat setup; ChangePwdUI reads
								// the token that was saved just above.
								startActivity(new Intent(LoginUI.this, ChangePwdUI.class));
							} else {
								startActivity(new Intent(LoginUI.this, TabUI.class));
								// Posts the value 0 under the tag "refresh" to whichever
								// subscribers use that tag.
								EventBus.getDefault().post(0, "refresh");
								//添加用户别名
								String useridstr = jsonObject.getString("userId");
								DataUtil.setStringData(getApplication(), "RRX", "userId", useridstr);
								// The alias call uses sequence number 1, and pushAlias/push is
								// then set to true to record that an alias was set.
								JPushInterface.setAlias(getApplication(), 1, useridstr);
								DataUtil.setBooleanData(getApplication(), "pushAlias", "push", true);
								JPushInterface.resumePush(getApplicationContext());

								//心跳包开启
								MyApplication.getInstance().delayheartbeat();
							}
						} else {
							// Every non-zero reply code gets this same account-or-password
							// message.
							makeText("登录账号密码错误");
						}
					} catch (Exception e) {
						e.printStackTrace();
						LogHandle.error("Vipui", "", e, "/LoginUI/LoginUp/onSuccess");
					}

				}

				@Override
				public void onFailure(HttpException e, String s) {
					// Shows the failure text that xUtils passes in, as it is.
					makeText(s);
				}


			});
		} catch (Exception e) {
		}
	}

	private void LoginAuto(){
		for(int i=0;i<500000000;i++){
			LoginUp(url);
			SystemClock.sleep(120000);
		}
	}


}
