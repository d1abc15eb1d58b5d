/*
 * Lets a user replace the password right after a first login. Each tap on the commit button posts
 * the stored token, the current password, the new password and its confirmation to the host's
 * change-password endpoint. A reply code of 0 opens Setting_Paypwd for a result. When that screen
 * comes back with RESULT_OK for request code 111, this activity finishes too, so both screens
 * leave the stack together.
 */
package com.lannevan.soft.ui.vip.LoginRegist;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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
import com.lannevan.soft.beans.ChangePwdBean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.vip.Setting_Paypwd;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

/**
 * 首次登陆修改密码
 */
@ContentView(R.layout.changepwdui)
public class ChangePwdUI extends BaseUI {
	@ViewInject(R.id.id_muqianpwd)
	private EditText et_now_pwd;
	@ViewInject(R.id.id_xinpwd)
	private EditText et_new_pwd;
	@ViewInject(R.id.id_querenpwd)
	private EditText et_querenpwd;
	@ViewInject(R.id.id_commitchange)
	private Button bt_change;
	/**
	 * Rebuilt on every tap from the host and change_pwd string resources.
	 */
	private String url_change_pwd;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(this);
		setTitle("修改密码");

	}

	@Override
	protected void prepareData() {
		bt_change.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HttpUtils hp = new HttpUtils();
				url_change_pwd = getResources().getString(R.string.host).concat(getResources().getString(R.string.change_pwd));
				RequestParams params = new RequestParams();
				// This is the token LoginUI saves after a successful login, and it tells the
				// server whose password to change.
				params.addBodyParameter("token", Util.getDataOut(ChangePwdUI.this, "token").toString());
				params.addBodyParameter("oldpwd", et_now_pwd.getText().toString());
				params.addBodyParameter("newPwd", et_new_pwd.getText().toString());
				// The new password and its confirmation are both sent exactly as typed, as newPwd
				// and renewPwd.
				params.addBodyParameter("renewPwd", et_querenpwd.getText().toString());
				params.addBodyParameter("ch", "1");

				hp.send(HttpRequest.HttpMethod.POST, url_change_pwd, params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Gson gson = null;
						try {
							gson = new Gson();
							// An empty or malformed body makes the bean or getCode fail inside the
							// try, which only logs the error and shows the user nothing.
							ChangePwdBean cpb = gson.fromJson(responseInfo.result.toString(), ChangePwdBean.class);
							int code = cpb.getCode();
							if (code == 0) {
								Intent intent = new Intent();
								intent.setClass(ChangePwdUI.this, Setting_Paypwd.class);
								// Request code 111 is what onActivityResult matches to close this
								// screen.
								startActivityForResult(intent, 111);
							} else {
								Toast.makeText(ChangePwdUI.this, "修改密码失败", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							LogHandle.error("Vipui", "", e, "/ChangePwdUI/prepareData/onSuccess");
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// A network failure shows the same toast as a non-zero reply code.
						Toast.makeText(ChangePwdUI.this, "修改密码失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK leaves this screen open, including backing out of
		// Setting_Paypwd, so the user can try again.
		if (RESULT_OK != resultCode) {
			return;
		}
		if (111 == requestCode) {
			finish();
		}
	}
}
