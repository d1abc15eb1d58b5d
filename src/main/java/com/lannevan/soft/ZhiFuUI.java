/*
 * Runs the checkout screen, which either pays an existing order (ctype 0) or tops up the account
 * balance (ctype 1). onResume reads the intent extras, which set the mode, the layout and the
 * order number, and for ctype 0 getmoney fetches the amount due; onResume also parses the result
 * string a bank app sends back. Each payment row's click handler posts the order number and a
 * channel code to the backend. The reply is handed to UnifyPayPlugin, UPPayAssistEx, BankABCCaller
 * or an AbcWebView page. Outcomes return through onResume, onActivityResult, onResult and the
 * EventBus subscriber methods, which close the screen on success and on failure or cancel only
 * when canFinish is set.
 */
package com.lannevan.soft;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.example.caller.BankABCCaller;
import com.google.gson.Gson;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.PayInfoPbject;
import com.lannevan.soft.beans.PayResponseBean;
import com.lannevan.soft.beans.YuePayOKBean;
import com.lannevan.soft.beans.payBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.TabUI;
import com.lannevan.soft.ui.mall.OrderList;
import com.lannevan.soft.ui.shopcar.AbcWebView;
import com.lannevan.soft.ui.shopcar.PaySeccessful;
import com.lannevan.soft.ui.shopcar.SignUtils;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;
import com.lannevan.soft.utils.DbClickListener;
import com.lannevan.soft.utils.Java4HtmlUtils;
import com.lannevan.soft.utils.MProgressDialog;
import com.lannevan.soft.utils.PayDialog;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ContentView(R.layout.pay_choose)
public class ZhiFuUI extends BaseUI implements Java4HtmlUtils.AppPOSTdata, UnifyPayListener {
    /**
     * Used as Message.what when pay() posts the Alipay result string from its worker thread to
     * mHandler.
     */
    private final static int SDK_PAY_FLAG = 11;
    private final static int SDK_CHECK_FLAG = 12;
    private PopupWindow popupWindow;
    /**
     * Holds "正常" unless onResume gets a different "type" extra; back() and onKeyDown close this
     * screen on "正常", and for any other value they open TabUI with type 5 first.
     */
    private String type = "正常";
    // 商户PID
    public String PARTNER;
    // 商户收款账号
    public String SELLER;
    // 商户私钥，pkcs8格式
    public String RSA_PRIVATE;
    String Pid;
    String Private_key;
    public String notifyurl;
    String sellerId;
    /**
     * payType and statas copy fields of payinfo once getmoney succeeds; get_yuepay reads the
     * status from payinfo itself, not from statas.
     */
    String payType;
    String statas;
    /**
     * Receives the Alipay result from pay()'s background thread (what = SDK_PAY_FLAG, obj = result
     * string) and a what = 2 message from zhifubao_pay once the Alipay settings have arrived.
     */
    private Handler mHandler;
    /**
     * Created on the first showDialog call and reused for every later request.
     */
    private MProgressDialog progressDialog;
    /**
     * Comes from the "payinfo" extra only in order mode. getmoney overwrites its fee (desc) and
     * total, and yue_pay and pay() read those values back.
     */
    private PayInfoPbject payinfo;
    String totalMoeny;
    @ViewInject(R.id.nonghang_pay)
    private RelativeLayout nonghang_pay;
    @ViewInject(R.id.nonghangdaijika_pay)
    private RelativeLayout nonghangdaijika_pay;
    @ViewInject(R.id.pufa_pay)
    private RelativeLayout pufa_pay;
    @ViewInject(R.id.yue_pay)
    RelativeLayout yue_pay;
    /**
     * zfbPay and zhifubao_pay are bound to the same view id; the click listener is attached
     * through zhifubao_pay.
     */
    @ViewInject(R.id.zhifubao_pay)
    private RelativeLayout zfbPay;
    @ViewInject(R.id.zhifubao_pay)
    RelativeLayout zhifubao_pay;
    @ViewInject(R.id.tv_ddh)
    private TextView tv_ddh;
    @ViewInject(R.id.total_pay)
    private TextView tv_totalpay;
    @ViewInject(R.id.weixin_pay)
    RelativeLayout weixin_pay;
    @ViewInject(R.id.tv_banlce)
    TextView tv_money;
    @ViewInject(R.id.yinlian_pay)
    RelativeLayout yinlian_pay;
    /**
     * The recharge amount row that holds et_money; onResume shows it only when ctype is 1, and
     * rechargeAdd and pay() parse et_money.
     */
    @ViewInject(R.id.ll_cmoney)
    LinearLayout ll_cmoney;
    @ViewInject(R.id.et_money)
    EditText et_money;
    @ViewInject(R.id.ll_order)
    LinearLayout ll_order;
    @ViewInject(R.id.ll_other_pay)
    LinearLayout ll_other_pay;
    /**
     * The fee row that getmoney shows only when the returned fee parses to a value above zero.
     */
    @ViewInject(R.id.ll_sxf)
    LinearLayout ll_sxf;
    @ViewInject(R.id.tv_sxf)
    private TextView tv_sxf;
    /**
     * Request code passed to requestPermissions in getPersimmions; onRequestPermissionsResult does
     * not check it.
     */
    private final int ACCESS_CAMERA = 127;
    @Override
    protected void onDestroy() {
        // Pairs with the register call in setControlBasis, so the @Subscriber methods stop
        // receiving events once the activity is gone.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void back() {
        // Mirrors the back-key branch in onKeyDown, so the toolbar back action and the hardware
        // key lead to the same screen.
        if (type.equals("正常")) {
            finish();
        } else {
            Intent intent = new Intent(this, TabUI.class);
            intent.putExtra("type", 5);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void setControlBasis() {
        // Registers with the UnifyPayPlugin singleton so that onResult is called, and with
        // EventBus so that alipayMsg and wXPayMsg receive tagged events.
        MyApplication.getInstance().addActivity(this);
        UnifyPayPlugin.getInstance(this).setListener(this);
        EventBus.getDefault().register(this);
        setTitle("收银台");
        getPersimmions();
        Bundle bd =getIntent().getExtras();
        // getBoolean returns false when "canFinish" is absent, so by default a failed or cancelled
        // payment leaves the screen open.
        if(null!=bd){
            canFinish = bd.getBoolean("canFinish");
        }
        setListener();
    }

    @Override
    protected void prepareData() {
        // get_momey loads the balance that the balance-pay click compares against the total.
        get_momey();
        // ctype is assigned in onResume and starts at -1, so the 60-minute notice appears only if
        // ctype is already 0 when this method runs.
        if (ctype == 0) {
            showCustomToast("亲，请在60分钟内完成支付，超时将自动取消");
        }
    }
    /**
     * Selects the screen mode: 0 pays the order from the "payinfo" extra, 1 is a balance recharge,
     * and any other value (including -1 when the extra is missing) makes onResume finish the
     * activity.
     */
    private int ctype = -1;
    /**
     * In order mode this is the payinfo order number; in recharge mode rechargeAdd replaces it
     * with the order number the server returns for the recharge.
     */
    private String orderNumberStr = "";

    @Override
    protected void onResume() {
        super.onResume();
        // This method runs on every resume. It first handles the result string a bank app may have
        // left in the intent, then reapplies the mode extras, so getmoney fetches the amount again
        // each time order mode resumes.
        Bundle paramExtras = getIntent().getExtras();
        String str = paramExtras != null ? paramExtras.getString("from_bankabc_param") : null;
        LogHandle.error("ShopCar", "","-param-"+str, "/ZhiFuUI/nonghang/onSuccess");
        // The string is parsed only when it holds at least one '&'. Example: "STT=0000&Msg=ok"
        // splits into two parts, STR becomes "0000" (text after "STT=") and msgr becomes "ok"
        // (text after "Msg=").
        if (str != null&&!"".equals(str)&&str.indexOf("&")!=-1)
        {
            String STR="";
            String msgr="";
            String[] args = str.split("&");
            if(args.length>0){
                for(int i=0;i<args.length;i++){
                    if(args[i].indexOf("STT")!=-1){
                        STR=args[i].substring(args[i].indexOf("STT=")+4);
                    }
                    if(args[i].indexOf("Msg")!=-1){
                        msgr=args[i].substring(args[i].indexOf("Msg=")+4);
                    }
                }
            }

            // STT "0000" counts as paid. In order mode without a stored token the user is sent to
            // LoginUI; otherwise OrderList opens with type "2". The return in each branch skips
            // the extras handling below.
            if("0000".equals(STR)){
                MyApplication.getInstance().finishActivity(this);
                if(ctype == 0){
                    if(TextUtils.isEmpty(Util.getDataOut(this,"token"))){
                        startActivity(new Intent(this,LoginUI.class));
                        MyApplication.getInstance().finishAllActivity(ZhiFuUI.class);
                        return;
                    }
                    Intent intent = new Intent(this,OrderList.class);
                    intent.putExtra("type","2");
                    startActivity(intent);
                    MyApplication.getInstance().finishAllActivity(ZhiFuUI.class);
                    return;
                }else{
                    MyApplication.getInstance().finishAllActivity(ZhiFuUI.class);
                    return;
                }

            }else  if("9999".equals(STR)){
                makeText( "取消支付");
            }else{
                makeText( msgr);
            }
        }
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        if (b != null) {
            if (b.getString("type") != null) {
                type = b.getString("type");
                // The type is also persisted under the "type" key, so it outlives this activity.
                Util.saveDataInto(this, "type", type);
            }
            ctype = getIntent().getIntExtra("ctype", -1);
            if (ctype == 0) {
                payinfo = (PayInfoPbject) b.getSerializable("payinfo");
                if(payinfo != null){
                    orderNumberStr = payinfo.getOrderNun();
                }
                // Order mode shows the order number, the total and the extra channels, and hides
                // the recharge amount input. getmoney then fills in the amount and the fee.
                ll_other_pay.setVisibility(View.VISIBLE);
                ll_order.setVisibility(View.VISIBLE);
                ll_cmoney.setVisibility(View.GONE);
                getmoney();
            }else if(1 ==ctype){
                // Recharge mode shows the amount input and hides the order row, the balance and
                // credit-card rows, the two web-pay rows and the ll_other_pay group.
                ll_order.setVisibility(View.GONE);
                ll_cmoney.setVisibility(View.VISIBLE);

                nonghangdaijika_pay.setVisibility(View.GONE);
                yue_pay.setVisibility(View.GONE);
                pufa_pay.setVisibility(View.GONE);
                yinlian_pay.setVisibility(View.GONE);
                ll_other_pay.setVisibility(View.GONE);
            }else{
                finish();
            }

        }
    }

    private void getmoney() {
        // Posts the order group number and takes desc as the fee and data as the total. Example:
        // desc "2.5", data "100" shows the fee row with 2.5, displays "100.00" and saves "100"
        // under "payMo" and "m".
        String url = getResources().getString(R.string.host).concat(getResources().getString(R.string.pay_getmoney));
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("token", Util.getDataOut(this, "token"));
        rp.addBodyParameter("ch","1");
        rp.addBodyParameter("groupnum", orderNumberStr);

        NetUtils.getNetUtils().send(url, rp, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean data) {
                // The response code is a string here, so success is the exact text "0".
                if (data.getCode().equals("0")) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    payinfo.setDesc(data.getDesc());
                    // An empty fee string, or a fee of zero or below, hides the fee row. The fee
                    // is still written into payinfo either way.
                    if (!data.getDesc().equals("") && Double.valueOf(data.getDesc()) > 0) {
                        ll_sxf.setVisibility(View.VISIBLE);
                        tv_sxf.setText(data.getDesc());
                    } else {
                        ll_sxf.setVisibility(View.GONE);
                    }
                    // An empty total keeps the amount that came in with the payinfo extra.
                    if (!data.getData().equals("")) {
                        payinfo.setTotalMoeny(data.getData());
                    }
                    Double price = Double.valueOf(payinfo.getTotalMoeny());
                    // Formats to two decimals; for example 99.5 becomes "99.50".
                    String lastPayments = df.format(price);// 格式化显示金额
                    tv_totalpay.setText(lastPayments);
                    Util.saveDataInto(ZhiFuUI.this, "payMo", payinfo.getTotalMoeny());
                    totalMoeny = payinfo.getTotalMoeny();
                    payType = payinfo.getType();
                    statas = payinfo.getStatas();
                    tv_ddh.setText(orderNumberStr);
                    // pay() reads this "m" value back as the Alipay amount before adding the fee.
                    Util.saveDataInto(ZhiFuUI.this, "m", totalMoeny);
                } else {
                    makeText(data.getDesc());
                }
            }

            @Override
            public void onFailure(String desc) {
                makeText(desc);
            }
        });
    }

    @Override
    public void AppPOSTdata() {
    }

    /**
     * Shows a modal warning dialog, not a Toast, whose single button only dismisses it.
     */
    private void showCustomToast(String content) {
        final Dialog wDialog = new Dialog(this, R.style.mDialog);
        wDialog.setContentView(R.layout.view_dialog_warning);
        TextView mTextView = (TextView) wDialog.findViewById(R.id.tv_message);
        Button mEnterBtn = (Button) wDialog.findViewById(R.id.dialogEnterBtn);
        mTextView.setText(content);

        mEnterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wDialog.dismiss();
            }
        });
        wDialog.show();
    }

    private void setListener() {
        // WeChat, Alipay and cloud quick pay all go through getAggregatePayData with channel codes
        // 7, 6 and 10, using the current orderNumberStr.
        weixin_pay.setOnClickListener(new DbClickListener() {
            @Override
            protected void dbClick(View v) {
                getAggregatePayData(orderNumberStr,"7");
            }
        });
        zhifubao_pay.setOnClickListener(new DbClickListener() {
            @Override
            protected void dbClick(View v) {
                getAggregatePayData(orderNumberStr,"6");
            }
        });
        yinlian_pay.setOnClickListener(new DbClickListener() {
            @Override
            protected void dbClick(View v) {
                getAggregatePayData(orderNumberStr,"10");
            }
        });
        nonghang_pay.setOnClickListener(new DbClickListener() {
            @Override
            protected void dbClick(View v) {
                // Order mode requests bank-app data for the order directly. Recharge mode first
                // creates a recharge order with paytype 12, and rechargeAdd then calls
                // nonghangPayTwo with the new number.
                if (ctype == 0) {
                    nonghangPayOne(orderNumberStr);
                } else {
                    rechargeAdd(12);
                }
            }
        });
        nonghangdaijika_pay.setOnClickListener(new DbClickListener() {
            @Override
            protected void dbClick(View v) {
                Intent intent = new Intent(ZhiFuUI.this, AbcWebView.class);
                // The credit-card flow is a web page: the URL carries ch=1, the stored token,
                // paytype 3 and the order number as gc, and AbcWebView loads it from the "abc_url"
                // extra.
                String abc_url = getResources().getString(R.string.host) +
                        "/api/app/pay/abcpay" +
                        "?ch=1&token=" + Util.getDataOut(ZhiFuUI.this, "token") +
                        "&paytype=" + "3" +
                        "&gc=" + orderNumberStr;

                intent.putExtra("abc_url", abc_url);
                intent.putExtra("title", "农行贷记卡");
                startActivity(intent);
            }
        });
        pufa_pay.setOnClickListener(new DbClickListener() {
            @Override
            protected void dbClick(View v) {
                Intent ufintent = new Intent(ZhiFuUI.this, AbcWebView.class);
                // Same web-page route as the credit-card row but against the ylpay endpoint and
                // without a paytype parameter.
                String pufa_url = getResources().getString(R.string.host) +
                        "/api/app/pay/ylpay" +
                        "?ch=1&token=" + Util.getDataOut(ZhiFuUI.this, "token") +
                        "&gc=" + orderNumberStr;
                ufintent.putExtra("abc_url", pufa_url);
                ufintent.putExtra("title", "兴业支付");
                startActivity(ufintent);
            }
        });
        yue_pay.setOnClickListener(new DbClickListener() {
            @Override
            protected void dbClick(View v) {
                // money stays null until get_momey succeeds, and a null balance is treated like
                // too little balance. Example: balance "50.00" against total "80" shows the
                // insufficient-balance toast.
                if (money == null || Double.valueOf(money) < Double.valueOf(payinfo.getTotalMoeny())) {
                    Toast.makeText(ZhiFuUI.this, "您的余额不足", Toast.LENGTH_SHORT).show();
                } else {
                    // The password typed into PayDialog is checked by the server first; only a "0"
                    // code goes on to get_yuepay, which performs the actual deduction.
                    final PayDialog dialog = new PayDialog(ZhiFuUI.this);
                    final EditText editText = (EditText) dialog.getEditText();
                    editText.getText().toString();
                    dialog.setOnPositiveListener(new DbClickListener() {
                        @Override
                        protected void dbClick(View v) {
                            Util.getDataOut(ZhiFuUI.this, "paypwd");
                            RequestParams rp = new RequestParams();
                            rp.addBodyParameter("token", Util.getDataOut(ZhiFuUI.this, "token"));
                            rp.addBodyParameter("pass", editText.getText().toString());
                            rp.addBodyParameter("ch", "1");
                            String url = getResources().getString(R.string.host).concat(getString(R.string.checkpaypass));
                            NetUtils.getNetUtils().send(url, rp, new NetUtils.NetBack() {
                                @Override
                                public void onSuccess(BaseBean data) {
                                    if (data.getCode().equals("0")) {
                                        get_yuepay();
                                    } else {
                                        makeText(data.getDesc());
                                    }
                                }

                                @Override
                                public void onFailure(String desc) {
                                    makeText(desc);
                                }
                            });
                            // The dialog is dismissed right after sending, so the check's result
                            // is reported later through toasts or the success screen, not in the
                            // dialog.
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnNegativeListener(new DbClickListener() {
                        @Override
                        protected void dbClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * 农行支付请求:
     */
    private void nonghangPayOne(String orderNum) {
        // Asks the backend for bank-app payment data for an order group. Code 0 passes the
        // returned data to BankABCCaller together with this app's package and this activity's
        // class name. onResume then parses the "from_bankabc_param" string that comes back.
        String url = getResources().getString(R.string.host).concat(getResources().getString(R.string.nonghangPayOne));
        RequestParams rp = new RequestParams();
        HttpUtils hp = new HttpUtils();
        rp.addBodyParameter("token", Util.getDataOut(this, "token"));
        rp.addBodyParameter("groupnum", orderNum);
        rp.addBodyParameter("ch", "1");
        hp.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    String desc = json.getString("desc");
                    int code = json.getInt("code");
                    if (code == 0) {
                        String data = json.getString("data");
                        if (BankABCCaller.isBankABCAvaiable(ZhiFuUI.this)) {
                            BankABCCaller.startBankABC(ZhiFuUI.this, "com.lannevan.soft", "com.lannevan.soft.ZhiFuUI", "pay", data);
                        } else {
                            makeText("没安装农行掌银，或已安装农行掌银版本不支持");
                        }
                    } else if (100 == code) {
                        makeText("改订单已经支付过了");
                        finish();
                    } else {
                        makeText(desc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                makeText(s);
            }
        });
    }

    /**
     * 聚合支付下单：6 支付宝，7 微信，10 云闪付
     */
    private void getAggregatePayData(String orderNumStr,String payTypeStr) {
        // Single entry point for the aggregated channels. The server returns a data string that is
        // passed unchanged to the SDK call for the channel: 6 goes to payAliPayMiniPro, 7 to payWX
        // and 10 to payCloudQuickPay.
        String url = getResources().getString(R.string.host).concat(getResources().getString(R.string.getAggregatePayData));
        RequestParams rp = new RequestParams();
        HttpUtils hp = new HttpUtils();
        rp.addBodyParameter("token", Util.getDataOut(this, "token"));
        rp.addBodyParameter("groupnum", orderNumStr);
        rp.addBodyParameter("paytype", payTypeStr);
        rp.addBodyParameter("ch", "1");
        showDialog();
        hp.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String resultStr = responseInfo.result;
                    // fastjson maps the reply onto PayResponseBean with an int code, unlike
                    // getmoney, which compares a string code.
                    PayResponseBean bean = JSON.parseObject(resultStr,PayResponseBean.class);
                    int code = bean.getCode();
                    String desc = bean.getDesc();
                    // The progress dialog is closed before branching, so it is already gone when
                    // the payment SDK opens its own UI.
                    dismissDialog();
                    if(code == 0){
                        String data = bean.getData();
                        if("6".equals(payTypeStr)){
                            payAliPayMiniPro(data);
                        }else if("7".equals(payTypeStr)){
                            payWX(data);
                        }else if("10".equals(payTypeStr)){
                            payCloudQuickPay(data);
                        }
                    }else{
                        makeText(desc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissDialog();
                makeText(s);
            }
        });
    }
    /**
     * 农行微信
     *
     * @param orderNumStr
     */
    private void nonghangPayWx(String orderNumStr) {
        String url = getResources().getString(R.string.host).concat(getResources().getString(R.string.nonghangPayWx));
        RequestParams rp = new RequestParams();
        HttpUtils hp = new HttpUtils();
        rp.addBodyParameter("token", Util.getDataOut(this, "token"));
        rp.addBodyParameter("groupnum", orderNumStr);
        rp.addBodyParameter("ch", "1");
        hp.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    String desc = json.getString("desc");
                    int code = json.getInt("code");
                    if (code == 0) {
                        String data = json.getString("data");
                        if (BankABCCaller.isBankABCAvaiable(ZhiFuUI.this)) {
                            BankABCCaller.startBankABC(ZhiFuUI.this, "com.lannevan.soft", "com.lannevan.soft.ZhiFuUI", "pay", data);
                        } else {
                            makeText("没安装农行掌银，或已安装农行掌银版本不支持");
                        }
                    } else if (100 == code) {
                        makeText("改订单已经支付过了");
                        finish();
                    } else {
                        makeText(desc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                makeText(s);
            }
        });
    }

    /**
     * 农行支付2
     *
     * @param orderNumber
     */
    private void nonghangPayTwo(String orderNumber) {
        // Recharge counterpart of nonghangPayOne. It sends the number as "gc" instead of
        // "groupnum" and shows the progress dialog while waiting; the success, already-paid and
        // error branches work the same way.
        String url = getResources().getString(R.string.host).concat(getResources().getString(R.string.nonghangPayTwo));
        RequestParams rp = new RequestParams();
        HttpUtils hp = new HttpUtils();
        rp.addBodyParameter("token", Util.getDataOut(this, "token"));
        rp.addBodyParameter("gc", orderNumber);
        rp.addBodyParameter("ch", "1");
        showDialog();
        hp.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    String desc = json.getString("desc");
                    int code = json.getInt("code");
                    dismissDialog();
                    if (code == 0) {
                        String data = json.getString("data");
                        if (BankABCCaller.isBankABCAvaiable(ZhiFuUI.this)) {
                            BankABCCaller.startBankABC(ZhiFuUI.this, "com.lannevan.soft", "com.lannevan.soft.ZhiFuUI", "pay", data);
                        } else {
                            makeText("没安装农行掌银，或已安装农行掌银版本不支持");
                        }
                    } else if (100 == code) {
                        makeText("改订单已经支付过了");
                        finish();
                    } else {
                        makeText(desc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissDialog();
                makeText(s);
            }
        });
    }

    private void nonghang_pay(String gc) {
        Intent intent = new Intent(this, AbcWebView.class);
        String abc_url = getResources().getString(R.string.host);
        if (ctype == 1) {
            abc_url += getResources().getString(R.string.recharge_abcpay);
        }else{
            abc_url+= "/api/app/pay/abcpay";
        }
        abc_url += "?ch=1&token=" + Util.getDataOut(this, "token") +
                "&paytype=" + "A" +
                "&gc=" + gc;
        intent.putExtra("abc_url", abc_url);
        intent.putExtra("title", "农行支付");
        startActivity(intent);
    }

    private void wx_pay(String gc) {
        Intent intent = new Intent(this, AbcWebView.class);
        String abc_url = getResources().getString(R.string.host).concat(getResources().getString(R.string.nonghangPayWx));
        abc_url += "?ch=1&token=" + Util.getDataOut(this, "token") +
                "&paytype=" + "A" +
                "&groupnum=" + gc;
        intent.putExtra("abc_url", abc_url);
        intent.putExtra("title", "微信支付");
        startActivity(intent);
    }
    /**
     * 余额支付
     */
    private void get_yuepay() {
        String url_yue = getResources().getString(R.string.host).concat(getResources().getString(R.string.yuezhifu));
        RequestParams rp = new RequestParams();
        HttpUtils hp = new HttpUtils();
        rp.addBodyParameter("token", Util.getDataOut(this, "token"));
        rp.addBodyParameter("ch", "1");
        rp.addBodyParameter("groupnum", orderNumberStr);
        rp.addBodyParameter("status", payinfo.getStatas());
        showDialog();
        hp.send(HttpRequest.HttpMethod.POST, url_yue, rp, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Gson gson = new Gson();
                    YuePayOKBean ypob = gson.fromJson(responseInfo.result.toString(), YuePayOKBean.class);
                    int code = ypob.getCode();
                    dismissDialog();
                    if (code == 0) {
                        Intent intent = new Intent(ZhiFuUI.this, PaySeccessful.class);
                        intent.putExtra("name", "余额支付");
                        intent.putExtra("money", tv_totalpay.getText());
                        intent.putExtra("type", type);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    dismissDialog();
                    e.printStackTrace();
                    LogHandle.error("ShopCar", "", e, "/ZhiFuUI/get_yuepay/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissDialog();
                Toast.makeText(ZhiFuUI.this, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 微信支付
     */
    private void weixin_pay() {
        if (ctype == 0) {
            Util.getDataOut(this, "m");
            String order_id = orderNumberStr;
            wpay(order_id);
        } else {
            rechargeAdd(7);
        }
    }

    /**
     * Parses the typed amount; text that does not parse leaves 0. Example: "abc" or "-5" triggers
     * the prompt, while "20" goes on to the server.
     */
    private void rechargeAdd(final int paytype) {
        Double money = 0.00;
        try {
            money = Double.valueOf(et_money.getText().toString());
        } catch (Exception e) {
        }
        if (money <= 0) {
            makeText("请输入充值金额!");
            return;
        }
        String url = getResources().getString(R.string.host).concat(getResources().getString(R.string.recharge_add));
        RequestParams params = new RequestParams();
        HttpUtils httpUtils = new HttpUtils();
        params.addBodyParameter("ch","1");
        params.addBodyParameter("token", Util.getDataOut(this, "token").toString());
        // The raw text is sent as the price, not the parsed double, so "20.0" reaches the server
        // exactly as typed.
        params.addBodyParameter("price", et_money.getText().toString());
        params.addBodyParameter("paytype", paytype + "");
        showDialog();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resinfo) {
                String info = resinfo.result.toString();
                dismissDialog();
                try {
                    JSONObject jo = new JSONObject(info);
                    // The reply's data is the new recharge order number. It replaces
                    // orderNumberStr so that the follow-up channel call and the out_trade_no built
                    // for Alipay use it.
                    orderNumberStr = jo.getString("data");
                    // Paytype 6 continues with zhifubao_pay, 7 with wpay and 12 with
                    // nonghangPayTwo; any other value only stores the order number.
                    switch (paytype) {
                        case 6:
                            zhifubao_pay();
                            break;
                        case 7:
                            wpay(orderNumberStr);
                            break;
                        case 12:
                            nonghangPayTwo(orderNumberStr);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogHandle.error("ShopCar", "", e, "/ZhiFuUI/weixin_pay/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissDialog();
                makeText(s);
            }
        });
    }

    private void wpay(String order_id) {
        // The WeChat parameters come from one of two endpoints depending on ctype; both get the
        // order number as groupnum and type "0".
        String url = getResources().getString(R.string.host).concat(getResources().getString(R.string.weixin));
        if (ctype == 1) {
            url = getResources().getString(R.string.host).concat(getResources().getString(R.string.recharge_wechatpay));
        }
        RequestParams params = new RequestParams();
        HttpUtils httpUtils = new HttpUtils();
        params.addBodyParameter("ch","1");
        params.addBodyParameter("token", Util.getDataOut(this, "token").toString());
        params.addBodyParameter("groupnum", order_id);
        params.addBodyParameter("type", "0");
        showDialog();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> resinfo) {
                String info = resinfo.result.toString();
                dismissDialog();
                try {
                    JSONObject jo = new JSONObject(info);
                    // data is itself a JSON string, so it is parsed a second time before the seven
                    // PayReq fields are read; a missing key ends in the JSONException branch.
                    String j1 = jo.getString("data");
                    JSONObject j2 = new JSONObject(j1);
                    String appid = j2.getString("appid");
                    Util.saveDataInto(ZhiFuUI.this, "appid", appid);
                    String timestamp = j2.getString("timestamp");
                    String noncestr = j2.getString("noncestr");
                    String packageY = j2.getString("package");
                    String prepayid = j2.getString("prepayid");
                    String partnerid = j2.getString("partnerid");
                    String sign = j2.getString("sign");
                    wx_pay(appid, partnerid, prepayid, noncestr, timestamp, packageY, sign);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogHandle.error("ShopCar", "", e, "/ZhiFuUI/weixin_pay/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * 微信支付
     */
    private void wx_pay(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String packageY, String sign) {
        IWXAPI api = WXAPIFactory.createWXAPI(ZhiFuUI.this, appid);
        api.registerApp(appid);
        PayReq request = new PayReq();
        request.appId = appid;
        Util.saveDataInto(ZhiFuUI.this, "appid", appid);
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.packageValue = packageY;
        request.sign = sign;
        api.sendReq(request);
        Log.d("tgp", "api=" + api
                + ",appId=" + request.appId
                + ",partnerId=" + request.partnerId
                + ",prepayId=" + request.prepayId
                + ",nonceStr=" + request.nonceStr
                + ",timeStamp=" + request.timeStamp
                + ",packageValue=" + request.packageValue
                + ",sign=" + request.sign);
    }

    /**
     * 支付宝支付
     */
    private void zhifubao_pay() {
        // Fetches the Alipay settings (private key, seller id, notify URL) for order or recharge
        // mode. PARTNER and SELLER are both set from sellerid. The what = 2 message moves the next
        // step back onto mHandler's thread.
        String zhifubao_url = getResources().getString(R.string.host) + getResources().getString(R.string.zhifubao);
        if (ctype == 1) {
            zhifubao_url = getResources().getString(R.string.host).concat(getResources().getString(R.string.recharge_alipayconfig));
        }
        String token = Util.getDataOut(this, "token");
        RequestParams p = new RequestParams();
        p.addBodyParameter("token", token);
        p.addBodyParameter("ch", "1");
        showDialog();
        MyApplication.hp.send(HttpRequest.HttpMethod.POST, zhifubao_url, p, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissDialog();
                try {
                    Gson gson = new Gson();
                    payBean pb = gson.fromJson(responseInfo.result, payBean.class);
                    RSA_PRIVATE = pb.getData().getPrivatekey();
                    PARTNER = pb.getData().getSellerid();
                    SELLER = pb.getData().getSellerid();
                    notifyurl = pb.getData().getNotifyurl();
                    Message message = mHandler.obtainMessage();
                    message.what = 2;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("ShopCar", "", e, "/ZhiFuUI/zhifubao_pay/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    /**
     * 查询余额
     */
    private void get_momey() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("ch", "1");
        String url = getResources().getString(R.string.host).concat("/api/app/userinfo/queryassets");
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    if (baseBean.getCode().equals("0")) {
                        money = baseBean.getData();
                        tv_money.setText("余额:" + baseBean.getData());
                    }
                    // This closes the dialog managed by the Utils singleton, not this activity's
                    // progressDialog.
                    Utils.getUtils().dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("ShopCar", "", e, "/ZhiFuUI/get_momey/onSuccess");
                }
            }

            @Override
            public void onFailure(String desc) {
                Utils.getUtils().dismissDialog();
            }
        });
    }

    private String money;

    /**
     * Builds an Alipay order string from the fields zhifubao_pay filled in, signs it on the
     * device, and runs PayTask.pay on a new thread. The result comes back to mHandler with what =
     * SDK_PAY_FLAG.
     */
    public void pay() {
        // 订单
        if (TextUtils.isEmpty(PARTNER) || TextUtils.isEmpty(RSA_PRIVATE) || TextUtils.isEmpty(SELLER)) {
            new AlertDialog.Builder(this).setTitle("警告").setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialoginterface, int i) {
                }
            }).show();
            return;
        }
        double m=0.00;
        DecimalFormat df = new DecimalFormat("0.00");
        // In recharge mode the amount is the typed value (0 if it does not parse). In order mode
        // it is the saved "m" total plus the payinfo fee when that fee is above zero. Example: "m"
        // 100 and fee "2.5" give "102.50".
        if (ctype == 1) {
            Double price = 0.00;
            try {
                price = Double.valueOf(et_money.getText().toString());
                m=price;
            } catch (Exception e) {
            }
        } else {
            m = Double.parseDouble(Util.getDataOut(this, "m"));
            if(payinfo!=null){
                if(!"".equals(payinfo.getDesc())&&Double.valueOf(payinfo.getDesc())>0){
                    m+=Double.valueOf(payinfo.getDesc());
                }
            }
        }
        String price = df.format(m);
        // orderNumberStr is used as the subject; getOrderInfo also reads it separately as
        // out_trade_no.
        String orderInfo = getOrderInfo(orderNumberStr, "该商品的详细描述", price);
        /**
         * 特别注意，这里的签名逻辑需要放在服务端，切勿将私钥泄露在代码中！
         */
        String sign = sign(orderInfo);
        try {
            /**
             * 仅需对sign 做URL编码
             */
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Example shape: partner="…"&…&return_url="m.alipay.com"&sign="<url-encoded
        // signature>"&sign_type="RSA". The signature covers only the orderInfo part before
        // "&sign".
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ZhiFuUI.this);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // mHandler delivers the result string to its own thread, so the UI is not touched
                // from this worker thread.
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void pay_back(View v) {
        // Switches TabUI to tab index 4 through its static accessor, then closes this screen.
        TabUI.getTabUI().setTab(4);
        finish();
    }

    /**
     * create the order info. 创建订单信息
     */
    private String getOrderInfo(String subject, String body, String price) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + PARTNER + "\"";
        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + SELLER + "\"";
        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + orderNumberStr + "\"";
        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";
        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";
        // 商品金额
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notifyurl + "\"";
        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        orderInfo += "&_input_charset=\"utf-8\"";
        //设置未付款交易的超时时间：30分钟
        orderInfo += "&it_b_pay=\"30m\"";
        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";
        return orderInfo;
    }

    /**
     * get the out_trade_no for an order.
     * 生成商户订单号
     */
    private String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content 待签名订单信息
     */
    private String sign(String content) {
        // Signs with the RSA_PRIVATE key from zhifubao_pay; getSignType's "RSA" pair is appended
        // to the order string along with this signature.
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * 银联云闪付
     */
    private void payCloudQuickPay(String sessionId) {
        // The data string is expected to be JSON with a "tn" field. If it cannot be parsed, the
        // placeholder text stays and is passed on as the transaction number.
        String tn = "空";
        try {
            JSONObject jsonObject = new JSONObject(sessionId);
            tn = jsonObject.getString("tn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // UPPayAssistEx reports back through onActivityResult, where the "pay_result" extra is
        // read.
        UPPayAssistEx.startPay(this, null, null, tn, "00");

        Log.d("test", "云闪付支付 tn = " + tn);
    }

    /**
     * 微信支付
     */
    private void payWX(String appPayRequest) {
        // Sends the server's data string through UnifyPayPlugin with channel code "01"; this class
        // receives the callback in onResult.
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "01";
        msg.payData = appPayRequest;
        Log.d("ddebug", "payWX ===> " + msg.payData);
        UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
    }

    /**
     * 支付宝小程序支付
     * @param appPayRequest
     */
    private void payAliPayMiniPro(String appPayRequest) {
        // Same call as payWX, but with channel code "04".
        UnifyPayRequest msg = new UnifyPayRequest();
        msg.payChannel = "04";
        msg.payData = appPayRequest;
        UnifyPayPlugin.getInstance(this).sendPayRequest(msg);
    }

    /**
     * 支付宝结果通知
     *
     * @param payCode
     */
    @Subscriber(tag = "alipayMsg")
    public void alipayMsg(int payCode) {
        if (payCode == 0) {
            Log.e("zizoy", "用户支付成功");
            MyApplication.getInstance().finishActivity(this);
        } else if (1000 == payCode) {
            Log.e("zizoy", "用户支付取消");
            if(canFinish) {
                MyApplication.getInstance().finishActivity(this);
            }
        } else {
            Log.e("zizoy", "用户支付失败");
            if(canFinish){
                MyApplication.getInstance().finishActivity(this);
            }
        }
    }

    /**
     * 微信支付结果通知
     *
     * @param payCode
     */
    @Subscriber(tag = "wXPayMsg")
    public void wXPayMsg(int payCode) {
        if (payCode == 0) {
            Log.e("zizoy", "用户支付成功");
            MyApplication.getInstance().finishActivity(this);
        } else if (1000 == payCode) {
            Log.e("zizoy", "用户支付取消");
            if(canFinish) {
                MyApplication.getInstance().finishActivity(this);
            }
        } else {
            Log.e("zizoy", "用户支付失败");
            if(canFinish){
                MyApplication.getInstance().finishActivity(this);
            }
        }
    }

    @Override
    public void onResult(String resultCode, String resultInfo) {
        Log.e("zizoy", "onResult resultCode=" + resultCode + ", resultInfo=" + resultInfo);
    }

    private void showDialog() {
        // Any exception from creating or showing the dialog is printed and swallowed, so a failed
        // progress display never stops the request that follows.
        try {
            if (progressDialog == null) {
                progressDialog = new MProgressDialog();
            }
            progressDialog.show(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void dismissDialog() {
        try {
            // The isShowing check makes extra calls harmless, for example both a success path and
            // an exception path dismissing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismissDialog();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @TargetApi(23)
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
            }

            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), ACCESS_CAMERA);
            }

        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only forwards to the base class; a denied permission is not handled here.
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * Set from the "canFinish" extra in setControlBasis; it decides whether failed or cancelled
     * payments close this screen.
     */
    private boolean canFinish;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);

        // A result without data (for example one with no extras) is ignored.
        if(data == null){
            return;
        }
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        String msgStr = "";
        // The comparisons ignore case, so "SUCCESS" also counts. Success always closes the screen;
        // fail and cancel close it only when canFinish is true; any other value is ignored.
        if(str.equalsIgnoreCase("success")){
            msgStr = "云闪付支付成功";
            makeText(msgStr);
            MyApplication.getInstance().finishActivity(this);
        }else if(str.equalsIgnoreCase("fail")){
            msgStr = "云闪付支付失败";
            makeText(msgStr);
            if(canFinish){
                MyApplication.getInstance().finishActivity(this);
            }
        }else if(str.equalsIgnoreCase("cancel")){
            msgStr = "用户取消了云闪付支付";
            makeText(msgStr);
            if(canFinish){
                MyApplication.getInstance().finishActivity(this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as back(). Returning true consumes the event, so the
        // base handler does not also act on it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type.equals("正常")) {
                finish();
            } else {
                Intent intent = new Intent(this, TabUI.class);
                intent.putExtra("type", 5);
                startActivity(intent);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
