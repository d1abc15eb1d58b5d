/*
 * Lets the user pick one value per product attribute and returns the choices as JSON. getsatrrlist
 * loads the attributes for the category id in the "cid" extra into list and the adapter. Tapping a
 * row opens MallDeialScreentUI with that row's values, and the returned value is stored in
 * xuanNumList by typeid, replacing an earlier pick for the same attribute. The right button cuts
 * list down to the picked attributes and values and hands it back with result code 12; the left
 * one closes without a result.
 */
package com.lannevan.soft.ui.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lidroid.mutils.utils.Log;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.MalldeialoAdapter;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.MallDeialScreenoBean;
import com.lannevan.soft.beans.Values;
import com.lannevan.soft.beans.XuanNumBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.logs.LogHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品筛选
 */
@ContentView(R.layout.malldeialscreeno)
public class MallDeialScreenoUI extends BaseUI {

    @ViewInject(R.id.tv_left)
    private TextView tv_left;
    @ViewInject(R.id.tv_right)
    private TextView tv_right;

    @ViewInject(R.id.malldeialscreeno_tv)
    private TextView malldeialscreeno_tv;                                           //筛选选择

    @ViewInject(R.id.malldeialscreeno_lv)
    private ListView malldeialscreeno_lv;

    /**
     * Attributes from the server, each with a typeid and its values. ok prunes this list in place.
     */
    private List<MallDeialScreenoBean> list;

    private MalldeialoAdapter<MallDeialScreenoBean> mdAdapter;
    /**
     * One entry per attribute the user has picked, holding the typeid and the chosen disvalue. The
     * same list is handed to the adapter.
     */
    private List<XuanNumBean> xuanNumList;

    /**
     * Position of the last tapped row, used to find its typeid when the pick comes back.
     */
    private int num;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("商品筛选");
        backGone();
        rightVisible("确定");
        leftVisible("取消");
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void prepareData() {
        mdAdapter = new MalldeialoAdapter<MallDeialScreenoBean>();
        malldeialscreeno_lv.setAdapter(mdAdapter);

        list = new ArrayList<MallDeialScreenoBean>();

        malldeialscreeno_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MallDeialScreentUI.class);
                // The row's values go as an ArrayList extra, so Values must be Serializable.
                // MallDeialScreentUI reads them under "list".
                ArrayList<Values> values = (ArrayList<Values>) ((MallDeialScreenoBean) mdAdapter.getItem(id)).getValues();
                intent.putExtra("list", values);
                startActivityForResult(intent, 11);
                // Setting num after starting the screen still works because the result is
                // delivered later, when this page is back in front.
                num=position;
            }
        });

        xuanNumList = new ArrayList<XuanNumBean>();
        mdAdapter.setXuanNumList(xuanNumList);
        getsatrrlist();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked. MallDeialScreentUI sets 11 along with the chosen Values
        // under "value".
        if (resultCode == 11) {
            Values values = (Values) data.getSerializableExtra("value");

            XuanNumBean bean = new XuanNumBean();
            bean.setTypeid(list.get(num).getTypeid());
            bean.setValue(values.getDisvalue());

            boolean ifSelect = false;
            // For example, with typeid 5 already holding "red", picking "blue" for typeid 5
            // overwrites that entry instead of adding a second one.
            for (int i = 0; i < xuanNumList.size(); i++) {
                if (xuanNumList.get(i).getTypeid() == bean.getTypeid()) {
                    xuanNumList.get(i).setValue(bean.getValue());
                    ifSelect = true;
                }
            }

            if (!ifSelect) {
                xuanNumList.add(bean);
            }
            // Passing the list again lets the adapter show the updated pick.
            mdAdapter.setXuanNumList(xuanNumList);
        }
    }

    @OnClick(R.id.tv_left)
    private void finishs(View v) {

        finish();
    }

    @OnClick(R.id.tv_right)
    private void ok(View v) {

        // Walking backwards keeps indices valid while removing, because dropping item i shifts
        // only items after it, which are already done.
        for (int i = list.size() - 1; i >= 0; i--) {
            boolean ifSelect = false;
            for (int j = 0; j < xuanNumList.size(); j++) {
                if (list.get(i).getTypeid() == xuanNumList.get(j).getTypeid()) {
                    ifSelect = true;
                    for (int k = list.get(i).getValues().size() - 1; k >= 0; k--) {
                        // Values whose disvalue differs from the pick are removed, so each kept
                        // attribute ends with only the matching value.
                        if (!((Values) list.get(i).getValues().get(k)).getDisvalue().equals(xuanNumList.get(j).getValue())) {
                            list.get(i).getValues().remove(k);
                        }
                    }
                }
            }
            if (!ifSelect) {
                // Attributes with no pick are dropped entirely; if nothing was picked, the result
                // is an empty JSON array.
                list.remove(i);
            }
        }

        String json = JSON.toJSONString(list);
        Log.e(json);
        Intent intent = getIntent();
        intent.putExtra("json", json);
        // The result goes back with code 12 and the JSON under "json", on the intent this page was
        // started with.
        setResult(12, intent);
        finish();
    }
    /**
     * 筛选选择
     *
     * @param v
     */
    @OnClick(R.id.malldeialscreeno_tv)
    private void malldeialscreeno(View v) {
        // Reloading replaces list but keeps xuanNumList, so earlier picks stay matched by typeid.
        getsatrrlist();
    }
    private void getsatrrlist() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("cid", getIntent().getStringExtra("cid"));
        String url = getResources().getString(R.string.host).concat(getString(R.string.getatrrlist));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    // The new list replaces the old one, so num and the later pruning refer to
                    // this list.
                    list = JSONArray.parseArray(baseBean.getData(), MallDeialScreenoBean.class);        //筛选选择
                    mdAdapter.setList(list);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("Mall", "", e, "/MallDeialScreenoUI/getsatrrlist/onSuccess");
                }
            }
            //错误原因
            @Override
            public void onFailure(String msg) {                                                         //数据异常提示
                makeText(msg);
            }
        });
    }

}
