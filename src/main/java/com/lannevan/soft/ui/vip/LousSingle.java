/*
 * Builds a debt slip from order JSON, an image and a mode flag passed in the intent extras, totals
 * the order lines, and lets the user capture the slip as an image to hand back to the calling
 * screen. In mode "1" the repayment date comes from the order and is locked. In mode "2" the user
 * must pick the date with a date picker before confirming. Confirming hides the confirm bar,
 * renders the ScrollView into mBitmap and shows it in a dialog, whose share button compresses that
 * bitmap to JPEG and returns it with the date as the activity result. flag and mStringBuilder
 * carry state between loading, date picking and returning the result.
 */
package com.lannevan.soft.ui.vip;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.ContinuedSaleAdapter;
import com.lannevan.soft.beans.OrderDatailsbean;
import com.lannevan.soft.ui.SuperActivity;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.view.NoScrollListView;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LousSingle extends SuperActivity {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    TextView tv_title;
    @BindView(R.id.dp_name)
    TextView dp_name;
    @BindView(R.id.dp_address)
    TextView dp_address;
    @BindView(R.id.tv_bianhao)
    TextView tv_bianhao;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.count)
    TextView productcount;
    @BindView(R.id.lv)
    NoScrollListView listView;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.date)
    EditText ET_Date;
    @BindView(R.id.dates)
    TextView dates;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.ll_qmqr)
    LinearLayout ll_qmqr;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.dp_code)
    TextView dp_code;
    /**
     * Always prints two decimals, so 17.5 becomes "17.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Stays null until a date is picked in the dialog, which is how the confirm click tells
     * whether mode "2" has a date.
     */
    private StringBuffer mStringBuilder;//欠款时间
    /**
     * Mode flag, "1" by default and replaced from the extras; it decides where the order code
     * comes from, whether the date is locked, and how the result is returned.
     */
    private String flag = "1";
    /**
     * Set by popShotSrceenDialog before the dialog is shown, so the share button always has a
     * capture to compress.
     */
    Bitmap mBitmap = null;

    @Override
    protected int getLayoutId() {
        return R.layout.loussingle_activity;
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    @Override
    protected void codeLogic() {
        super.codeLogic();
        tv_title.setText("欠款单");
    }

    @OnClick({R.id.back, R.id.tv_qmqr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                activityFinish();
                break;
            case R.id.tv_qmqr:
                // Only mode "2" needs a picked date; in mode "1" the date field was filled from
                // the order, so the capture proceeds at once.
                if (null == mStringBuilder && flag.equals("2")) {
                    makeText("请选择还款日期");
                    return;
                } else {
                    // The confirm bar is hidden before the capture so it does not appear in the
                    // image; cancelling the dialog shows it again.
                    ll_qmqr.setVisibility(View.GONE);
                    popShotSrceenDialog();
                }
                break;
        }
    }

    private void getData() {
        String result = "";
        Bundle bundle = getIntent().getExtras();
        Bitmap bitmap;
        if (bundle != null) {
            // Image bytes from the caller are decoded and shown in img; a decode failure is caught
            // and the rest of the slip still loads.
            byte[] mBis = bundle.getByteArray("bitmap");//根据得到的字节数组捕获大图片。
            result = bundle.getString("data");
            flag = bundle.getString("flag");
            try {
                bitmap = BitmapFactory.decodeByteArray(mBis, 0, mBis.length);//转换成Bitmap对象
                img.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            Gson gson = new Gson();
            OrderDatailsbean odb = gson.fromJson(result, OrderDatailsbean.class);
            // Mode "2" shows the order code saved under "odm" in local storage instead of the one
            // in the JSON.
            if (flag.equals("2")) {
                tv_bianhao.setText(Util.getDataOut(this, "odm"));
            } else {
                tv_bianhao.setText(odb.getData().getCode());
            }
            tv_name.setText(odb.getData().getShopname());
            dp_address.setText("地址：" + odb.getData().getAddress());
            dp_name.setText("店铺：" + odb.getData().getMembername());
            dp_code.setText(odb.getData().getMembercode());

            int count = 0;
            double moneys = 0;
            // Quantity and amount are summed over all order lines. For lines of 2 at 3.5 and 1 at
            // 10, the count is 3 and the amount is 17.0, shown as "17.00元".
            for (OrderDatailsbean.DataBean.ChildrenBean childrenBean : odb.getData().getChildren()) {
                count += childrenBean.getProductcount();
                moneys += childrenBean.getProductcount() * childrenBean.getProductprice();
            }
            productcount.setText(count + "");
            money.setText(df.format(moneys) + "元");
            tv_money.setText(df.format(moneys));

            // The slip shows today's date, not a date taken from the order.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            String sdata = sDateFormat.format(new Date());
            dates.setText("日期：" + sdata);
            ContinuedSaleAdapter adapter = new ContinuedSaleAdapter(this, odb.getData().getChildren());
            listView.setAdapter(adapter);

            // Mode "1" converts the server's date-time string to a date only and disables the
            // field, so the picker below can't change it.
            if (flag.equals("1")) {
                Date date = null;
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    date = sdf1.parse(odb.getData().getFreePaydatestr());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                String sdatas = sdf2.format(date);
                ET_Date.setText(sdatas);
                ET_Date.setEnabled(false);
            }

            ET_Date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Calendar c = Calendar.getInstance();

                    new DatePickerDialog(LousSingle.this, new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            // A fresh buffer per pick replaces any earlier choice. DatePicker
                            // months start at 0, so monthOfYear 2 is written as 3; the text has no
                            // zero padding and starts with a space.
                            mStringBuilder = new StringBuffer("");
                            mStringBuilder.append(" "
                                    + year + "-"
                                    + (monthOfYear + 1) + "-"
                                    + (dayOfMonth)
                            );

                            ET_Date.setText(mStringBuilder);

                        }
                    }

                            // 设置初始日期
                            , c.get(Calendar.YEAR)
                            , c.get(Calendar.MONTH)
                            , c.get(Calendar.DAY_OF_MONTH)).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 截屏弹出的dialog
     */
    private void popShotSrceenDialog() {
        final AlertDialog cutDialog = new AlertDialog.Builder(this).create();
        View dialogView = View.inflate(this, R.layout.show_cut_screen_layout, null);
        ImageView showImg = (ImageView) dialogView.findViewById(R.id.show_cut_screen_img);
        dialogView.findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling restores the confirm bar that the click handler hid before the
                // capture.
                cutDialog.dismiss();
                ll_qmqr.setVisibility(View.VISIBLE);
            }
        });
        dialogView.findViewById(R.id.share_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                try {
                    // JPEG keeps no alpha channel, which is why getBitmapByView paints the
                    // children white first.
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//将Bitmap对象转换成字节数组,可以根据别的图像格式转换。
                    byte[] bitmapByte = baos.toByteArray();//根据已有的字节数组捕获大图片。
                    baos.close();
                    bundle.putByteArray("qiankuandan_bitmap", bitmapByte);
                    // Mode "1" returns the locked field text through finishActivityForResult, and
                    // mode "2" returns the picked date with RESULT_OK on the inherited intent; any
                    // other flag leaves the screen open.
                    if (flag.equals("1")) {
                        bundle.putString("date", ET_Date.getText().toString());
                        finishActivityForResult(bundle);
                    } else if (flag.equals("2")) {
                        bundle.putString("date", mStringBuilder.toString());
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Closing a ByteArrayOutputStream has no effect, so closing it a second
                        // time here does nothing.
                        baos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The capture is taken after the confirm bar was hidden, so the bar is left out of the
        // image.
        mBitmap = getBitmapByView(scrollView);//截取scrollView以内的部分
        showImg.setImageBitmap(mBitmap);
        cutDialog.setView(dialogView);// 设置自定义布局
        Window window = cutDialog.getWindow();
        //去掉dialog默认的padding
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // Dialog height is 80% of the display height, so 1920 px gives 1536 px; the width keeps
        // the dialog default.
        p.height = (int) (d.getHeight() * 0.8);   //高度设置为屏幕的0.8
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);     //设置生效
        cutDialog.show();
    }

    /**
     * scrollView截屏，只截竖向的全部内容
     */
    private Bitmap getBitmapByView(ScrollView view) {
        int h = 0;
        Bitmap bitmap = null;
        // Bitmap height is the sum of the child heights, so it covers the full scrollable content
        // rather than only the visible part; the width is the ScrollView's own width.
        for (int i = 0; i < view.getChildCount(); i++) {//ViewGroup是View的集合，有子view时就要遍历了
            h += view.getChildAt(i).getHeight();
            view.getChildAt(i).setBackgroundColor(Color.WHITE);//变白，默认的是透明，截屏到本地后黑色。
        }
        bitmap = Bitmap.createBitmap(view.getWidth(), h, Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(bitmap);//创建画布
        // The children keep the white background set above after the capture is done.
        view.draw(canvas);//view在画布上画位图

        return bitmap;
    }
}
