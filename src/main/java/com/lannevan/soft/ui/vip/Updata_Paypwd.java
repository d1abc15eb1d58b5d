/*
 * Lets the user change the payment password: a tap on the confirm button reads the three inputs
 * and checks them against the locally stored payment password and some simple rules. It then posts
 * the old, new and confirmation values with the saved token to the host's updpayPwd endpoint. On
 * success the fields are cleared, RESULT_OK goes back to the caller and the screen closes; on
 * failure only the server message is shown.
 */
package com.lannevan.soft.ui.vip;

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

/**支付密码修改
 */
@ContentView(R.layout.vip_updatapwd)
public class Updata_Paypwd extends BaseUI {
    @ViewInject(R.id.et_current)
    EditText et_current;//当前密码

    @ViewInject(R.id.et_new_pwd)
    EditText new_pwd;





    @ViewInject(R.id.et_yes_pwd)
    EditText yes_pwd;//确认密码

    @ViewInject(R.id.tv_yes)
    TextView tv_yes;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        setTitle("支付密码");
    }

    @Override
    protected void prepareData() {

    }

    @OnClick(R.id.tv_yes)
    private  void Onclick(View v){
        // Only the new password is trimmed, so a confirmation with trailing spaces fails the
        // equality check below: a new entry of "abc123 " becomes "abc123" while the confirmation
        // stays "abc123 ".
        String old_pwd = et_current.getText().toString();
        // The reference value is the payment password stored locally under the key paypwd, not one
        // fetched from the server.
        String login_pwd = Util.getDataOut(this,"paypwd");
        String new_pwds = new_pwd.getText().toString().trim();
        String repwd = yes_pwd.getText().toString();
        if(!old_pwd.equals(login_pwd)){
            makeText("支付密码填写有误");
        }
        if(TextUtils.isEmpty(old_pwd)){
            makeText("当前密码不能为空！");
            return;
        }

        if(TextUtils.isEmpty(new_pwds)){
            makeText("新密码不能为空！");
            return;
        }

        if(TextUtils.isEmpty(repwd)){
            makeText("确认密码不能为空！");
            return;
        }

        if(!repwd.equals(new_pwds)){
            makeText("两次密码不一致！");
            return;
        }
        // This runs only after the two entries match, so it acts as a six-character minimum:
        // "12345" is rejected and "123456" passes.
        if(new_pwds.length()<6||repwd.length()<6){
            makeText("密码长度不符");
            return;
        }


        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(this,"token"));
        params.addBodyParameter("oldpwd",old_pwd);
        params.addBodyParameter("pwd",new_pwds);
        params.addBodyParameter("repwd",repwd);
        // Every request in UserInfoUI sends this same ch value.
        params.addBodyParameter("ch","1");
        String url = getResources().getString(R.string.host).concat("/api/app/userinfo/updpayPwd");
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    makeText(baseBean.getDesc());
                    et_current.setText("");
                    new_pwd.setText("");
                    yes_pwd.setText("");
                    // The fields are cleared before finish so no entered password stays in the
                    // views, and the caller receives RESULT_OK with no data.
                    setResult(RESULT_OK,null);
                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                    LogHandle.error("Vipui","",e,"/Updata_Paypwd/Onclick/onSuccess");
                }

            }

            @Override
            public void onFailure(String msg) {
                makeText(msg);
            }
        });


    }
}
