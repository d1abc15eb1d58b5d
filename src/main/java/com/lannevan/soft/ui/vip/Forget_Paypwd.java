/*
 * Resets the payment password through an SMS check. The user first requests a code for a validated
 * mobile number, which starts a sixty-second countdown on the send button once the server answers.
 * The change handler then validates the number, the code and the new password, and posts them with
 * the confirmation to the findPayPwd endpoint. Both requests go through NetUtils, whose success
 * callbacks either store the returned data and start the timer or show the server's reply and open
 * the user info screen.
 */
package com.lannevan.soft.ui.vip;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.logs.LogHandle;

/**
 * @Description 忘记支付密码
 * 
 */
@ContentView(R.layout.paypwdback)
public class Forget_Paypwd extends BaseUI {

	@ViewInject(R.id.et_back_phone)
	private EditText et_back_phone;
	@ViewInject(R.id.et_back_code)
	private EditText et_back_code;
	@ViewInject(R.id.et_back_password)
	private EditText et_back_password;
	@ViewInject(R.id.et_back_qrpassword)
	private EditText et_back_qrpassword;
	@ViewInject(R.id.tv_code)
	private TextView tv_code;
	@ViewInject(R.id.tv_regist)
	private TextView tv_regist;
	/**
	 * Holds the data value returned by the send-code request; it stays empty until a code has been
	 * requested.
	 */
	private String code = "";
	private String get_code;
	@ViewInject(R.id.tv_change)
	private TextView tv_change;

	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(this);
		setTitle("支付密码");
	}

	@Override
	protected void prepareData() {

	}

	@Override
	protected void back() {
		finish();

	}

	@OnClick(R.id.tv_code)
	private void codeOnclick(View v) {
		// Validation matches changeOnclick: first the empty check, then the mobile-number format
		// check in MyApplication, each stopping with its own toast.
		if (TextUtils.isEmpty(et_back_phone.getText().toString().trim())) {
			makeText("手机号码不能为空！");
			return;
		}
		if (!MyApplication.isMobileNO(et_back_phone.getText().toString().trim())) {
			makeText("手机号码不规范！");
			return;
		}
		sendCode();
	}

	private void sendCode() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("ch", String.valueOf(1));
		params.addBodyParameter("smsType", String.valueOf(3));
		// The number is trimmed here as in validation, so the value that was checked is the one
		// sent.
		params.addBodyParameter("ph", et_back_phone.getText().toString().trim());
		String url = getResources().getString(R.string.host) + getString(R.string.send_code);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				try {
					code = baseBean.getData();
					// The countdown starts only after a successful reply, so a failed request
					// leaves the button usable; 60000 ms in 1000 ms steps gives about sixty ticks.
					MyCount mc = new MyCount(60000, 1000);
					mc.start();
				} catch (Exception e) {
					e.printStackTrace();
					LogHandle.error("Vipui", "", e, "/Forget_Paypwd/sendCode/onSuccess");
				}
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);

			}
		});
	}

	/**
	 * Drives the send button's label and clickability while a resend is not yet allowed.
	 */
	class MyCount extends CountDownTimer {// 定义一个倒计时的内部类
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the label and re-enables the button so that a new code can be requested.
			tv_code.setText("获取验证码");
			tv_code.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division floors the remaining time, so 45800 ms left shows 45; the button
			// stays clickable until the first tick disables it.
			tv_code.setText(millisUntilFinished / 1000 + "秒后重发");
			tv_code.setClickable(false);

		}
	}

	@OnClick(R.id.tv_change)
	private void changeOnclick(View v) {
		if (TextUtils.isEmpty(et_back_phone.getText().toString().trim())) {
			makeText("手机号码不能为空！");
			return;
		}
		if (!MyApplication.isMobileNO(et_back_phone.getText().toString().trim())) {
			makeText("手机号码不规范！");
			return;
		}
		if (TextUtils.isEmpty(et_back_code.getText().toString().trim())) {
				makeText("验证码不能为空！");
				return;
		}
		// Only the new password is checked here; the confirmation is not compared locally but sent
		// as repwd. A password of only spaces is rejected because this check trims.
		String pwd1 = et_back_password.getText().toString().trim();
		if (TextUtils.isEmpty(pwd1)) {
			makeText("请输入新密码");
			return;
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", et_back_phone.getText().toString().trim());
		params.addBodyParameter("sms", et_back_code.getText().toString().trim());
		// Unlike the number and the code, both passwords are sent untrimmed, exactly as typed.
		params.addBodyParameter("pwd", et_back_password.getText().toString());
		params.addBodyParameter("repwd", et_back_qrpassword.getText().toString());
		params.addBodyParameter("ch", String.valueOf(1));
		// This path is written as a literal, whereas the send-code path comes from a string
		// resource.
		String url = getResources().getString(R.string.host) + "/api/app/userinfo/findPayPwd";
		System.out.println("============" + url);
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {

			@Override
			public void onSuccess(BaseBean baseBean) {
				try {
					makeText(baseBean.getDesc());
					// After the server's desc is shown, the user info screen opens on top of this
					// one, which is not finished.
					startActivity(new Intent(Forget_Paypwd.this, UserInfoUI.class));
				} catch (Exception e) {
					e.printStackTrace();
					LogHandle.error("Vipui", "", e, "/Forget_Paypwd/changeOnclick/onSuccess");
				}

			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
			}
		});
	}
}
