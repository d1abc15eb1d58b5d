/*
 * Confirms a finished payment. onCreate binds the views, fills them from the launching Intent's
 * "name", "money" and "type" extras, and registers the activity with MyApplication. The type read
 * in initData also decides where the view-orders button leads, so initData must run before any
 * click.
 */
package com.lannevan.soft.ui.shopcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ui.TabUI;
import com.lannevan.soft.ui.mall.OrderList;
import com.lannevan.soft.ui.vip.LousList;

import java.text.DecimalFormat;

public class PaySeccessful extends Activity implements View.OnClickListener {
    private ImageView img_back;//返回
    private TextView tv_zhifu;//支付方式名称
    private TextView tv_jine;//金额
    private TextView tv_btts;//白条提示
    private TextView title;//标题

    private Button btn_dd;//查看订单
    private Button btn_fh;//返回首页
    DecimalFormat df=new DecimalFormat("0.00");;
    /**
     * Starts as "正常"; initData replaces it with the "type" extra.
     */
    private String type="正常";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payseccessful);
        initView();
        initData();
        MyApplication.getInstance().addActivity(this);
    }

    private void initView() {
        tv_zhifu=(TextView)findViewById(R.id.pas_zf);
        tv_jine=(TextView)findViewById(R.id.pas_je);
        btn_dd=(Button)findViewById(R.id.pays_dd);
        btn_fh=(Button)findViewById(R.id.pays_fh);
        title=(TextView)findViewById(R.id.title);
        img_back=(ImageView)findViewById(R.id.back);
        tv_btts=(TextView)findViewById(R.id.tv_btts);
        btn_dd.setOnClickListener(this);
        btn_fh.setOnClickListener(this);
        img_back.setOnClickListener(this);

    }

    /**
     * All extras are read inside one try block. If type is missing or money does not parse as a
     * number, the exception stops the remaining setText calls and is only printed.
     */
    private void initData() {
        try {
            Intent intent=getIntent();
            String name=intent.getStringExtra("name");
            String money=intent.getStringExtra("money");
            type=intent.getStringExtra("type");
            // Only the type "白条" shows the tv_btts hint.
            if (type.equals("白条")){
                tv_btts.setVisibility(View.VISIBLE);
            }

            title.setText("支付成功");
            tv_zhifu.setText(name);
            // money is formatted to two decimals, so "12.5" shows as "12.50" and "3" as "3.00".
            tv_jine.setText(""+df.format(Double.valueOf(money)));

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back://返回
                finish();
                break;
            // Type "白条" opens LousList with status "4", and any other type opens OrderList with
            // type "2". Both branches then finish this screen, so going back does not return to
            // it.
            case R.id.pays_dd://查看订单
                if (type.equals("白条")){
                    Intent intent=new Intent(PaySeccessful.this, LousList.class);
                    intent.putExtra("status","4");
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(PaySeccessful.this, OrderList.class);
                    intent.putExtra("type","2");
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.pays_fh://返回首页
                // Opens TabUI and closes this screen.
                startActivity(new Intent(PaySeccessful.this, TabUI.class));
                finish();
                break;
        }
    }
}
