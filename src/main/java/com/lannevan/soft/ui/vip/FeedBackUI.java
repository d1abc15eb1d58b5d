/*
 * Collects a feedback message and a phone number or email and posts them to the server's feedback
 * endpoint. setControlBasis caps the message at 300 characters, and prepareData attaches a watcher
 * that keeps the character counter in step. The submit handler checks both fields and sends them
 * with the stored token. It then reads the JSON reply, either closing the screen or sending the
 * user to login.
 */
package com.lannevan.soft.ui.vip;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.AddFeedBackBean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.vip_serviceback)
public class FeedBackUI extends BaseUI {
	public static final String Tag = "FeedBackUI";
	

	@ViewInject(R.id.edit_id)
	EditText editText;

	@ViewInject(R.id.input_sum)
	TextView input_sum;
	@ViewInject(R.id.submit_btn)
	Button submit_btn;
	@ViewInject(R.id.input_phone)
	EditText input_phone;

	private ArrayAdapter<String> adapter;
	String type;

	private List<String> list = new ArrayList<String>();
	String url;

	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(this);
		setTitle("服务反馈");
		// The length filter keeps the counter's denominator true: input beyond 300 characters is
		// dropped, so the counter never reads more than 300/300.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				300) });
	}

	@Override
	protected void prepareData() {

		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the whole text rather than using count, so pasting or deleting a range
				// still yields the total; for example, 12 characters shows 12/300.
				input_sum.setText(editText.getText().toString().length()
						+ "/300");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void back() {
		finish();

	}
	private Map<String, String> map;

	@OnClick(R.id.submit_btn)
	public void onclik(View v) {
		if (v.getId() == R.id.submit_btn) {
			String feedback_msg = editText.getText().toString();
			String phone = input_phone.getText().toString();
			String token = Util.getDataOut(this, "token");
			// Checks run in order and stop at the first empty field, so only one toast appears;
			// whitespace-only input counts as filled since nothing is trimmed here.
			if (TextUtils.isEmpty(feedback_msg)) {
				makeText("内容不能为空！");
				return;
			}
			 if (TextUtils.isEmpty(phone)) {
				makeText("手机号或邮箱不能为空!");
				return;
			}
			RequestParams params = new RequestParams();
			// The token is read from the app's stored data under the key token; if the server
			// rejects it, the reply carries code -401, handled below.
			params.addBodyParameter("token", token);
			params.addBodyParameter("content", feedback_msg);
			params.addBodyParameter("telmail", phone);
			params.addBodyParameter("ch","1");
			// The endpoint is the host string resource joined to the feedback path resource.
			String url = getResources().getString(R.string.host) + getResources().getString(R.string.addFeedBack);
			HttpUtils hp = new HttpUtils();
			hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
					Gson	gson = new Gson();
						AddFeedBackBean afbb = gson.fromJson(responseInfo.result.toString(), AddFeedBackBean.class);
						// Code 0 means accepted, so the server's desc is shown and the screen
						// closes; -401 opens the login screen while this one stays on the stack;
						// any other code changes nothing visible.
						if(afbb.getCode() == 0){
							Toast.makeText(FeedBackUI.this, afbb.getDesc(), Toast.LENGTH_SHORT).show();
							FeedBackUI.this.finish();
						}else if(afbb.getCode() == -401){
							startActivity(new Intent(FeedBackUI.this, LoginUI.class));
						}
					} catch (Exception e) {
						e.printStackTrace();
						LogHandle.error("Vipui", "", e, "/FeedBackUI/onclik/onSuccess");
					}
				}
				@Override
				public void onFailure(HttpException e, String s) {
					// Shows the failure text that xUtils supplies for the request.
					makeText(s);
				}
			});
		}
	}
}
