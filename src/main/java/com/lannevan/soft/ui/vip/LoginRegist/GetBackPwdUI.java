/*
 * Recovers a forgotten password by phone number. A tap on tv_code checks the number and asks the
 * server to send an SMS code with smsType 3. When the server answers with code 0, a 60-second
 * countdown starts and blocks resending. A tap on tv_change checks all four fields in a fixed
 * order and posts them to the find-password endpoint while a progress dialog is shown. A reply
 * code of 0 shows the server's description and closes the screen, and tv_regist, relabelled "登录",
 * also just finishes back to the caller.
 */
package com.lannevan.soft.ui.vip.LoginRegist;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.AllBean;
import com.lannevan.soft.beans.FindPwdBean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.view.MyProcessDialog;

/**
 * 找回密码
 */
@ContentView(R.layout.getbackpwdui)
public class GetBackPwdUI extends BaseUI {
	/**
	 * Holds the data string from a successful send-code reply; the request in changeOnclick sends
	 * the code the user typed.
	 */
	private String code = "";
	@ViewInject(R.id.et_back_phone)
	private EditText et_back_phone;
	@ViewInject(R.id.et_back_code)
	private EditText et_back_code;
	@ViewInject(R.id.et_back_password)
	private EditText et_back_password;
	@ViewInject(R.id.et_yes_pwd)
	private EditText et_back_qrpassword;
	@ViewInject(R.id.tv_code)
	private TextView tv_code;
	/**
	 * A single timer is made in setControlBasis and reused; calling start again restarts the
	 * 60-second run.
	 */
	private MyCount time;
	@ViewInject(R.id.tv_regist)
	private TextView tv_regist;
	@ViewInject(R.id.tv_change)
	private TextView tv_change;

	@Override
	protected void back() {
		finish();
	}
	MyProcessDialog dialog;

	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(this);
		setTitle("找回密码");
		registVisible();
		dialog=new MyProcessDialog(this);
		// Runs 60000 ms in total and ticks every 1000 ms, so the label counts down roughly from 60
		// to 1 before onFinish.
		time = new MyCount(60000, 1000);
		tv_regist.setText("登录");
	}

	@Override
	protected void prepareData() {

	}

	/*
		页面跳转
	 */
	@OnClick(R.id.tv_regist)
	private void registClick(View v) {
		finish();
	}

	@OnClick(R.id.tv_code)
	private void codeOnclick(View v) {
		// The empty check comes before the format check, so a blank field gets the "cannot be
		// empty" message rather than the format one.
		if (TextUtils.isEmpty(et_back_phone.getText().toString().trim())) {
			makeText("手机号码不能为空！");
		} else {
			if (!MyApplication.isMobileNO(et_back_phone.getText().toString().trim())) {
				makeText("手机号码不规范！");
			} else {
				sendCode();
			}
		}
	}

	//发送验证码
	private void sendCode() {
		RequestParams params = new RequestParams();
		// ch is 1 and smsType is 3, both sent as strings, and ph is the trimmed number.
		params.addBodyParameter("ch", String.valueOf(1));
		params.addBodyParameter("smsType", String.valueOf(3));
		params.addBodyParameter("ph", et_back_phone.getText().toString().trim());
		final String url = getResources().getString(R.string.host).concat(getString(R.string.send_code));
		System.out.println("============"+url);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					String relust = responseInfo.result.toString();
					Gson gson = new Gson();
					AllBean bean = gson.fromJson(relust, AllBean.class);
					// The countdown starts only on reply code 0, so a rejected request leaves
					// tv_code clickable for an immediate retry. A network failure shows no message
					// at all.
					if (bean.getCode() == 0) {
						code = bean.getData();
						time.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
					LogHandle.error("Vipui", "", e, "/GetBackPwdUI/sendCode/onSuccess");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	@OnClick(R.id.tv_change)
	private void changeOnclick(View v) {
		// Unlike codeOnclick, the phone text is not trimmed here, so surrounding spaces reach
		// isMobileNO and the request. The SMS code is trimmed only for the emptiness check and is
		// sent untrimmed.
		String phone = et_back_phone.getText().toString();
		String sms = et_back_code.getText().toString();
		String pwd = et_back_password.getText().toString();
		String repwd = et_back_qrpassword.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			makeText("手机号码不能为空！");
		} else {
			if (!MyApplication.isMobileNO(phone)) {
				makeText("手机号码不规范！");
			} else {
				if (TextUtils.isEmpty(sms.trim())) {
					makeText("验证码不能为空！");
				} else {
					if (TextUtils.isEmpty(pwd)) {
						makeText("请输入新密码");
					} else {
						if (TextUtils.isEmpty(repwd)) {
							makeText("请再次确认您的密码");
						} else {
							// This is an exact, case-sensitive comparison, so "Abc" and "abc"
							// count as different.
							if (!repwd.equals(pwd)) {
								//两次密码不一致
								makeText("两次密码不一致");
							} else {
								//提交找回密码请求
								dialog.show();
								// The dialog shown just above is dismissed on every way out: a
								// parsed reply, a parse exception, and a network failure.
								RequestParams params = new RequestParams();
								params.addBodyParameter("mobile", phone);
								params.addBodyParameter("sms", sms);
								params.addBodyParameter("password", pwd);
								params.addBodyParameter("passwordagin", repwd);
								params.addBodyParameter("ch", String.valueOf(1));
								final String url = getResources().getString(R.string.host).concat(getString(R.string.find_pwd_back));
								HttpUtils http = new HttpUtils();
								http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										try {
											String relust = responseInfo.result.toString();
											Gson gson = new Gson();
											FindPwdBean bean = gson.fromJson(relust, FindPwdBean.class);
											if (bean.getCode() == 0) {
												makeText(bean.getDesc());
												// dismiss still runs after finish on this path,
												// because it follows the if/else.
												finish();
											} else {
												makeText(bean.getDesc());
											}
											dialog.dismiss();
										} catch (Exception e) {
											e.printStackTrace();
											LogHandle.error("Vipui", "", e, "/GetBackPwdUI/changeOnclick/onSuccess");
											dialog.dismiss();
										}
									}

									@Override
									public void onFailure(HttpException e, String s) {
										dialog.dismiss();
									}
								});
							}
						}
					}
				}
			}
		}
	}

	//验证码倒计时
	class MyCount extends CountDownTimer {

		/**
		 * @param millisInFuture    The number of millis in the future from the call
		 *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
		 *                          is called.
		 * @param countDownInterval The interval along the way to receive
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the original label and makes tv_code clickable again once the full minute
			// has passed.
			tv_code.setText("获取验证码");
			tv_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 42500 ms remaining shows "42秒后重发".
			tv_code.setText(millisUntilFinished / 1000 + "秒后重发");
			tv_code.setClickable(false);
		}
	}
}
