/*
 * Runs a search screen that keeps a search history and offers hot keywords. The history is a list
 * of RecordBean stored in the application object as one JSON string. setControlBasis reads it and
 * builds tappable history chips, while prepareData and the search button append to it and write it
 * back. initDatas fetches hot keywords from the server and rebuilds their chips; tapping any chip
 * only copies its text into the search box. The search button opens the goods list or the shop
 * list depending on the "type" extra the screen was started with.
 */
package com.lannevan.soft.ui.home.search;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.lidroid.mutils.utils.Log;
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
import com.lannevan.soft.beans.RecordBean;
import com.lannevan.soft.beans.Searchitem;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.mall.MallGVUI;
import com.lannevan.soft.ui.mall.Mall_Shop;
import com.lannevan.soft.ui.vip.Message;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.view.FlowLinearLayout;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.search)
public class SearchUI extends BaseUI{
   @ViewInject(R.id.search_ed)
   private EditText  search_ed;



    @ViewInject(R.id.fll_search_hot)
    FlowLinearLayout   fll_search_hot;
    @ViewInject(R.id.fll_search_hostory)
    private FlowLinearLayout fll_search_hostory;
    @ViewInject(R.id.txt_search_hostory)
    TextView tv_hot;

    @ViewInject(R.id.search_sousuo_iv)
    private ImageView search_sousuo_iv;
    @ViewInject(R.id.serch_ll)
    private LinearLayout serch_ll;
    /**
     * Copy of the "type" intent extra; "goods" sends searches to the goods list, and any other
     * value sends them to the shop list.
     */
    private String pop_type;
    private String kaywords;
    /**
     * Search history; it starts empty so the size check in setControlBasis works when nothing is
     * stored, and it becomes null after the history is deleted.
     */
    private List<RecordBean> list=new ArrayList<RecordBean>();
    private Searchitem mSearchitem;
    /**
     * Hot keywords from the last successful response.
     */
    private List<Searchitem.DataBean> data;

    @Override
	protected void back() {
		finish();
	}
	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(this);
		String json= application.getSearch();
		if(!TextUtils.isEmpty(json)){
			// When nothing is stored, or the string is empty after deletion, the empty starting
			// list stays in place.
			list= JSONArray.parseArray(json, RecordBean.class);
		}
        if(list.size()>0){
            serch_ll.setVisibility(View.VISIBLE);

        }else{
            serch_ll.setVisibility(View.GONE);
        }
        pop_type = getIntent().getStringExtra("type");
        initView();

	}
	@Override
	protected void prepareData() {
		// Only non-empty box text is recorded here, and unlike sousuoClick no matching entry is
		// removed first.
		if(!TextUtils.isEmpty(search_ed.getText().toString())){
			RecordBean recordBean=new RecordBean();
			recordBean.setRecorde(this.search_ed.getText().toString());
			list.add(recordBean);
			String jsons= JSON.toJSONString(list);
			application.setSearch(jsons);

		}
		initDatas();
	}
    private  void initDatas(){

          String url=  getResources().getString(R.string.host).concat(getResources().getString(R.string.guanjianzi));
        HttpUtils hp = new HttpUtils();
        RequestParams params=new RequestParams();
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        // A failed request is ignored, leaving the hot keyword area as it was.
        hp.send(HttpRequest.HttpMethod.POST, url, params,new RequestCallBack<Object>() {
            @Override
            public void onFailure(HttpException e, String s) {
            }

            @Override
            public void onSuccess(ResponseInfo<Object> responseInfo) {
                Log.d("tgp", responseInfo.result.toString());
                try {
                    Gson gson=new Gson();
                    // Any exception from parsing or from building the chips, for example a null
                    // data list, is caught and logged.
                    mSearchitem=gson.fromJson(responseInfo.result.toString(), Searchitem.class);
                    data = mSearchitem.getData();
                     Log.d("tgp",data.size()+"");
                    fll_search_hot.removeAllViews();
                    LayoutInflater inflater=LayoutInflater.from(SearchUI.this);


                    for(int i=0;i<data.size();i++){
                        // This local shadows the tv_hot field and is final so the click listener
                        // can read its own text.
                        final   TextView tv_hot = (TextView) inflater.inflate(R.layout.tv, null);

                        tv_hot.setText(data.get(i).getName());
                        tv_hot.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                search_ed.setText(tv_hot.getText());
                            }
                        });
                        fll_search_hot.addView(tv_hot);

                    }

                }
                catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("Search", "", e, "/SearchUI/initDatas/onSuccess");
                }

            }
        });
	}
    @OnClick(R.id.txt_search_hostory_dele)
    private void deleClick(View v){
        serch_ll.setVisibility(View.GONE);
        fll_search_hostory.setVisibility(View.GONE);
         application.setSearch("");
        // initView and sousuoClick both handle a null list, so clearing it here leaves them
        // working.
        list=null;

    }
	
	/**
	 * 跳转到搜索
	 */
	@OnClick(R.id.search_sousuo_iv)
	private void sousuoClick(View v){
        // The blank check trims the text, but the stored and sent term is the untrimmed text.
        if(TextUtils.isEmpty(search_ed.getText().toString().trim())){
            return;
        }else{
            if(list==null){
                list=new ArrayList<RecordBean>();
            }
            // An entry equal to the typed text is removed before the text is appended, so a term
            // searched again moves to the end of the history.
            for(int i=0;i<list.size();i++){
                if(search_ed.getText().toString().equals(list.get(i).getRecorde())){
                    list.remove(i);
                }
            }
            RecordBean recordBean=new RecordBean();
            recordBean.setRecorde(this.search_ed.getText().toString());
            list.add(recordBean);
            String jsons= JSON.toJSONString(list);
            application.setSearch(jsons);

            // Goods searches pass the term as "keyw" with "isSou" set to "yes"; shop searches pass
            // it as "key".
            if(pop_type.equals("goods")){
                Intent intent = new Intent(this, MallGVUI.class);
                intent.putExtra("keyw",search_ed.getText().toString());
                intent.putExtra("isSou", "yes");
                startActivity(intent);
            }else{
                Intent intent = new Intent(this, Mall_Shop.class);
                intent.putExtra("key",search_ed.getText().toString());
                startActivity(intent);
            }
        }
	}
    private void initView(){

        // Old chips are cleared first so that calling this again does not duplicate the history.
        fll_search_hostory.removeAllViews();
        LayoutInflater inflater=LayoutInflater.from(this);

        if(list!=null){
            for(int i=0;i<list.size();i++){
                final   TextView tv= (TextView) inflater.inflate(R.layout.tv, null);
                tv.setText(list.get(i).getRecorde());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        search_ed.setText(tv.getText());
                    }
                });
                fll_search_hostory.addView(tv);

            }
        }


    }
    /**
    * 消息
    */
   @OnClick(R.id.img_message)
   private void messageActivity(View v){
        // An empty stored token is treated as not logged in, so the message screen is not opened.
        if(Util.getDataOut(this, "token").equals("")){
	        makeText("请登陆");
	        return;
        }
	   Intent intent=new Intent(this, Message.class);
	   startActivity(intent);
   }
}
