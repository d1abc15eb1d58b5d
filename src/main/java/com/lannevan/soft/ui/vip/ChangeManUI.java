/*
 * Collects a new responsible person's name and phone from two text fields and posts them to the
 * server with the stored token. prepareData builds the endpoint from two string resources and
 * wires the commit button, whose click runs changeCommit. changeCommit checks both fields, sends a
 * POST with xUtils HttpUtils and parses the JSON reply into ChangeManBean with Gson. On code 0 it
 * shows the server's description, posts two EventBus events tagged "refresh" and "refreshuser",
 * and closes the screen. Any other code only shows the description.
 */
package com.lannevan.soft.ui.vip;

import android.text.TextUtils;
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
import com.lannevan.soft.beans.ChangeManBean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

import org.simple.eventbus.EventBus;

@ContentView(R.layout.changemanui)
public class ChangeManUI extends BaseUI {
	
	@ViewInject(R.id.id_change_man)
	private EditText et_change_man_name;
	@ViewInject(R.id.id_change_man_phone)
	private EditText et_change_phone;
	/**
	 * 提交按钮
	 */
	@ViewInject(R.id.id_commit_change)
	private Button bt_commit;
	/**
	 * Full endpoint URL, set in prepareData; the click listener reads it, so it stays null until
	 * prepareData has run.
	 */
	private String url_change;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(this);
		setTitle("申请更换负责人");
		// Puts the caret after any text already in the field; with empty text the position is 0.
		setEditSelectionLoc(et_change_man_name, et_change_man_name.getText().length());
		setEditSelectionLoc(et_change_phone, et_change_phone.getText().length());
	}

	@Override
	protected void prepareData() {
		// Host resource followed by the change_man path resource, joined with no separator, so one
		// of the two resources has to carry the slash.
		url_change=getResources().getString(R.string.host).concat(getResources().getString(R.string.change_man));
		bt_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeCommit(url_change);
			}
		});
	}

	private void changeCommit(String url) {
		String name = et_change_man_name.getText().toString();
		String phone = et_change_phone.getText().toString();
		// TextUtils.isEmpty only checks for null or zero length, so input made only of spaces
		// passes this check and is sent.
		if(TextUtils.isEmpty(name)){
			makeText("请输入负责人名称！");
			return;
		}
		if(TextUtils.isEmpty(phone)){
			makeText("请输入负责人电话！");
			return;
		}
		HttpUtils hp = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", Util.getDataOut(ChangeManUI.this, "token"));
		params.addBodyParameter("name", name);
		params.addBodyParameter("contacttel", phone);
		// Fixed channel value "1", the same value the Collection_a requests send.
		params.addBodyParameter("ch","1");
		hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("---------username----"+ responseInfo.result.toString());
				Gson gson = new Gson();
				try {
					ChangeManBean cmb = gson.fromJson(responseInfo.result.toString(), ChangeManBean.class);
					if (cmb.getCode() == 0) {
						Toast.makeText(ChangeManUI.this, cmb.getDesc(), Toast.LENGTH_SHORT).show();
						// Both events carry the value 0 and differ only by tag; they are posted
						// before finish so subscribers can update while this screen closes.
						EventBus.getDefault().post(0, "refresh");
						EventBus.getDefault().post(0, "refreshuser");
						finish();
					} else {
						Toast.makeText(ChangeManUI.this, cmb.getDesc(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					LogHandle.error("Vipui","",e,"/ChangeManUI/changeCommit/onSuccess");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	// 光标始终在EditText字串的最后添加文字
	public void setEditSelectionLoc(EditText editText, int x) {
		// setSelection needs a position between 0 and the text length; callers pass the length,
		// which puts the caret at the end.
		editText.setSelection(x);
	}
}
