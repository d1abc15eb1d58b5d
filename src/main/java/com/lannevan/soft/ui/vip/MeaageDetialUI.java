/*
 * Loads one message by the id from the intent extras and shows its title and body, while the
 * screen heading comes from the locally stored "typeTitle". The request is a POST to the host plus
 * the message-info path, and the text views are filled only when the response code is 0.
 */
package com.lannevan.soft.ui.vip;

import android.content.Intent;
import android.os.Bundle;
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
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

@ContentView(R.layout.messagedetailui)
public class MeaageDetialUI extends BaseUI {

    @ViewInject(R.id.title)
    private TextView tv_title;
    @ViewInject(R.id.id_msgcontent)
    private TextView tv_title_content;
    @ViewInject(R.id.id_msgtitle)
    private TextView tv_title_msg;
    private String title;
    private String url;
    private String id;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        title = Util.getDataOut(this, "typeTitle");
        tv_title.setText(title);

    }

    @Override
    protected void prepareData() {

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras, id stays null when the request is built.
        if (extras != null) {
             id = extras.getString("id");
        }

        // The endpoint is the host string resource joined with the MessageInfo string resource.
        url = getResources().getString(R.string.host).concat(getResources().getString(R.string.MessageInfo));
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("ch", "1");

        HttpUtils hp = new HttpUtils();
        hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Gson gson = new Gson();
                    MessageInfoBean mib = gson.fromJson(responseInfo.result.toString(), MessageInfoBean.class);

                    int code = mib.getCode();
                    // Only code 0 fills the views; any other code, or a failed request, leaves
                    // them with their layout text.
                    if (code == 0) {
                        String content = mib.getData().getContent();
                        String title = mib.getData().getTitle();
                        tv_title_msg.setText(title);
                        tv_title_content.setText(content);

                    }
                } catch (Exception e) {
                    // Parse or view errors are printed and also logged through LogHandle with the
                    // screen tag and the method path.
                    e.printStackTrace();
                    LogHandle.error("Vipui", "", e, "/MeaageDetialUI/prepareData/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }


}
