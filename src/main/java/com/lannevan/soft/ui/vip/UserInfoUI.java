/*
 * Shows the merchant's shop details and lets the user open screens to edit the contact person,
 * address, login password and payment password, or to replace the head image. prepareData loads
 * the details with getInfo and wires the click handlers, and getInfo fills the views and caches
 * the address parts that the address screen receives. A new head image comes back through
 * onActivityResult, is saved as a JPEG file and uploaded, and the value the upload returns is sent
 * to a second endpoint that sets it as the icon. EventBus registration in setControlBasis and
 * removal in onDestroy let refresh events rerun getInfo while the screen exists.
 */
package com.lannevan.soft.ui.vip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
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
import com.lannevan.soft.beans.ChangeImgBean;
import com.lannevan.soft.beans.MainBean;
import com.lannevan.soft.beans.UserInfoBean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;
import com.lannevan.soft.utils.DbClickListener;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.view.CircleImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 商户信息
 */
@ContentView(R.layout.userinfoui)
public class UserInfoUI extends BaseUI {
    /**
     * Equals the literal request code 1 that is used when starting the head-image screen and
     * checked in onActivityResult.
     */
    private static final int PHOTO_REQUEST_CUT = 1;
    PopupWindow pop;
    private PopupWindow popupWindow;
    private String token;

    /**
     * The four address parts, with areaname and address below, stay null until getInfo first
     * succeeds, and they are forwarded as extras to UpdataAddress.
     */
    private String provincename; //省份
    private String cityname; //城市

    @ViewInject(R.id.userIcon)
    private CircleImageView img_icon;

    //负责人
    @ViewInject(R.id.id_man)
    private TextView tv_shop_man;

    //营业执照号
    @ViewInject(R.id.shop_number)
    private TextView tv_shopnumer;
    //商店名称
    @ViewInject(R.id.shop_name)
    private TextView tv_shopname;

    private String areaname; //城市下面的乡镇
    private String address;//详细地址
    //修改密码
    @ViewInject(R.id.user_safe)
    private RelativeLayout re_changepwd;

    @ViewInject(R.id.user_pay)
    RelativeLayout user_pay;

    @ViewInject(R.id.re_icon)
    RelativeLayout re_icon;

    /**
     * 商户地址
     */
    @ViewInject(R.id.id_user_address)
    private TextView user_address;
    /**
     * 修改商户地址
     */
    @ViewInject(R.id.id_my_address)
    private TextView id_my_address;
    /**
     * 修改负责人信息
     */
    @ViewInject(R.id.change_man)
    private TextView tv_change_man;

