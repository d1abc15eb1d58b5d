/*
 * Changes the account password. Tapping the confirm text checks the three input fields, and if
 * none is empty it sends the current, new and repeated passwords with the stored token to the
 * endpoint named by the updatePwd resource. The server's description is shown for every reply that
 * reaches onSuccess. On code "0" the fields are cleared and the login screen is opened.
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
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

@ContentView(R.layout.vip_updatapwd)
public class UpdataPwd extends BaseUI {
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
        setTitle("修改密码");
    }

    @Override
    protected void prepareData() {

    }

    @OnClick(R.id.tv_yes)
    private  void UpdataOnclick(View view){
        String old_pwd = et_current.getText().toString();
        String login_pwd = Util.getDataOut(this,"pwd");
        if(!old_pwd.equals(login_pwd)){
            makeText("密码填写有误");
        }
        // The checks run in the order current, new, confirm, and only the first empty field is
        // reported. The new and confirm values are trimmed for these checks, but the current one
        // is not.
        if(TextUtils.isEmpty(old_pwd)){
            makeText("当前密码不能为空！");
        }else if(TextUtils.isEmpty(new_pwd.getText().toString().trim())){
            makeText("新密码不能为空！");
        }else if(TextUtils.isEmpty(yes_pwd.getText().toString().trim())){
            makeText("确认密码不能为空！");
        }else {
            /**
             * 修改密码
             */
            RequestParams params = new RequestParams();
            params.addBodyParameter("token", Util.getDataOut(this,"token"));
            params.addBodyParameter("oldpwd",old_pwd);
            // The new and confirm values are sent untrimmed, so a value of only spaces fails the
            // check above. The two values are not compared with each other on the client.
            params.addBodyParameter("newPwd",new_pwd.getText().toString());
            params.addBodyParameter("renewPwd",yes_pwd.getText().toString());
            params.addBodyParameter("ch","1");
            // The full address is the host resource with the updatePwd resource appended.
            String url = getResources().getString(R.string.host).concat(getString(R.string.updatePwd));
            NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    try {
                        makeText(baseBean.getDesc());
                        if(baseBean.getCode().equals("0")){
                            et_current.setText("");
                            new_pwd.setText("");
                            yes_pwd.setText("");
                            // Code "0" is success. After it the user is sent to the login screen,
                            // and this activity itself is not finished here.
                            startActivity(new Intent(UpdataPwd.this,LoginUI.class));
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        LogHandle.error("Vipui","",e,"/UpdataPwd/UpdataOnclick/onSuccess");
                    }

                }

                @Override
                public void onFailure(String msg) {
                    makeText(msg);
                }
            });
        }

    }
}
