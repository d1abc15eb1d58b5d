/*
 * Shows the title and content of one message, whose id arrives in the "msgid" string extra from
 * the list screen. prepareData sends one POST to the message-info endpoint and fills the two text
 * views when code is 0. Leaving by back() or the back key posts 0 under "refreshmsg", which makes
 * Message reload from page 1. It also posts 0 under "refresh" for any subscriber of that tag.
 */
package com.lannevan.soft.ui.vip;

import android.view.KeyEvent;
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
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.MessageInfoBean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.logs.LogHandle;

import org.simple.eventbus.EventBus;

/*
* 消息详情
* */

@ContentView(R.layout.messagedetailui)
public class Message_Details extends BaseUI {
    @ViewInject(R.id.id_msgtitle)
    TextView tv_name;
    @ViewInject(R.id.id_msgcontent)
    TextView tv_content;

    @Override
    protected void back() {
        // The activity finishes first, then the events are posted, so the list screen reloads as
        // this one closes.
        finish();
        EventBus.getDefault().post(0, "refreshmsg");
        EventBus.getDefault().post(0, "refresh");
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        setTitle("消息详情");
    }

    @Override
    protected void prepareData() {
        get_MsgDetails();
    }

    /*
    * 获取消息详情的数据
    * */
    private void get_MsgDetails() {
        // Reads the id that Message put in the bundle as a string.
        String msgid = getIntent().getStringExtra("msgid");
        System.out.println("======id====" + msgid);
        RequestParams params = new RequestParams();
        // The id is sent as given, together with a fixed ch value.
        params.addBodyParameter("id", msgid);
        params.addBodyParameter("ch", "1");
        String url = getResources().getString(R.string.host).concat(getResources().getString(R.string.MessageInfo));
        HttpUtils hp = new HttpUtils();
        hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("==========" + responseInfo.result.toString());
                //获取数据并处理
                try {
                    Gson gson = new Gson();
                    MessageInfoBean mib = gson.fromJson(responseInfo.result.toString(), MessageInfoBean.class);
                    int code = mib.getCode();
                    // Any code other than 0 leaves both text views empty.
                    if (code == 0) {
                        // This assumes data is non-null whenever code is 0. Otherwise a
                        // NullPointerException ends in the catch below.
                        String content = mib.getData().getContent();
                        String title = mib.getData().getTitle();
                        tv_name.setText(title);
                        tv_content.setText(content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("Vipui","",e,"/Message_Details/get_MsgDetails/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key posts the same two events, then the key is passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(0, "refreshmsg");
            EventBus.getDefault().post(0, "refresh");
        }
        return super.onKeyDown(keyCode, event);
    }
}