    private String url_info;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        setTitle("我的店铺");
        // The refreshaddress and refreshuser subscribers need this registration to fire, and the
        // matching unregister in onDestroy keeps the bus from holding this activity after it is
        // gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void prepareData() {
        //商户详细信息查询
        getInfo();
        //跟换负责人
        tv_change_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserInfoUI.this, ChangeManUI.class));
            }
        });
        id_my_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever address parts getInfo cached last, so a tap before the first
                // response sends null extras.
                Intent intent = new Intent(UserInfoUI.this,UpdataAddress.class);
                intent.putExtra("s_address",address);
                intent.putExtra("s_city",cityname);
                intent.putExtra("s_area",areaname);
                intent.putExtra("s_province",provincename);
                startActivity(intent);
            }
        });
        re_changepwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserInfoUI.this,UpdataPwd.class));
            }
        });

        re_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserInfoUI.this, UserHeadimgSetDialogActivity2.class);
                // The result comes back to onActivityResult with request code 1.
                startActivityForResult(intent, 1);
            }
        });
        user_pay.setOnClickListener(new DbClickListener() {
            @Override
            protected void dbClick(View v) {
                startActivity(new Intent(UserInfoUI.this,Setting_Paypwd.class));
            }
        });

    }

    /**
     * 商户详情查询
     */
    private void getInfo() {
        // Only the saved token and ch are posted, and the response decides whether the views are
        // filled or the login screen opens.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(this,"token"));
        params.addBodyParameter("ch","1");
        HttpUtils hp = new HttpUtils();
        new BitmapUtils(this);
        // The URL is the host string followed by the user_info path resource, kept in a field.
        url_info = getResources().getString(R.string.host)+getResources().getString(R.string.user_info);
        hp.send(HttpRequest.HttpMethod.POST, url_info, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Gson gson = new Gson();
                    // The response is parsed twice: first as MainBean just to read the status
                    // code, then, on code 0, as UserInfoBean for the data fields.
                    MainBean mainBean = gson.fromJson(responseInfo.result.toString(), MainBean.class);
                    if (mainBean.getCode() == 0) {
                        UserInfoBean uib = gson.fromJson(responseInfo.result.toString(), UserInfoBean.class);
                        String s = responseInfo.result.toString();
                        Log.d("2222",s);
                        if(uib.getCode() == 0){
                            tv_shop_man.setText(uib.getData().getContactname());
                            cityname = uib.getData().getCityname();
                            areaname = uib.getData().getAreaname();
                            address = uib.getData().getAddress();
                            provincename = uib.getData().getProvincename();
                            // The parts are joined with no separator, so province P, city C, area
                            // A and address D display as PCAD.
                            user_address.setText(provincename+cityname+areaname+address);
                            tv_shopnumer.setText(uib.getData().getLicensenum());
                            tv_shopname.setText(uib.getData().getLicenseshopname());
                            String imgUrl = uib.getData().getImgUrl();
                            // With an empty URL the icon keeps whatever it showed before.
                            if (!TextUtils.isEmpty(imgUrl)) {
                                MyApplication.bitmapUtils.display(img_icon,imgUrl);
                            }
                        }
                    } else if (mainBean.getCode() == -401) {
                        // Code -401 opens LoginUI on top of this screen, which is not finished and
                        // stays in the back stack.
                        startActivity(new Intent(UserInfoUI.this, LoginUI.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parsing or view error is printed and logged under the Vipui tag with
                    // this method's path.
                    LogHandle.error("Vipui","",e,"/UserInfoUI/getInfo/onSuccess");
                }
            }

            // Network failures are ignored, and the views stay as they were.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }


    /**
     * The int payload is ignored, and any post on this tag simply reloads the details.
     */
    @Subscriber(tag = "refreshaddress")
    public void refresh(int tag) {
        getInfo();
    }


    /**
     * The refreshuser tag triggers the same reload.
     */
    @Subscriber(tag = "refreshuser")
    public void refreshuser(int tag) {
        getInfo();
    }


    /**
     * Holds the last image returned from the head-image screen, and is later replaced by its
     * compressed copy.
     */
    private Bitmap bitmap;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Missing data or extras end the handling and leave the icon unchanged.
            if (data == null) {
                return;
            } else {
                if (data.getExtras() == null) {
                    return;
                } else {
                    // The picked image arrives as a Bitmap under the data extra.
                    bitmap = (Bitmap) data.getExtras().get("data");
                    // The file is named by milliseconds since boot, for example PATH plus 845210
                    // plus .jpg, and append set to false makes FileOutputStream overwrite any file
                    // with that name.
                    String filePath = Util.PATH + SystemClock.uptimeMillis() + ".jpg";


                    com.lidroid.mutils.utils.Log.d("aaa","****************************filePath:" + filePath);
                    try {
                        BufferedOutputStream boStream = new BufferedOutputStream(new FileOutputStream(filePath, false));
                        // Quality 100 writes the uncompressed original to disk before
                        // compressImage runs, so the uploaded file is the full image and only the
                        // view gets the compressed copy.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, boStream);
                        // flush the buffered data before the file is uploaded
                        boStream.close();
                    } catch (IOException e) {
                        // A write failure is only printed, and the upload below still runs with
                        // the same path.
                        e.printStackTrace();
                    }

                    bitmap = com.lannevan.soft.utils.BitmapUtils.compressImage(bitmap);
                     img_icon.setImageBitmap(bitmap);

                    // Continues to the upload, which calls changeUserIcon on success.
                    upLoadIma(filePath);
                }
            }
        }
    }

    /**
     * 图片上传
     *
     * @param imgpath
     */
    private void upLoadIma(final String imgpath) {
        /**
         * 上传图片接口
         */
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("relationtype", "0");
        requestParams.addBodyParameter("token", Util.getDataOut(this, "token"));
        requestParams.addBodyParameter("ch", "1");
        // The saved JPEG is attached as a File body part under img, alongside relationtype, token
        // and ch.
        requestParams.addBodyParameter("img", new File(imgpath));
        String url = getResources().getString(R.string.host).concat(getString(R.string.upload));
        HttpUtils hp = new HttpUtils();
        hp.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String relust = responseInfo.result.toString();
                com.lidroid.mutils.utils.Log.d("8383", responseInfo.result.toString());
                try {
                    JSONObject jsonObject = new JSONObject(relust);
                    // Takes the first element of the data array as the stored image value: a
                    // response whose data is ["x"] yields "x", which changeUserIcon then submits.
                    // A missing data array throws JSONException, which is caught below.
                    String str = String.valueOf(jsonObject.getJSONArray("data").get(0));
                    // Redisplays the image decoded from the file on disk, replacing the compressed
                    // preview set in onActivityResult.
                    Bitmap bt_icon = BitmapFactory.decodeFile(imgpath);
                    img_icon.setImageBitmap(bt_icon);
                    changeUserIcon(str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Shows the library's failure message, and the icon keeps the local preview.
                Toast.makeText(UserInfoUI.this, s, Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void changeUserIcon(String url) {
        /**
         * 修改图像接口
         */
        RequestParams p = new RequestParams();
        // This is the second step of the icon change: the value from the upload response, not the
        // file, is sent as img.
        p.addBodyParameter("token", Util.getDataOut(this, "token"));
        p.addBodyParameter("img", url);
        p.addBodyParameter("ch", "1");
        String url_img = getResources().getString(R.string.host).concat(getResources().getString(R.string.changimgicon));
        HttpUtils hp = new HttpUtils();
        hp.send(HttpRequest.HttpMethod.POST, url_img, p, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Gson gson = new Gson();
                ChangeImgBean cib = gson.fromJson(responseInfo.result.toString(), ChangeImgBean.class);
                int code = cib.getCode();
                if (code == 0) {
                        // Posts 0 on the refresh tag, but this class subscribes only to
                        // refreshaddress and refreshuser, so the event does not rerun getInfo
                        // here.
                        EventBus.getDefault().post(0, "refresh");
                    Toast.makeText(UserInfoUI.this, cib.getDesc(), Toast.LENGTH_SHORT).show();
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from parsing or from the toast is printed and logged under
                    // Vipui.
                    LogHandle.error("Vipui","",e,"/UserInfoUI/changeUserIcon/onSuccess");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(UserInfoUI.this, s, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so no further refresh events reach this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
