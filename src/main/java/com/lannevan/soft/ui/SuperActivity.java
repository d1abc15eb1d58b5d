/*
 * Alternative base activity that uses ButterKnife. onCreate sets the layout from getLayoutId,
 * binds views, then runs initData and codeLogic in that order; both hooks are empty by default.
 * The shared intent field collects the extras sent back by finishActivityForResult.
 */
package com.lannevan.soft.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

public abstract class SuperActivity extends FragmentActivity {
    protected Activity activity;
    protected Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binds after setContentView so the bound views exist before initData runs.
        ButterKnife.bind(this);
        activity = this;
        intent = new Intent();
        initData();
        codeLogic();
    }

    protected abstract int getLayoutId();

    protected void initData() {
    }

    protected void codeLogic() {
    }

    protected void makeText(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void activityFinish() {
        finish();
    }

    protected void finishActivityForResult(Bundle bundle) {
        if (bundle != null) {
            // A null bundle still sends RESULT_OK, just with no extras.
            intent.putExtras(bundle);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Overload that takes the target class; requestCode comes back in onActivityResult.
     */
    protected void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent i = new Intent(this, cls);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        startActivityForResult(i, requestCode);
    }
}
