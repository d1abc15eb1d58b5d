/*
 * Shows a supplier list filtered by a search keyword passed in the "key" intent extra. prepareData
 * sends one POST for page 1 with size 10, and Gson parses the JSON reply into MallShopBean. Its
 * rows are bound to the ListView, and tapping a row opens ShopDetail with that shop's id. When the
 * reply has no rows, the placeholder image is shown instead.
 */
package com.lannevan.soft.ui.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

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
import com.lannevan.soft.adapter.Mall_ShopLv_Adapter;
import com.lannevan.soft.beans.MallShopBean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.home.ShopDetail;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

import java.util.List;

@ContentView(R.layout.mall_shoplist)
public class Mall_Shop extends BaseUI {

    @ViewInject(R.id.shop_list)
    ListView listView;
    @ViewInject(R.id.img_no)
    private ImageView img_no;    // 无数据占位图
    /**
     * Taken from the "key" extra and sent as the "shopname" body parameter; it is null when the
     * extra is absent.
     */
    private String keywords;     // 搜索关键字


    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("供应商列表");

        // get_data reads this field, so it has to be assigned before prepareData triggers the
        // request.
        keywords = getIntent().getStringExtra("key");
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void prepareData() {
        get_data();

    }

    private void get_data() {

        RequestParams params = new RequestParams();

        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        // Paging is fixed at page 1 with size 10, and nothing in this class requests later pages.
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("page", "1");
        params.addBodyParameter("size", "10");
        params.addBodyParameter("shopname", keywords);

        // The endpoint is the host string followed by the glist path, joined with a plain concat.
        String shopListUrl = getResources().getString(R.string.host).concat(
                getString(R.string.glist));

        final HttpUtils hp = new HttpUtils();

        hp.send(HttpRequest.HttpMethod.POST, shopListUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {

                try {
                    String s = info.result.toString();
                    Gson gson = new Gson();
                    // A malformed reply or a null data list throws inside this try, so the list is
                    // left as it was and the error is only logged.
                    MallShopBean bean = gson.fromJson(s, MallShopBean.class);
                    // Final so the click listener can index into it; the adapter is built from
                    // this same list, so a row position maps directly to a list index.
                    final List<MallShopBean.DataBean> list = bean.getData();
                    if (list.size() > 0) {
                        final Mall_ShopLv_Adapter adapter = new Mall_ShopLv_Adapter(Mall_Shop.this, list);
                        listView.setAdapter(adapter);

                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                Intent intent = new Intent(Mall_Shop.this, ShopDetail.class);
                                // The numeric id is sent as a String extra under "shop_id".
                                intent.putExtra("shop_id", String.valueOf(list.get(position).getId()));
                                startActivity(intent);
                            }
                        });
                    } else {
                        // Nothing here hides the placeholder again.
                        img_no.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("Mall", "", e, "/Mall_Shop/get_data/onSuccess");
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
