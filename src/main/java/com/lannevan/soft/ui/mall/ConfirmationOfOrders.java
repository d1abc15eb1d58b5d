/*
 * Shows the confirmation page for redeeming a points item and submits the order. prepareData first
 * fills the item section from the JiFen JSON passed in the "data" extra and loads its picture. It
 * then asks the server for the user's addresses, and the default one (or else the first) fills the
 * address labels and addrid. Tapping shop_ll opens the address page, and an address returned with
 * result code 2 replaces the shown one through the single-address setAddress overload. Tapping the
 * submit label posts item id, count, points, addrid and the remark; on success it closes the page
 * and posts a "refresh" event.
 */
package com.lannevan.soft.ui.mall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.AllAddressBean;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.JiFen;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.shopcar.ShopWebUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 *  积分商品确认订单
 */
@ContentView(R.layout.activity_confirmation)
public class ConfirmationOfOrders extends BaseUI{

    @ViewInject(R.id.combinationcon_bal)
    private TextView send;                                                                  //提交订单

    @ViewInject(R.id.combinationcon_liuyan_et)                                      //买家留言
    private EditText rmark;

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.shop_name_tv)                                                  //收货地址姓名
    private TextView shop_name_tv;

    @ViewInject(R.id.shop_phone_tv)                                                 //收货地址手机号
    private TextView shop_phone_tv;

    @ViewInject(R.id.shop_cityname_tv)                                              //收货地址收货城市
    private TextView shop_cityname_tv;

    @ViewInject(R.id.shop_areaname_tv)                                              //收货地址收货区
    private TextView shop_areaname_tv;

    @ViewInject(R.id.shop_address_tv)                                               //收货地址详细地址
    private TextView shop_address_tv;

    @ViewInject(R.id.title_shop)                                                    //商品名称
    private TextView title_shop;

    @ViewInject(R.id.shop_img)                                                      //商品图片
    private ImageView mImageView;

    @ViewInject(R.id.shopcardatainfo_price)                                         //商品原价
    private TextView shopcardatainfo_price;

    @ViewInject(R.id.shopcon_price)                                                 //消费总价
    private TextView shopcon_price;

    @ViewInject(R.id.shopcon_count)                                                 //购买数量
    private TextView shopcon_count;

    @ViewInject(R.id.shopcarcon_count)                                              //商品总数
    private TextView shopcarcon_count;

    @ViewInject(R.id.num)                                                           //物品数量
    private TextView num;

    @ViewInject(R.id.shop_ll)                                                       //收货地址
    private LinearLayout shop_ll;

    /**
     * Set only by the address request in selectAddrByUserId, so it stays null until that request
     * succeeds.
     */
    private  List<AllAddressBean> addressBean;                                      //收货地址数据
    /**
     * Zero until an address is shown. Both setAddress overloads write it, and the submit check
     * treats zero as no address.
     */
    private int addrid;                                                             //提交的收货地址ID

    private  String mGid;                                                           //商品ID
    private  String mGcount;                                                        //购买数量
    /**
     * Points per unit as a string. It and mGcount must parse as int for the total computed in
     * initData.
     */
    private  String mGpoints;                                                       //购买积分
    private  String mImageUrl;                                                      //商品图片
    private  String mName;                                                          //商品名称

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void prepareData() {

        // The item part is filled from the intent right away, while the address part arrives later
        // through the network callback.
        initData();
        selectAddrByUserId();
    }

    private void initData(){

        // The caller must put a JiFen object as JSON under "data", and every item field below is
        // read from it.
        String data = getIntent().getStringExtra("data");

        Gson gson = new Gson();
        JiFen jiFen = gson.fromJson(data,JiFen.class);

        mGid=jiFen.getId();
        mGcount=jiFen.getCount();
        mGpoints=jiFen.getPoints();
        mImageUrl=jiFen.getImg();
        mName=jiFen.getName();

        title.setText("确认订单");                                                     //标题
        title_shop.setText(mName);                                                   //商品名称
        shopcardatainfo_price.setText(mGpoints);                                    //商品原价
        num.setText(mGcount);                                                      //物品数量
        shopcon_count.setText(mGcount);                                            //购买数量
        shopcarcon_count.setText(mGcount);                                         //商品总数
        // Total points are count times unit points; for example, count "3" and points "50" give
        // 150. If either string is not a whole number, parseInt throws NumberFormatException.
        int Result=Integer.parseInt(mGcount)*Integer.parseInt(mGpoints);          //消费总价
        shopcon_price.setText(String.valueOf(Result));

        //商品图片
        RequestQueue mQueue = Volley.newRequestQueue(this);

        //第三个和第四个参数用于指定允许图片最大的尺寸，如果指定了，会进行一次压缩处理
        ImageRequest ImgReq = new ImageRequest(mImageUrl,
                new Response.Listener<Bitmap>(){
                    @Override
                    public void onResponse(Bitmap response)
                    {
                        // Volley delivers the response on the main thread, so the view can be set
                        // directly here.
                        mImageView.setImageBitmap(response);
                    }
                }, 100, 100,
                null,
                null,
                null);
        // The last constructor argument is the error listener. Because it is null, a failed load
        // is ignored and the view keeps whatever the layout shows.
        mQueue.add(ImgReq);
    }

    /**
     *提交订单
     * @param v
     */
    @OnClick(R.id.combinationcon_bal)
    private void onclick(View v){
        // addressBean is only filled after the address request succeeds, so a tap before then, or
        // an account with no addresses, shows the empty-address message instead of submitting,
        // unless an address was picked on the address page.
        if ((addressBean == null || addressBean.size()==0) && addrid == 0){
          makeText("收货地址不能为空");
        }else {
            RequestParams params = new RequestParams();
            // Channel is fixed at 1, as in the address and attribute requests.
            params.addBodyParameter("ch", String.valueOf(1));                                       //渠道
            // The token saved under "token" identifies the user. It is also sent with the address
            // request and in the address page URL.
            params.addBodyParameter("token", Util.getDataOut(this, "token"));                      //token
            params.addBodyParameter("gid",mGid);                                                  //商品ID
            params.addBodyParameter("gcount",mGcount);                                            //购买数量
            params.addBodyParameter("gpoints",mGpoints);                                         //购买积分
            // The order goes to the address shown: the default one, or the one picked through shop_ll.
            params.addBodyParameter("addrid", String.valueOf(addrid));       //收货地址ID
            params.addBodyParameter("rmark",rmark.getText().toString());                         //买家留言
            // The endpoint is the host string with the order path appended.
            String url  =getResources().getString(R.string.host).concat(getString(R.string.addpointgoodorder));
            NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    try {
                        Toast.makeText(ConfirmationOfOrders.this,"订单提交成功",Toast.LENGTH_SHORT).show();
                        finish();
                        // finish only schedules closing, so posting after it still reaches
                        // subscribers. Those registered for the "refresh" tag receive the integer
                        // 0.
                        EventBus.getDefault().post(0,"refresh");
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogHandle.error("Mall","",e,"/ConfirmationOfOrders/onclick/onSuccess");
                    }
                }
                @Override
                public void onFailure(String msg) {
                    // The server or network message is shown and the page stays open, so the user
                    // can tap submit again.
                    Toast.makeText(ConfirmationOfOrders.this,msg,Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * 收货地址数据
     * @param addressBean
     */
    private void setAddress(List<AllAddressBean> addressBean){
        // Every entry marked as default overwrites the labels, so if several are flagged the last
        // one wins. If none is flagged the first address is shown and sent.
        setAddress(addressBean.get(0));
        for (int i=0;i<addressBean.size();i++){
            // An isdefault value of 1 marks a default. For three addresses where only the second
            // is flagged, the call above first shows the first address, and this branch then
            // replaces it with the second.
            if (addressBean.get(i).getIsdefault()==1){                                                      //默认收货地址
                addrid = addressBean.get(i).getId();
                int ides=addressBean.get(i).getIsdefault();

                shop_name_tv.setText(addressBean.get(i).getName());                                                 //姓名
                shop_phone_tv.setText(addressBean.get(i).getMobile());                                              //手机号
                shop_cityname_tv.setText(addressBean.get(i).getCityname());                                         //地区
                shop_areaname_tv.setText(addressBean.get(i).getAreaname());
                shop_address_tv.setText(addressBean.get(i).getAddress());                                          //收货地址
            }
        }
    }
    private void selectAddrByUserId(){
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", String.valueOf(1));                                       //渠道
        params.addBodyParameter("token", Util.getDataOut(this, "token"));                      //token
        // Address list endpoint; the reply's data is a JSON array of AllAddressBean.
        String url = getResources().getString(R.string.host).concat(getString(R.string.alladdress));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    addressBean = new ArrayList<AllAddressBean>();
                    // If parsing throws, the exception is caught below, addressBean is left as the
                    // empty list and the labels stay unfilled.
                    addressBean = JSONArray.parseArray(baseBean.getData(), AllAddressBean.class);         //收货地址数据
                    // An empty list leaves the labels and addrid untouched, so submitting shows
                    // the empty-address message until one is picked.
                    if (addressBean.size() > 0) {
                        setAddress(addressBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("Mall","",e,"/ConfirmationOfOrders/selectAddrByUserId/onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {
                // After a failed request addressBean stays null, so submit depends on an address
                // picked through shop_ll.
                makeText(msg);
            }
        });
    }

    /**
     * 收货地址跳转
     * @param v
     */
    @OnClick(R.id.shop_ll)
    private void disp(View v){
        Intent intent = new Intent(this, ShopWebUI.class);
        // The address page is a bundled HTML file that gets the token and channel in its query
        // string.
        intent.putExtra("url","file:///android_asset/h5/Receiptaddress.html?token=" + Util.getDataOut(this, "token") + "&ch=1&gm=11");
        intent.putExtra("title", "收货地址");
        // Request code 2 is matched in onActivityResult together with result code 2.
        startActivityForResult(intent, 2);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 2. Leaving the address page without picking gives another result
        // code, and the shown address stays.
        if(requestCode == 2 && resultCode == 2){
            // The picked address arrives as JSON under "disp" and is parsed into one
            // AllAddressBean.
            String result = data.getStringExtra("disp");
            AllAddressBean allBean= JSONObject.parseObject(result,AllAddressBean.class);
            setAddress(allBean);
        }
    }

    /**
     * This overload fills the labels from one address, such as one picked on the address page, and
     * the order goes to it.
     */
    private void setAddress(AllAddressBean addressBean){
        // Overwriting addrid here makes a picked address override the default, even though
        // addressBean still holds the fetched list.
        addrid = addressBean.getId();

        shop_name_tv.setText(addressBean.getName());                                                    //姓名
        shop_phone_tv.setText(addressBean.getMobile());                                                 //手机号
        shop_cityname_tv.setText(addressBean.getCityname());                                            //地区
        shop_areaname_tv.setText(addressBean.getAreaname());
        shop_address_tv.setText(addressBean.getAddress());                                             //收货地址
    }
}
