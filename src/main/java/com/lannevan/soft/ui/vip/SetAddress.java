/*
 * Form for creating or editing a receiving address. The intent extra "mFlag" equal to "true"
 * selects edit mode: the fields and the region values are filled from extras, the record id is
 * kept, and saving posts to the updateAddr path. Otherwise saving posts to addReceiverAddr. The
 * province, city and area names and codes come from AddressActivity through request code 1. Saving
 * checks the name, phone and detail fields, sends everything, and finishes on success.
 */
package com.lannevan.soft.ui.vip;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

/**
 * 新建收货地址
 */
@ContentView(R.layout.vip_setaddress)
public class SetAddress extends BaseUI{
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.address_et_name)
	private EditText address_et_name;
	@ViewInject(R.id.address_et_phone)
	private EditText address_et_phone;
	@ViewInject(R.id.address_et_address)
	private EditText address_et_address;
	@ViewInject(R.id.address_et_moreaddress)
	private EditText address_et_moreaddress;
	@ViewInject(R.id.setaddress_rb)
	private RadioButton setaddress_rb;
	@ViewInject(R.id.setaddress_btn)
	private Button setaddress_btn;
	/**
	 * Chosen once in prepareData; stays null if that method threw before assigning it.
	 */
	private String url;//接口
	/**
	 * Record id, set and sent only in edit mode.
	 */
	private String id;
	/**
	 * These region strings start as null and are filled either from the intent in edit mode or
	 * from the picker result; they are sent exactly as held.
	 */
	private String str_p;//省
	private String str_c;//市
	private String str_a;//县/区
	private String str_pcode;//省编码
	private String str_ccode;//市编码
	private String str_acode;//县/区编码	


	@Override
	protected void back() {
		finish();	
	}

	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(SetAddress.this); 
		title.setText(getIntent().getStringExtra("title_address"));
		// Not focusable, so it can't be typed into; its text is set only from the extras or the
		// picker result.
		address_et_address.setFocusable(false);
	}

	@Override
	protected void prepareData() {
		try {
			//用于标识是新建地址还是更改地址
			if (getIntent().getStringExtra("mFlag").equals("true")) {
				address_et_name.setText(getIntent().getStringExtra("name"));
				address_et_phone.setText(getIntent().getStringExtra("mobile"));
				address_et_address.setText(getIntent().getStringExtra("address"));
				address_et_moreaddress.setText(getIntent().getStringExtra("moreaddress"));
				str_p = getIntent().getStringExtra("str_p");
				str_c = getIntent().getStringExtra("str_c");
				str_a = getIntent().getStringExtra("str_a");
				str_pcode = getIntent().getStringExtra("str_pcode");
				str_ccode = getIntent().getStringExtra("str_ccode");
				str_acode = getIntent().getStringExtra("str_acode");
				id = getIntent().getStringExtra("id");
				//判断默认地址
				if (getIntent().getStringExtra("isDefault").equals("1")) {
					setaddress_rb.setChecked(true);
				}else{
					setaddress_rb.setChecked(false);
				}
				// Both endpoints are the host string plus a path from string resources.
				url = this.getResources().getString(R.string.host )+ this.getResources().getString(R.string.updateAddr);
			}else {
				url = this.getResources().getString(R.string.host )+ this.getResources().getString(R.string.addReceiverAddr);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 编辑省市区地址
	 */
	@OnClick(value = R.id.address_et_address)
	private void Click(View view){
	    Intent intent;  
	    intent = new Intent(SetAddress.this, AddressActivity.class); 
	    // Request code 1 is what onActivityResult matches.
	    startActivityForResult(intent, 1);
	}
	
	
	/**
	 * 保存地址信息
	 */
	@OnClick(value = R.id.setaddress_btn)
	private void onClick(View view){
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", Util.getDataOut(this,"token"));
		params.addBodyParameter("ch", "1");
		// The region values are added without checks; the visible region field itself is never
		// validated.
		params.addBodyParameter("provinceCode", str_pcode);
		params.addBodyParameter("cityCode", str_ccode);
		params.addBodyParameter("areaCode", str_acode);
		params.addBodyParameter("provinceName", str_p);
		params.addBodyParameter("cityName", str_c);
		params.addBodyParameter("areaName", str_a);
		// An empty field shows its message and nothing is sent.
		if (address_et_name.getText().length()==0) {
			makeText("姓名不能为空");
			return;
		}else {
			params.addBodyParameter("name", address_et_name.getText().toString());
		}
		if (address_et_phone.getText().length()==0) {
			makeText("手机号不能为空");
			return;
		}else {
			params.addBodyParameter("mobile", address_et_phone.getText().toString());
		}
		if (address_et_moreaddress.getText().length()==0) {
			makeText("详细地址不能为空");
			return;
		}else {
			params.addBodyParameter("address", address_et_moreaddress.getText().toString());
		}
		if (setaddress_rb.isChecked()) {
			// Same "1"/"0" encoding that prepareData reads from the isDefault extra.
			params.addBodyParameter("isDefault", "1");
		}else {
			params.addBodyParameter("isDefault", "0");
		}
		// mFlag is read again here, so the id is sent only when editing.
		if (getIntent().getStringExtra("mFlag").equals("true")) {
			params.addBodyParameter("id", id);
		}
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				try {
					// The server's desc is shown, then the screen closes back to its caller.
					Toast.makeText(SetAddress.this, baseBean.getDesc(), Toast.LENGTH_SHORT).show();
					finish();
				} catch (Exception e) {
					e.printStackTrace();
					LogHandle.error("Vipui", "", e,"/SetAddress/OnClick/onSuccess");
				}
			}
			@Override
			public void onFailure(String msg) {
				makeText(msg);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Only requestCode is checked; a null data throws inside the try and is logged.
			if(requestCode == 1) {
				str_p = data.getStringExtra("pname");
				str_c = data.getStringExtra("cname");
				str_a = data.getStringExtra("aname");
				str_pcode = data.getStringExtra("pcode");
				str_ccode = data.getStringExtra("ccode");
				str_acode = data.getStringExtra("acode");
				// The str_* fields already hold the new values even when one is empty and the
				// display is left as it was.
				if (str_p.equals("")||str_c.equals("")||str_a.equals("")||str_pcode.equals("")||str_ccode.equals("")||str_acode.equals("")) {
					return;
				}else {
					// E.g. province A, city B and area C display as "A-B-C".
					address_et_address.setText(str_p + "-" + str_c + "-" + str_a);//显示为 省-市-区
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogHandle.error("Log", "", e,"/SetAddress/onActivityResult/");
		}
	}

}
