/*
 * Lets the user request a change of postal address. The screen is filled from the Intent extras,
 * and tapping the region text opens My_Citymsg to pick a new province, city and area. The save
 * button posts the values to the server. Region names are kept in three fields that the Intent
 * load, the refreshcity handler and the save request all share, while region codes are read from
 * stored data only at save time. The activity registers with EventBus during setup, unregisters in
 * onDestroy, and posts refreshaddress after a successful save.
 */
package com.lannevan.soft.ui.vip;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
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
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ContentView(R.layout.updata_address)
public class UpdataAddress extends BaseUI {

    @ViewInject(R.id.tv_address)//详细住址
    EditText et_address;

    @ViewInject(R.id.tv_area)//省市区
    TextView tv_area;

    @ViewInject(R.id.svae_btn)
    Button svae_btn;

    /**
     * Region names start from the Intent extras, are replaced when refreshcity runs, and are sent
     * unchanged as the save request's name parameters.
     */
    String area;
    String city;
    String provice;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        // Without this registration the refreshcity subscriber below would never be called. It is
        // undone in onDestroy.
        EventBus.getDefault().register(this);

        setTitle("申请更换地址");
        et_address.setText(getIntent().getStringExtra("s_address"));
        // The three names are joined with no separator. A missing extra is null, and Java string
        // concatenation turns it into the text "null" in the label.
        tv_area.setText(getIntent().getStringExtra("s_province")+
                getIntent().getStringExtra("s_city")+
                getIntent().getStringExtra("s_area"));

        provice = getIntent().getStringExtra("s_province");
        city = getIntent().getStringExtra("s_city");
        area = getIntent().getStringExtra("s_area");
    }

    @Override
    protected void prepareData() {

    }

    /**
     * Runs when an event tagged refreshcity is posted, and the int argument is not used. It
     * reloads the three names from stored data, refreshes the label, and stores the street address
     * currently typed under xxaddress.
     */
    @Subscriber(tag = "refreshcity")
    public void refreshcity(int tag) {
        provice = Util.getDataOut(this, "provicename");
        city = Util.getDataOut(this, "cityname");
        area = Util.getDataOut(this, "areaname");
        Util.saveDataInto(this,"xxaddress",et_address.getText().toString());
        tv_area.setText(provice + city + area);
    }

    @OnClick(R.id.tv_area)
    private void onclick(View view) {
        startActivity(new Intent(UpdataAddress.this,My_Citymsg.class));
    }


    @OnClick(R.id.svae_btn)
    private void onsave(View view) {
        /**
         * 修改地址
         */
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(this,"token"));
        params.addBodyParameter("provincename",provice);
        params.addBodyParameter("cityname",city);
        params.addBodyParameter("areaname",area);
        // The codes are read from stored data when save is pressed, not from the Intent. So they
        // are whatever is stored under these keys at that moment, independent of the name fields.
        params.addBodyParameter("provincecode",Util.getDataOut(this,"provicecode"));
        params.addBodyParameter("citycode",Util.getDataOut(this,"CityCode"));
        params.addBodyParameter("areacode",Util.getDataOut(this,"areacode"));
        params.addBodyParameter("address",et_address.getText().toString());
        params.addBodyParameter("ch","1");

        String url = getResources().getString(R.string.host).concat("/api/app/userinfo/applyUserAddr");
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    // Code "0" counts as success, which shows the server's description and closes
                    // the screen. Any other code shows the fixed "no change" message instead of
                    // the server's text.
                    if(baseBean.getCode().equals("0")){
                        makeText(baseBean.getDesc());
                        finish();
                        // Sent after finish so that any subscriber to refreshaddress can reload
                        // the address it shows.
                        EventBus.getDefault().post(0,"refreshaddress");
                    }else {
                        makeText("数据未做修改，无需保存");
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    LogHandle.error("Vipui","",e,"/UpdataAddress/onsave/onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {
                makeText(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
