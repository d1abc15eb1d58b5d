/*
 * Lets the user continue selling an order on credit. It shows the order passed in the intent,
 * collects a drawn signature and then a debt note, and finally opens payment. The signature from
 * Shouhui (request 11) is shown and uploaded on a worker thread, and its address is kept in
 * mImgurl. Confirming requires mImgurl and sends the order to LousSingle (request 13), whose
 * result image and date are uploaded too. QueReng then settles the order, and its reply's desc
 * feeds getMoney, which opens ZhiFuUI and finishes. Each step writes the field the next one reads
 * (mImgurl, QKD_imageurl, mDates, mDesc).
 */
package com.lannevan.soft.ui.vip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ZhiFuUI;
import com.lannevan.soft.adapter.ContinuedSaleAdapter;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.OrderDatailsbean;
import com.lannevan.soft.beans.OrderDatailsbean_Return;
import com.lannevan.soft.beans.PayInfoPbject;
import com.lannevan.soft.beans.ShouHuoBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.utils.MyListviewForScrollview;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.utils.other.UploadUtil;
import com.lidroid.mutils.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_continue)
public class ContinuedSale extends BaseUI {


    @ViewInject(R.id.order_datelis_list_sh)
    MyListviewForScrollview listviewForScrollview;
    @ViewInject(R.id.order_no_sh)
    TextView order_no;
    @ViewInject(R.id.address_sh)
    TextView address;
    @ViewInject(R.id.end_time_sh)
    TextView end_time;
    @ViewInject(R.id.order_count_sh)
    TextView count;
    @ViewInject(R.id.all_price_sh)
    TextView all_price;
    @ViewInject(R.id.name_sh)
    TextView name;
    @ViewInject(R.id.phone_sh)
    TextView phone;
    @ViewInject(R.id.tv_shiji)
    TextView tv_shiji;
    @ViewInject(R.id.tv_youhui_sh)
    TextView order_yy;
    private OrderDatailsbean_Return mOrderDatailsbean;
    private OrderDatailsbean mOrderDatailsbean_return;
    @ViewInject(R.id.id_queren)
    TextView id_queren;
    @ViewInject(R.id.item_grida_image)
    ImageView item_grida_image;

