/*
 * Lets the user set a payment password. The two entry fields are checked locally, then posted with
 * the stored token to the server. On success, the reply's data field and the confirmation entry
 * are saved to local storage, and the screen closes with RESULT_OK. setControlBasis wires two text
 * links that open the password-change and password-recovery screens, while the submit handler is
 * bound through the xUtils @OnClick annotation on the set_pwd view.
 */
package com.lannevan.soft.ui.vip;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

@ContentView(R.layout.vip_setpay_pwd)
public class Setting_Paypwd extends BaseUI {
    /**
     * Bound to the tv_regist view; setControlBasis relabels it and turns it into the link to
     * Updata_Paypwd.
     */
    @ViewInject(R.id.tv_regist)
    TextView tv_updata;
    /**
     * Opens Forget_Paypwd when tapped.
     */
    @ViewInject(R.id.tv_password_back)
    TextView back_pwd;
    @ViewInject(R.id.input_pwd)
    EditText input_pwd;
    @ViewInject(R.id.yes_pwd)
    EditText yes_pwd;
    @ViewInject(R.id.set_pwd)
    TextView set_pwd;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        setTitle("支付密码");
        registVisible();
        tv_updata.setText("修改密码");
        tv_updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Setting_Paypwd.this, Updata_Paypwd.class));
            }
        });
        back_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Setting_Paypwd.this, Forget_Paypwd.class));
            }
        });
    }

    @Override
    protected void prepareData() {

    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: empty password,
     * empty confirmation, mismatch, then length under 6. Because the mismatch check comes first,
     * both strings are equal by the length check, so "12345" typed in both fields passes three
     * checks and fails only on length.
     */
    @OnClick(R.id.set_pwd)
    public void get_data(View v) {
        final String pwd = input_pwd.getText().toString();
        final String repwd = yes_pwd.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            makeText("支付密码不能为空！");
            return;
        }
        if (TextUtils.isEmpty(repwd)) {
            makeText("确认密码不能为空！");
            return;
        }
        if (!repwd.equals(pwd)) {
            makeText("两次密码不一致");
            return;
        }
        if (pwd.length() < 6 || repwd.length() < 6) {
            makeText("密码长度不符");
            return;
        }
        final RequestParams params = new RequestParams();
        // The session token is read from local storage under "token", and ch is sent as "1" as in
        // the other requests of these screens.
        params.addBodyParameter("token", Util.getDataOut(Setting_Paypwd.this, "token"));
        params.addBodyParameter("pwd", pwd);
        params.addBodyParameter("repwd", repwd);
        params.addBodyParameter("ch","1");
        String url = getResources().getString(R.string.host).concat("/api/app/userinfo/setpayPwd");
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    makeText(baseBean.getDesc());
                    // Saves the server's data field under "paypwd" and the confirmed password
                    // itself under "repwd" in local storage.
                    Util.saveDataInto(Setting_Paypwd.this,"paypwd",baseBean.getData());
                    Util.saveDataInto(Setting_Paypwd.this,"repwd",repwd);

                    input_pwd.setText("");
                    yes_pwd.setText("");
                    // Setting the result before finish lets a caller that started this screen for
                    // a result learn that the password was set.
                    setResult(RESULT_OK,null);
                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                    LogHandle.error("Vipui","",e,"/Setting_Paypwd/get_data/onSuccess");
                }

            }

            @Override
            public void onFailure(String msg) {
                // On failure the NetUtils message is shown and both fields keep their input, so
                // the user can resubmit.
                makeText(msg);
            }
        });
    }
}
