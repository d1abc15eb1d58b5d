/*
 * Edits one existing delivery address. The recipient name, phone and detailed address come from
 * the launch extras, along with the address id and coordinates. On confirm, the three fields are
 * trimmed and checked for emptiness in order. A valid form posts an update to the host's
 * updateAddr path. A reply shows the server's description and closes with RESULT_OK, and a failure
 * shows its message and keeps the form open.
 */
package com.lannevan.soft.ui.vip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

/**
 * Desc 地址编辑
 */
@ContentView(R.layout.vip_address_edit)
public class AddressEditUI extends BaseUI {
    @ViewInject(R.id.et_shrxm)
    private EditText et_shrxm;
    @ViewInject(R.id.et_sjhm)
    private EditText et_sjhm;
    @ViewInject(R.id.et_xxdz)
    private EditText et_xxdz;


    /**
     * Empty defaults apply only without extras. With extras, Bundle.getString returns null for any
     * absent key and replaces them.
     */
    private String shrxmStr = "";
    private String sjhmStr = "";
    private String xxdzStr = "";
    private String addressId = "";
    private String longitude = "";
    private String latitude = "";

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shrxmStr = bundle.getString("shrxm");
            sjhmStr = bundle.getString("sjhm");
            xxdzStr = bundle.getString("xxdz");
            addressId = bundle.getString("addressId");
            longitude = bundle.getString("longitude");
            latitude = bundle.getString("latitude");

        }
        et_shrxm.setText(shrxmStr);
        et_sjhm.setText(sjhmStr);
        et_xxdz.setText(xxdzStr);
    }

    @Override
    protected void prepareData() {
        setTitle("编辑地址");
    }

    @OnClick(R.id.btn_sure_address)
    private void Address(View v) {
        // Values are trimmed, so input of only spaces counts as empty.
        shrxmStr = et_shrxm.getText().toString().trim();
        sjhmStr = et_sjhm.getText().toString().trim();
        xxdzStr = et_xxdz.getText().toString().trim();
        // The first empty field in order (name, phone, address) gets a message and focus, and no
        // request is sent.
        if (TextUtils.isEmpty(shrxmStr)) {
            makeText("收货人姓名不能为空！");
            et_shrxm.requestFocus();
        } else if (TextUtils.isEmpty(sjhmStr)) {
            makeText("手机号码不能为空！");
            et_sjhm.requestFocus();
        } else if (TextUtils.isEmpty(xxdzStr)) {
            makeText("详细地址不能为空！");
            et_xxdz.requestFocus();
        } else {
            changeAddress();
        }
    }

    //修改地址
    private void changeAddress() {
        // id, longitude and latitude are sent exactly as received from the extras. Only name,
        // mobile and address come from the form.
        String url = getResources().getString(R.string.host).concat(getResources().getString(R.string.updateAddr));
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("id", addressId);
        params.addBodyParameter("longitude", longitude);
        params.addBodyParameter("latitude", latitude);
        params.addBodyParameter("name", shrxmStr);
        params.addBodyParameter("mobile", sjhmStr);
        params.addBodyParameter("address", xxdzStr);
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean result) {
                try {
                    Toast.makeText(AddressEditUI.this, result.getDesc(), Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK, null);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("Vipui", "", e, "/SetAddress/OnClick/onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {
                makeText(msg);
            }
        });


    }
}
