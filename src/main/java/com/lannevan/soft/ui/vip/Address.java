/*
 * Lists the user's delivery addresses from the server, lets the caller pick one, and opens either
 * an edit screen or a create screen. prepareData starts getAddress, which posts the token to the
 * host's alladdress path. The reply is read once for its code and again for its address list. Code
 * 0 fills the list and the button, and -401 opens the login screen. The isEditAddress flag set
 * there decides where the button goes. Both targets are started with request code 1, and their
 * return reloads the list.
 */
package com.lannevan.soft.ui.vip;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.lannevan.soft.adapter.AddressAdapter;
import com.lannevan.soft.beans.AddressBean;
import com.lannevan.soft.beans.MainBean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.view.NoScrollListView;

import java.util.List;

@ContentView(R.layout.vip_address)
public class Address extends BaseUI {
    private AddressAdapter adapter;
    /**
     * True only after a loaded list had at least one entry. It selects editing the first address
     * over creating a new one.
     */
    private boolean isEditAddress = false;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.address_lv)
    private NoScrollListView address_lv;
    @ViewInject(R.id.address_btn)
    private Button address_btn;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        title.setText("收货地址");
    }

    @Override
    protected void prepareData() {
        getAddress();
        // The caller's "address" extra equal to "false" disables the list. Any other value enables
        // it. getAddress has only been started at this point, so the list may still be empty.
        if (getIntent().getStringExtra("address").equals("false")) {
            address_lv.setEnabled(false);
        } else {
            address_lv.setEnabled(true);
        }
    }

    public void getAddress() {
        HttpUtils ht = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("ch", "1");
        String url = getResources().getString(R.string.host).concat(getResources().getString(R.string.alladdress));
        ht.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                try {
                    Log.d("getAddress", result.result.toString());
                    Gson gson = new Gson();
                    // The same body is parsed twice: first as MainBean to read the code, then as
                    // AddressBean for the data list.
                    MainBean mb = gson.fromJson(result.result.toString(), MainBean.class);
                    if (mb.getCode() == 0) {
                        final AddressBean ab = gson.fromJson(result.result.toString(),
                                AddressBean.class);
                        final List<AddressBean.DataBean> list = ab.getData();
                        // Example: one address gives isEditAddress=true and the label "申请修改地址". An
                        // empty list gives false and "新建地址".
                        if (list.size() > 0) {
                            isEditAddress = true;
                            address_btn.setText("申请修改地址");
                        } else {
                            isEditAddress = false;
                            address_btn.setText("新建地址");
                        }
                        adapter = new AddressAdapter(Address.this, list);
                        address_lv.setAdapter(adapter);
                        address_lv
                                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                    @Override
                                    public void onItemClick(AdapterView<?> parent,
                                                            View view, int position, long id) {

                                        // The tapped DataBean is attached as Parcelable "disp" to
                                        // this screen's own launch intent and returned with result
                                        // code 2.
                                        Intent intent = getIntent();
                                        Bundle bundle = new Bundle();
                                        AddressBean.DataBean disp = list
                                                .get(position);
                                        bundle.putParcelable("disp", disp);
                                        intent.putExtras(bundle);
                                        setResult(2, intent);
                                        finish();
                                    }
                                });

                    } else if (mb.getCode() == -401) {
                        startActivity(new Intent(Address.this,
                                LoginUI.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    @OnClick(R.id.address_btn)
    private void Address(View v) {
        if (isEditAddress) {
            Intent eintent=new Intent(this, LocateSelectUI.class);
            // isEditAddress is set only after a non-empty list was loaded, which is what makes
            // index 0 available here.
            eintent.putExtra("shrxm",   ((AddressBean.DataBean) adapter.getListData().get(0)).getName());
            eintent.putExtra("sjhm",  ((AddressBean.DataBean) adapter.getListData().get(0)).getMobile());
            eintent.putExtra("addressId",((AddressBean.DataBean) adapter.getListData().get(0)).getId()+"");
            startActivityForResult(eintent, 1);
        } else {
            Intent intent = new Intent(this, SetAddress.class);
            intent.putExtra("title_address", "创建收货地址");
            intent.putExtra("mFlag", "false");
            startActivityForResult(intent, 1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 both reload the addresses, whatever the result code.
        if (requestCode == 1) {
            getAddress();
        }
        if (requestCode==2){
            getAddress();
        }
    }
}
