/*
 * Shows the user's wallet: the balance from queryassets and a paged list of finance records.
 * Pull-down reloads both, and pull-up appends the next page. The screen also offers a withdrawal
 * dialog and links to a detail screen and a top-up screen. Both requests run in onCreate, again in
 * onResume and on every pull-down. The shared pageindex decides whether getFinanceList replaces
 * the list or appends to it. yu_e caches the balance for the withdrawal check, and mFlag controls
 * whether the loading dialog appears.
 */
package com.lannevan.soft.ui.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ZhiFuUI;
import com.lannevan.soft.adapter.FinanceAdapter;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.FinanceBean;
import com.lannevan.soft.beans.QXDDBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.utils.MoneyDialog;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.view.MyProcessDialog;
import com.lannevan.soft.view.NoScrollListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class My_Money extends Activity {
    /**
     * The rows shown by the adapter; page 1 replaces this list and later pages are appended to it.
     */
    private List<FinanceBean> mList;
    @ViewInject(R.id.back)
    ImageView back;
    @ViewInject(R.id.my_money_tixian)
    private TextView mMyMoneyTixian;
    @ViewInject(R.id.my_money_jilu)
    private TextView mMyMoneyJilu;
    @ViewInject(R.id.title)
    TextView tittle;
    @ViewInject(R.id.money_ptr_fl)
    private PtrClassicFrameLayout mPtrClassicFrameLayout;
    @ViewInject(R.id.tv_money)
    TextView tv_money;
    /**
     * Stays null until queryassets succeeds with code "0". Until then the server alone checks a
     * withdrawal against the balance.
     */
    private Double yu_e;
    /**
     * The page number is 1-based; both it and pagesize are sent as decimal strings.
     */
    private int pageindex=1;
    private int pagesize=10;
    @ViewInject(R.id.list_finance)
    private NoScrollListView list_finance;
    /**
     * True until the first onPause. After that, reloads no longer show the loading dialog, but
     * dismiss is still called.
     */
    private Boolean mFlag=true;
    private FinanceAdapter adapter;
    private MyProcessDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.vip_moeny);
        ViewUtils.inject(this);
        tittle.setText("我的钱包");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                My_Money.this.finish();
            }
        });
        // Must exist before getFinanceList runs, because that method shows and dismisses it.
        dialog=new MyProcessDialog(this);
        get_momey();
        getFinanceList();
        initPtrClassicFrameLayout();
    }

    private void initPtrClassicFrameLayout() {

        // 下拉刷新
        mPtrClassicFrameLayout.setResistance(1.5f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        // With pull-to-refresh off, a refresh starts on release once the pull passes 1.2 times the
        // header height. The header stays visible while refreshing.
        mPtrClassicFrameLayout.setPullToRefresh(false);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // 上拉刷新
                mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page index is bumped before the request. A failed page is rolled
                        // back in onFailure; an empty one is not, so the next load-more asks for
                        // the page after it.
                        pageindex ++;
                        getFinanceList();
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 2000);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉刷新
                mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 makes the response replace mList instead of
                        // appending; the balance is reloaded as well.
                        pageindex = 1;
                        get_momey();
                        getFinanceList();
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 2000);
            }

        });
    }


    private void get_momey(){
        RequestParams params = new RequestParams();
        params.addBodyParameter("token",Util.getDataOut(My_Money.this,"token"));
        params.addBodyParameter("ch","1");
        String url = getResources().getString(R.string.host)
                .concat("/api/app/userinfo/queryassets");
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    // Only code "0" updates the screen; any other code leaves the old text and the
                    // old yu_e.
                    if(baseBean.getCode().equals("0")){
                        tv_money.setText("￥"+baseBean.getData());
                        // For example, data "12.50" shows "￥12.50" and sets yu_e to 12.5. If the
                        // data does not parse, the text is already set but yu_e keeps its old
                        // value.
                        yu_e = Double.parseDouble(baseBean.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("Vipui","",e,"/My_Money/get_momey/onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }
    private void getFinanceList() {
        // The dialog appears only until the first onPause; later loads run silently.
        if(mFlag) {
            dialog.show();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(My_Money.this, "token"));
        params.addBodyParameter("ch", "1");
        // For example, page 3 with pagesize 10 sends "3" and "10".
        params.addBodyParameter("pageindex", pageindex + "");
        params.addBodyParameter("pagesize", pagesize + "");
        String url = getResources().getString(R.string.host)
                .concat(getString(R.string.getUserFinance));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    Log.d("TGP",baseBean.getData());
                    List<FinanceBean> list = JSONArray.parseArray(baseBean.getData(), FinanceBean.class);
                    // For example, a refresh returning 10 rows replaces the list with those 10; a
                    // following page 2 with 10 rows brings it to 20.
                    if (pageindex == 1) {
                        mList = list;
                        adapter = new FinanceAdapter();
                        adapter.setList(mList);
                        list_finance.setAdapter(adapter);
                        adapter.notifyDataSetInvalidated();
                    } else {
                        // This needs mList and adapter from an earlier page-1 load; if they are
                        // null, the exception is caught, logged and the dialog dismissed.
                        mList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("Vipui", "", e, "/My_Money/getFinanceList/onSuccess");
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(String msg) {
                // Undoes the increment from load-more so the next attempt asks for the same page;
                // page 1 is never decremented.
                if (pageindex > 1) {
                    pageindex--;
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps a later load from showing the dialog over another screen, and closes any dialog
        // still open.
        mFlag=false;
        dialog.dismiss();

    }

    @OnClick({R.id.my_money_tixian, R.id.my_money_jilu, R.id.tv_cmoney})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_money_tixian:
                // Within this case, this local withdrawal dialog shadows the progress-dialog
                // field.
                final MoneyDialog dialog=new MoneyDialog(this);
                // editText holds the remark and input_money holds the amount; both are read only
                // when the positive button is pressed.
                EditText editText = dialog.getEditText();
                final EditText input_money = dialog.getInput_money();
                final String url = getResources().getString(R.string.host).concat("/api/app/userinfo/txapply");
                dialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!input_money.getText().toString().isEmpty()) {
                            // Non-numeric input is rejected with the same prompt as empty input.
                            Double money;
                            try {
                                money=Double.parseDouble(input_money.getText().toString());
                            } catch (NumberFormatException e) {
                                Toast.makeText(My_Money.this, "请输入金额", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // For example, with yu_e 100: "150" gets the balance prompt, "0" or
                            // "-5" gets the non-positive prompt, and "50" is sent.
                            if(yu_e!=null&&money>yu_e){
                                Toast.makeText(My_Money.this, "输入金额不能大于余额", Toast.LENGTH_SHORT).show();
                            }else if(money<=0){
                                Toast.makeText(My_Money.this, "金额不能小于等于0", Toast.LENGTH_SHORT).show();
                            }else {
                                HttpUtils hp = new HttpUtils();
                                RequestParams params = new RequestParams();
                                params.addBodyParameter("token", Util.getDataOut(My_Money.this, "token"));
                                params.addBodyParameter("ch", "1");
                                params.addBodyParameter("remark", editText.getText().toString());
                                // The amount is sent as a Double's string form, so "50" goes out
                                // as "50.0".
                                params.addBodyParameter("price", money + "");
                                // Posted with HttpUtils rather than NetUtils. Gson parses the
                                // reply into QXDDBean, and its desc is shown whatever the outcome.
                                // The balance is not reloaded here.
                                hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<String> responseInfo) {
                                        try {
                                            String s = responseInfo.result.toString();
                                            Gson gson = new Gson();
                                            QXDDBean qb = gson.fromJson(s, QXDDBean.class);
                                            Toast.makeText(My_Money.this, qb.getDesc(), Toast.LENGTH_SHORT).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            LogHandle.error("Vipui", "", e, "/My_Money/onClick/onSuccess");
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException e, String s) {
                                        Toast.makeText(My_Money.this, s, Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // The dialog closes right after the request is sent, without
                                // waiting for the reply.
                                dialog.dismiss();
                            }
                        }else{
                            Toast.makeText(My_Money.this, "请输入金额", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialog.setOnNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();

                break;
            case R.id.my_money_jilu:
                Intent intent=new Intent(this,MoneyDetail.class);
                startActivity(intent);
                break;
            case R.id.tv_cmoney:
                Intent intent1 = new Intent(this, ZhiFuUI.class);
                // These extras are passed unchanged to ZhiFuUI.
                intent1.putExtra("type","正常");
                intent1.putExtra("ctype",1);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first start this runs right after onCreate, so the balance and page 1 are each
        // requested twice; both page-1 replies replace the list.
        pageindex = 1;
        get_momey();
        getFinanceList();
    }
}