    /**
     * Lines sent as receivestr. QueReng clears it first, so calling it again does not repeat
     * lines.
     */
    private List<ShouHuoBean> csBean = new ArrayList<ShouHuoBean>();
    private String ordernum = null;
    private byte[] mBis;
    private String mImgurl;
    private byte[] mBytes;
    private String mDates;
    private String QKD_imageurl;
    private String mDesc;
    private double moneys;
    @ViewInject(R.id.delete)
    ImageView delete;
    /**
     * Two fixed decimals; for example 13.5 is shown as "13.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("继续销售");
        // Stays hidden until a signature comes back.
        delete.setVisibility(View.GONE);
        //关闭页面
        MyApplication.getInstance().addActivity(this);
        // The stored "odm" value is shown as the order number and sent as ordernum when settling.
        ordernum = Util.getDataOut(this, "odm");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The names are crossed: mOrderDatailsbean_return gets the OrderDatailsbean under key
            // "OrderDatailsbean_Return" and drives the display and orderid; mOrderDatailsbean gets
            // the other bean and supplies the receivestr lines. setData needs the first one, so
            // these extras are required.
            mOrderDatailsbean_return = (OrderDatailsbean) bundle.getSerializable("OrderDatailsbean_Return");
            mOrderDatailsbean = (OrderDatailsbean_Return) bundle.getSerializable("mOrderDatailsbean_return");

        }
        // Both policies only log violations, also a leaked SQLite or closable object.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites()
                .detectNetwork()
                .penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                .detectLeakedClosableObjects().penaltyLog().build());
    }

    @Override
    protected void prepareData() {
        setData();

    }

    private void setData() {
        // Adds count × price for each line not flagged out of stock. For example, lines (2, 5.00)
        // and (1, 3.50) with none flagged give 13.50, shown as "￥13.50"; a flagged line adds
        // nothing.
        for (int h = 0; h < mOrderDatailsbean_return.getData().getChildren().size(); h++) {
            if (!mOrderDatailsbean_return.getData().getChildren().get(h).isIsOOSFlag()) {
                int count = mOrderDatailsbean_return.getData().getChildren().get(h).getProductcount();
                double money = mOrderDatailsbean_return.getData().getChildren().get(h).getProductprice();
                moneys += count * money;
            }
        }


        order_no.setText(ordernum);
        name.setText(mOrderDatailsbean_return.getData().getContactname());
        address.setText(mOrderDatailsbean_return.getData().getAddress());
        phone.setText(mOrderDatailsbean_return.getData().getContacttel());
        tv_shiji.setText("￥" + df.format(moneys));
        try {
            // With no child lines, get(0) throws; the exception is caught and the time text is
            // left unchanged.
            end_time.setText("下单时间：" + mOrderDatailsbean_return.getData().getChildren().get(0).getOrderTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Counts order lines, not the sum of their quantities.
        count.setText("共" + mOrderDatailsbean_return.getData().getChildren().size() + "件商品");
        ContinuedSaleAdapter csa = new ContinuedSaleAdapter(this, mOrderDatailsbean_return.getData().getChildren());
        listviewForScrollview.setAdapter(csa);
        listviewForScrollview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(
                        getActivity(),
                        NearShopWebUI.class);
                // Opens the bundled HTML product page for the tapped line's sku, passing the token
                // in the query string.
                String url = "file:///android_asset/h5/ProductDetails.html?sid="
                        + String.valueOf(mOrderDatailsbean_return.getData().getChildren().get(position).getSkuId())
                        + "&ch=1&token=" + Util.getDataOut(getActivity(), "token");
                intent.putExtra("url", url);
                intent.putExtra("isYsType", 0);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Signature result from Shouhui, matched by request 11 and result code 12.
        if (requestCode == 11 && resultCode == 12 && null != data) {
            delete.setVisibility(View.VISIBLE);
            // The image is shown before the upload, so it appears even if the upload later fails.
            mBis = data.getByteArrayExtra("shouhui_bitmap");
            Bitmap bitmap = BitmapFactory.decodeByteArray(mBis, 0, mBis.length);
            item_grida_image.setImageBitmap(bitmap);
            String imageurl = getResources().getString(R.string.host).concat(getString(R.string.upload));
            imageurl = imageurl.concat("?relationtype=0&token=" + Util.getDataOut(this, "token") + "&ch=1");
            // 获取应用缓存路径
            File pic_dir = new File(getCacheDir().getAbsolutePath() + "/DCIM/Camera/");
            if (!pic_dir.exists()) {
                pic_dir.mkdirs();
            }
            // 创建要上传的临时文件的路径
            File ConfirmSignTemp_file = new File(getCacheDir().getAbsolutePath()
                    + "/DCIM/Camera/IMG_001.jpg");
            // 创建要上传的临时文件
            try {
                ConfirmSignTemp_file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(ConfirmSignTemp_file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // If the stream cannot be opened, nothing is written or uploaded.
                return;
            }
            // JPEG at quality 100 into IMG_001.jpg; each new signature overwrites that one file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            try {
                fOut.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            final String url = imageurl;
            // The upload runs on its own thread behind a wait dialog, so the screen does not freeze
            // on a slow network and confirming waits for the image's address.
            Utils.getUtils().showProgressDialog(this, "");
            new Thread(new Runnable() {
                public void run() {
                    String result = null;
                    try {
                        result = UploadUtil.uploadFile(getCacheDir().getAbsolutePath()
                                + "/DCIM/Camera/IMG_001.jpg", url, null);
                        JSONObject jo = JSON.parseObject(result);
                        JSONArray joa = jo.getJSONArray("data");
                        // The first element of the reply's data array is taken as the image
                        // address. On any exception mImgurl keeps its previous value, which is
                        // null after a delete, so confirming stays blocked.
                        mImgurl = String.valueOf(joa.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The dialog is dismissed on the UI thread whether or not the upload
                    // succeeded.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Utils.getUtils().dismissDialog();
                        }
                    });
                }
            }).start();
        }
        // Debt-note result from LousSingle, started from onclick with request 13.
        if (requestCode == 13 && resultCode == RESULT_OK) {
            if (data == null) {
                Toast.makeText(this, "欠款单错误", Toast.LENGTH_SHORT).show();
                return;
            }
            // The date is sent as paydate, and the uploaded image's address is sent as img, by
            // QueReng.
            mBytes = data.getByteArrayExtra("qiankuandan_bitmap");
            mDates = data.getStringExtra("date");
            Bitmap bitmap = BitmapFactory.decodeByteArray(mBytes, 0, mBytes.length);
            String imageurl = getResources().getString(R.string.host).concat(getString(R.string.upload));
            imageurl = imageurl.concat("?relationtype=0&token=" + Util.getDataOut(this, "token") + "&ch=1");
            // 获取应用缓存路径
            File pic_dir = new File(getCacheDir().getAbsolutePath() + "/DCIM/Camera/");
            if (!pic_dir.exists()) {
                pic_dir.mkdirs();
            }
            // 创建要上传的临时文件的路径
            File ConfirmSignTemp_file = new File(getCacheDir().getAbsolutePath()
                    + "/DCIM/Camera/IMG_002.jpg");
            // 创建要上传的临时文件
            try {
                ConfirmSignTemp_file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(ConfirmSignTemp_file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            try {
                // 将FileOutputStream刷新到文件中
                fOut.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // 关闭文件输出流
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            final String url = imageurl;
            // The upload runs on its own thread, as OrderShowlist_a's does; QueReng is called from
            // it and NetUtils delivers its callbacks where the views can be touched.
            new Thread(new Runnable() {
                public void run() {
                    String result = null;
                    // A failed upload or a reply without the image address is logged and nothing is
                    // settled.
                    result = UploadUtil.uploadFile(getCacheDir().getAbsolutePath()
                            + "/DCIM/Camera/IMG_002.jpg", url, null);

                    try {
                        JSONObject jo = JSON.parseObject(result);
                        JSONArray joa = jo.getJSONArray("data");
                        QKD_imageurl = String.valueOf(joa.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    QueReng();
                }
            }).start();
        }
    }

    /**
     * Builds the settle request from the order id, the debt-note image and date, and one line per
     * child of mOrderDatailsbean.
     */
    private void QueReng() {
        csBean.clear();
        RequestParams params = new RequestParams();
        String url = getResources().getString(R.string.host).concat("/api/app/order/settleorder");
        params.addBodyParameter("paydate", mDates);
        params.addBodyParameter("img", QKD_imageurl);
        params.addBodyParameter("orderid", "" + mOrderDatailsbean_return.getData().getId());
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        String str = null;
        // str is rebuilt on each pass, so after the loop it holds every line; with no children it
        // stays null.
        for (int i = 0; i < mOrderDatailsbean.getData().getChildren().size(); i++) {
            ShouHuoBean sbean = new ShouHuoBean();
            sbean.setOrderdetaileid(mOrderDatailsbean.getData().getChildren().get(i).getId());// 明细id
            sbean.setSkuid(mOrderDatailsbean.getData().getChildren().get(i).getSkuId());
            sbean.setCount(mOrderDatailsbean.getData().getChildren().get(i).getProductcount() + "");// 购买数量　
            csBean.add(sbean);
            str = JSONArray.toJSONString(csBean);
        }
        params.addBodyParameter("receivestr", str);
        params.addBodyParameter("stype", "2");
        params.addBodyParameter("ordernum", ordernum);
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    makeText("结算成功");
                    // The settle reply's desc becomes groupnum for getMoney. If reading it throws,
                    // the error is logged and payment is not started.
                    mDesc = baseBean.getDesc().toString();
                    getMoney();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("Vipui", "", e, "/QueRengshouhuoUI/shenqing/onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {
                makeText(msg);
            }
        });
    }

    /**
     * 回款结算方法
     */

    private void getMoney() {
        // Asks the server for the amount due on the settled group in mDesc and hands it to the
        // payment screen.
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("groupnum", mDesc);
        @SuppressWarnings("deprecation")
        HttpUtils http = new HttpUtils();
        String url = getResources().getString(R.string.host).concat("/api/app/pay/getmoney");
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                PayInfoPbject pio = new PayInfoPbject();
                pio.setOrderNun(mDesc);
                // The reply's data is passed as the total amount, along with mDesc as the order
                // number.
                pio.setTotalMoeny(baseBean.getData().toString());
                pio.setType("0");
                pio.setStatas("0");
                pio.setDesc(baseBean.getDesc());
                Intent intent = new Intent(ContinuedSale.this, ZhiFuUI.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("payinfo", pio);
                bundle.putBoolean("canFinish", true);
                bundle.putString("type","白条");
                bundle.putInt("ctype", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                // This screen closes, so going back from payment does not return here; a failed
                // request shows nothing and the screen stays.
                finish();
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    @OnClick(R.id.id_queren)
    private void onclick(View v) {
        try {
            // mImgurl is null until a signature upload succeeds, and again after delete.
            if (mImgurl == null) {
                Toast.makeText(this, "签名不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // The displayed order is sent to LousSingle as Gson JSON, together with the signature
            // bytes and address.
            String reslut = new Gson().toJson(mOrderDatailsbean_return);
            Intent intent = new Intent(ContinuedSale.this, LousSingle.class);
            intent.putExtra("data", reslut);
            intent.putExtra("bitmap", mBis);
            intent.putExtra("mImgurl", mImgurl);
            //1:收货，2继续销售
            intent.putExtra("flag", "2");
            startActivityForResult(intent, 13);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @OnClick(R.id.delete)
	private void delete(View view){
        item_grida_image.setImageBitmap(null);
        // Clearing the address makes confirming require a new signature.
        mImgurl = null;
        delete.setVisibility(View.GONE);
    }

    @OnClick(R.id.id_shouhui)
    private void qianming(View view) {
        // Request code 11 is matched in onActivityResult together with result code 12.
        startActivityForResult(new Intent(this, Shouhui.class), 11);
    }
}
