/*
 * Loads the message list once, when the screen opens, with a single POST to the same message-list
 * endpoint. Only ch and the stored token are sent; no paging values are included. On code 0 the
 * data is handed to MessageuiAdapter and shown. There is no refresh; any other code or a failure
 * leaves the list empty.
 */
package com.lannevan.soft.ui.vip;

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
import com.lannevan.soft.adapter.MessageuiAdapter;
import com.lannevan.soft.beans.MessageBean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

import java.util.List;

/*
* 消息列表
* */
@ContentView(R.layout.messageui)
public class MessageUI extends BaseUI {

    @ViewInject(R.id.id_msg_list)
    private ListView listView;

    private String url;
    private MessageuiAdapter adapter;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        setTitle("消息中心");

    }

    @Override
    protected void prepareData() {
        // The URL is built from the host and message-list string resources and kept in a field.
        url = getResources().getString(R.string.host).concat(getResources().getString(R.string.MessageList));
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", "1");
        // The token comes from the app's stored data under the "token" key.
        params.addBodyParameter("token", Util.getDataOut(MessageUI.this, "token"));

        HttpUtils hp = new HttpUtils();
        hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //获取数据并处理
                try {
                    Gson gson = new Gson();
                    MessageBean mb = gson.fromJson(responseInfo.result.toString(), MessageBean.class);
                    int code = mb.getCode();
                    if (code == 0) {
                        List<MessageBean.DataBean> data = mb.getData();
                        // The adapter is built from the data list of this one reply.
                        adapter = new MessageuiAdapter(MessageUI.this, data);
                        listView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parsing or display error is printed and logged with this screen's path.
                    LogHandle.error("Vipui","",e,"/MessageUI/prepareData/onSuccess");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
