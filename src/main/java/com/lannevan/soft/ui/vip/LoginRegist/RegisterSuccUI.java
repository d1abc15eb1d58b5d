/*
 * Shows the screen that confirms a registration succeeded: codeLogic sets the title, the login
 * button calls finishActivityForResult with null, and both the back view and the hardware Back key
 * call activityFinish. onKeyDown returns true for every key code, so no key press reaches the
 * default handling, Back included.
 */
package com.lannevan.soft.ui.vip.LoginRegist;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannevan.soft.R;
import com.lannevan.soft.ui.SuperActivity;

public class RegisterSuccUI extends SuperActivity {

    @BindView(R.id.title)
    TextView tv_title;//标题


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_succ;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void codeLogic()
    {
        super.codeLogic();
        tv_title.setText("注册成功");
    }

    @OnClick({R.id.back, R.id.btn_login})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_login://登录
                finishActivityForResult(null);
                break;
            case R.id.back:
                activityFinish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activityFinish();
        }
        return true;
    }
}
