/*
 * Collects invoice details: a personal or company choice, a title shown only for company invoices,
 * and the invoice content. The title bar's right-hand text becomes the done button, and
 * finishInvoice validates the fields before handing them back to the caller.
 */
package com.lannevan.soft.ui.shopcar;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.ShopInvoiceFinishBean;
import com.lannevan.soft.ui.BaseUI;

/**
 * 发票：个人或单位(抬头)及发票内容，完成后 resultCode 1，extra "res"(ShopInvoiceFinishBean)
 */
@ContentView(R.layout.shop_invoice)
public class ShopInvoiceUI extends BaseUI {
    @ViewInject(R.id.rg_invoice_type)
    private RadioGroup rg_type;
    @ViewInject(R.id.et_invoice_title)
    private EditText et_title;
    @ViewInject(R.id.et_invoice_info)
    private EditText et_info;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        setTitle("发票信息");
        // The register text view is reused as the done button.
        registVisible();
        ((TextView) findViewById(R.id.tv_regist)).setText("完成");
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The title applies only to company invoices, so it is hidden otherwise.
                et_title.setVisibility(checkedId == R.id.rb_invoice_company ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void prepareData() {
    }

    @OnClick(R.id.tv_regist)
    private void finishInvoice(View view) {
        // Anything other than the company button, including no selection, counts as personal.
        boolean personal = rg_type.getCheckedRadioButtonId() != R.id.rb_invoice_company;
        String title = et_title.getText().toString().trim();
        String info = et_info.getText().toString().trim();
        // The title is required only for a company invoice and the content always; the checks run
        // in this order, so a company invoice with both fields blank reports the title first.
        if (!personal && title.equals("")) {
            makeText("请输入发票抬头");
            return;
        }
        if (info.equals("")) {
            makeText("请输入发票内容");
            return;
        }
        ShopInvoiceFinishBean bean = new ShopInvoiceFinishBean();
        bean.setType(personal ? "个人" : "单位");
        // A personal invoice sends an empty title even if text was typed before switching.
        bean.setTitle(personal ? "" : title);
        bean.setInfo(info);
        // Result code 1 rather than RESULT_OK, which callers must match.
        setResult(1, new Intent().putExtra("res", bean));
        finish();
    }
}
