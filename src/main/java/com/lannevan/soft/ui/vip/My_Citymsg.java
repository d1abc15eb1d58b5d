/*
 * Walks the user through a three-level drill-down on one ListView: provinces, then the cities of
 * the chosen province, then the areas of the chosen city. Each level is fetched from the server,
 * shown with its own adapter, and given a new item-click listener that replaces the previous one.
 * A click saves the chosen code and name with Util.saveDataInto, posts a "refreshcity" EventBus
 * event and fetches the next level. The next request reads the parent code back from that storage,
 * so the save has to happen before the fetch. Choosing an area closes the screen.
 */
package com.lannevan.soft.ui.vip;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.AreaAdapter;
import com.lannevan.soft.adapter.CityAdapter;
import com.lannevan.soft.adapter.ProviceAdapter;
import com.lannevan.soft.beans.AreaBean;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.City_CityBean;
import com.lannevan.soft.beans.City_ProviceBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 选择城市
 */
@ContentView(R.layout.vip_citychoose)
public class My_Citymsg extends BaseUI {
    /**
     * The one list shared by all three levels; each successful fetch swaps in a new adapter and a
     * new click listener.
     */
    @ViewInject(R.id.city_list)
    private ListView city_list;
    /**
     * Names of the latest choice at each level; each is also saved to storage, which is what the
     * later requests read.
     */
    private String Provicename;
    private String City_name;
    private String area_name;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        setTitle("选择城市");
    }


    @Override
    protected void prepareData() {
        // Only provinces are requested at start; cities and areas are requested from the click
        // handlers.
        get_cityProvice();
    }


    private void get_cityProvice() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch","1");
        String url = getResources().getString(R.string.host)
                .concat("/api/app/addr/selectAllProvice");
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    // Any failure parsing or binding the data is caught and logged, and nothing
                    // new is shown.
                    List<City_ProviceBean> list = JSONArray.parseArray(
                            baseBean.getData(), City_ProviceBean.class);
                    final ProviceAdapter<City_ProviceBean> adapter = new ProviceAdapter<City_ProviceBean>();
                    adapter.setList(list);
                    city_list.setAdapter(adapter);
                    city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String ProviceCode = list.get(position).getCode();
                            // This must be saved before get_CityData runs, because that request
                            // reads "provicecode" back from storage; otherwise it would send a
                            // stale or missing code.
                            Util.saveDataInto(My_Citymsg.this,"provicecode",ProviceCode);
                            Provicename = list.get(position).getName();
                            Util.saveDataInto(My_Citymsg.this,"provicename",Provicename);
                            // UpdataAddress takes each level's name as it is saved with its code
                            EventBus.getDefault().post(0,"refreshcity");
                            get_CityData();
                        }
                    });
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("Vipui","",e,"/My_Citymsg/get_cityProvice/onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
    /**
     * Replaces the province rows with cities; back() still finishes the whole screen rather than
     * returning to provinces.
     */
    private void get_CityData(){
        RequestParams params = new RequestParams();
        // The parent code comes from storage, not from a field, so it is whatever the last
        // province click saved.
        params.addBodyParameter("proviceCode",Util.getDataOut(My_Citymsg.this,"provicecode"));
        Log.d("-9-0","省份码："+Util.getDataOut(My_Citymsg.this,"provicecode"));
        params.addBodyParameter("ch","1");
        String url = getResources().getString(R.string.host).concat("/api/app/addr/selectAllCity");
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    final List<City_CityBean> lists = JSONArray.parseArray(
                            baseBean.getData(), City_CityBean.class);
                    final CityAdapter<City_CityBean> cityAdapter = new CityAdapter<City_CityBean>();
                    cityAdapter.setList(lists);
                    city_list.setAdapter(cityAdapter);
                    city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Rows are looked up by click position in the same list given to the
                            // adapter, so row order and list order must match.
                            String City_Code = lists.get(position).getCode();
                            // The key "CityCode" is case-sensitive and must match the key
                            // get_areadata reads.
                            Util.saveDataInto(My_Citymsg.this,"CityCode",City_Code);
                            City_name = lists.get(position).getName();
                            Util.saveDataInto(My_Citymsg.this,"cityname",City_name);
                            EventBus.getDefault().post(0,"refreshcity");
                            Log.d("-9-0","城市码："+Util.getDataOut(My_Citymsg.this,"CityCode"));
                            Log.d("p0-0",lists.get(position).getName());
                            get_areadata();

                        }
                    });
                    cityAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("Vipui","",e,"/My_Citymsg/get_CityData/onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {
                // Failures leave the province list and its listener in place, so the user can pick
                // again.
                Log.d("-9-00","city："+msg);
            }
        });
    }
    private void get_areadata(){
        RequestParams params = new RequestParams();
        // Uses the city code the last city click saved.
        params.addBodyParameter("cityCode",Util.getDataOut(My_Citymsg.this,"CityCode"));
        params.addBodyParameter("ch","1");
        String url = getResources().getString(R.string.host).concat("/api/app/addr/selectAllArea");
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    final List<AreaBean> arealist = JSONArray.parseArray(
                            baseBean.getData(), AreaBean.class);
                    final AreaAdapter<AreaBean> areaAdapter = new AreaAdapter<AreaBean>();
                    areaAdapter.setList(arealist);
                    city_list.setAdapter(areaAdapter);
                    city_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The code and name saved here, together with the province and city
                            // entries, form the full stored address.
                            Util.saveDataInto(My_Citymsg.this,"areacode",arealist.get(position).getCode());
                            Log.d("-9-0",arealist.get(position).getCode());
                            area_name = arealist.get(position).getName();
                            Util.saveDataInto(My_Citymsg.this,"areaname",area_name);
                            // finish() only schedules the teardown, so the event post below still
                            // runs in this click.
                            finish();
                            EventBus.getDefault().post(0,"refreshcity");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("Vipui","",e,"/My_Citymsg/get_areadata/onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
}
