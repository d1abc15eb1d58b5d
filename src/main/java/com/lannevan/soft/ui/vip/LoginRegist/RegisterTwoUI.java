/*
 * Collects a store registration form (door photo, business-license photo and fields, contact,
 * area, sex, birthday, referral code) and posts it to the server. initData reads optional
 * coordinates and a located address from the launching intent, and codeLogic requests runtime
 * permissions and prefills the address. A picked photo comes back through onActivityResult,
 * upLoadImage stores the server's value for it in shopimgStr or licenseimgStr according to the
 * shared type field, and a license photo is then sent for recognition so the reply fills the
 * license fields. putRegisterData checks the required fields in order, posts everything, and on
 * code 0 opens RegisterSuccUI with request 111; when that screen returns, this one finishes too.
 */
package com.lannevan.soft.ui.vip.LoginRegist;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.LoginInfoBean;
import com.lannevan.soft.ui.SuperActivity;
import com.lannevan.soft.ui.vip.AddressActivity;
import com.lannevan.soft.ui.vip.MWebViewUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.view.MyProcessDialog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterTwoUI extends SuperActivity {

    @BindView(R.id.title)
    TextView tv_title;//标题

    @BindView(R.id.iv_licenseimg)
    ImageView iv_licenseimg;//营业执照

    @BindView(R.id.iv_shopimg)
    ImageView shoping;//门头照

    @BindView(R.id.et_licenseshopname)
    EditText et_licenseshopname;//营业执照证照名称;

    @BindView(R.id.et_licensenum)
    EditText et_licensenum;//营业执照号码

    @BindView(R.id.et_licensesell)
    EditText et_licensesell;//经营范围

    @BindView(R.id.tv_licensetimestart)
    TextView tv_licensetimestart;//营业执照开始时间

    @BindView(R.id.tv_licensetimeend)
    TextView tv_licensetimeend;//营业执照结束时间

    @BindView(R.id.et_shopname)
    EditText et_shopname;//门店名称

    @BindView(R.id.et_name)
    EditText et_name;//负责人

    @BindView(R.id.et_call)
    EditText et_call;//电话号码

    @BindView(R.id.tv_area)
    TextView tv_area;//地区

    @BindView(R.id.et_address)
    EditText et_address;//详情地址

    @BindView(R.id.et_tjCode)
    EditText et_tjCode;//推荐码

    @BindView(R.id.cb_protocol)
    CheckBox protocol;//注册协议

    @BindView(R.id.tv_clause)
    TextView clause;//查看条款

    @BindView(R.id.tv_sex)
    TextView tv_sex;

    @BindView(R.id.txt_birthday)
    TextView txt_birthday;

    /**
     * Holds the first element of the upload reply's data array, not a local path; putRegisterData
     * refuses to submit while it is empty or null.
     */
    private String shopimgStr;//店铺图片字符串
    private String licenseimgStr;//营业执照图片字符串
    /**
     * Either "shopimg" or "rlimg". It is set when a picker opens and read later, both in
     * onActivityResult and in the upload callback, to decide which image slot the result goes to.
     */
    private String type;
    /**
     * One request code serves both photo pickers; the type field is what tells them apart.
     */
    private static final int PHOTO_REQUEST_CUT = 2;
    /**
     * Index into sexArry kept as text, "0" until the sex dialog stores another index.
     */
    private String sexStr = "0";
    /**
     * The province, city and area names and codes are assigned only from the area picker's result
     * (request 777) and stay null until then.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    /**
     * Latitude and Longitude come from the launching intent's extras and are sent as they are,
     * null when no extra was given.
     */
    private String Latitude;
    private String Longitude;
    private String locateAddressStr = "";

    /**
     * Display labels only; the position is what gets sent, so picking 女 (index 2) sends sex "2".
     */
    private String[] sexArry = {"保密", "男", "女"};
    /**
     * Created in initData, shown just before the register request, and dismissed in both of its
     * callbacks.
     */
    private MyProcessDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_two;
    }

    @Override
    protected void initData()
    {
        super.initData();
        // Extras are optional: without them the coordinates stay null and locateAddressStr keeps
        // its initial value, so codeLogic skips the prefill.
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null) {
            Latitude=bundle.getString("Latitude");
            Longitude=bundle.getString("Longitude");
            locateAddressStr=bundle.getString("locateAddress");
        }
        dialog=new MyProcessDialog(this);
    }

    @Override
    protected void codeLogic()
    {
        super.codeLogic();
        getPersimmions();//获取权限
        tv_title.setText("注册");
        if (!TextUtils.isEmpty(locateAddressStr)) {
            et_address.setText(locateAddressStr);
            // Moves the cursor to the end of the prefilled address so further typing appends to
            // it.
            et_address.setSelection(et_address.getText().toString().trim().length());
        }
    }

    @OnClick({ R.id.back,R.id.iv_shopimg, R.id.rl_img,R.id.rl_endtime,R.id.rl_starttime,R.id.rl_sex,R.id.rl_birthday, R.id.btn_register,R.id.rl_area, R.id.tv_clause})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.iv_shopimg://门头照
                // type must be set before the picker starts, because the result and the later
                // upload callback both read it to choose the slot.
                type = "shopimg";
                // Sets up the shared ImagePicker for a single image without cropping, so the
                // result holds at most one item and its path is the picked file itself.
                ImagePicker.getInstance().setMultiMode(false);
                ImagePicker.getInstance().setCrop(false);
                Intent shopimgIntent=new Intent(activity, ImageGridActivity.class);
                startActivityForResult(shopimgIntent,PHOTO_REQUEST_CUT);
                break;
            case R.id.rl_img://营业执照
                type = "rlimg";
                ImagePicker.getInstance().setMultiMode(false);
                ImagePicker.getInstance().setCrop(false);
                Intent imgIntent=new Intent(activity, ImageGridActivity.class);
                startActivityForResult(imgIntent,PHOTO_REQUEST_CUT);
                break;
            case R.id.rl_endtime:
                getEndtime();//结束时间选择器
                break;
            case R.id.rl_starttime:
                getStarttime();//开始时间选择器
                break;
            case R.id.rl_sex:
                showSexChooseDialog();
                break;
            case R.id.rl_birthday:
                showBirthdayDialog();
                break;
            case R.id.rl_area:
                Intent in=new Intent(activity, AddressActivity.class);
                // 777 is the request code that onActivityResult uses to read the area extras.
                startActivityForResult(in,777);
                break;
            case R.id.back:
                activityFinish();
                break;
            case R.id.btn_register:
                putRegisterData();
                break;
            case R.id.tv_clause:
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                bundle.putString("title", "用户协议");
                // The agreement page address is the host string resource plus a fixed path, handed
                // to MWebViewUI as the "url" extra together with a "title" extra.
                bundle.putString("url", getResources().getString(R.string.host).concat("api/app/home/getregisterinfo?ch=1"));
                intent.setClass(RegisterTwoUI.this, MWebViewUI.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * 选择性别
     */
    private void showSexChooseDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Index 0 is preselected each time the dialog opens, whatever was chosen before; which is
        // the tapped position in sexArry.
        builder.setSingleChoiceItems(sexArry, 0,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index is stored as text and the label is shown, e.g. tapping 男
                        // stores "1" and shows 男.
                        sexStr = String.valueOf(which);
                        tv_sex.setText(sexArry[which]);
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * 选择生日
     */
    private void showBirthdayDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_date_selector_layout,null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.id_dp);
        builder.setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int years = datePicker.getYear();
                // DatePicker months are zero-based, hence the +1: month index 2 with day 5 becomes
                // "-3-5" after the year, with no zero padding.
                int months = datePicker.getMonth() + 1;
                int days = datePicker.getDayOfMonth();
                txt_birthday.setText(years + "-" + months + "-" + days);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 开始时间选择器
     */
    private void getStarttime()//开始时间
    {
        // Uses the same year-month-day text as the birthday picker; the text is written to
        // tv_licensetimestart and sent unchanged as licensetimestart.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_date_selector_layout, null);
        final DatePicker datePicker = (DatePicker)view.findViewById(R.id.id_dp);
        builder.setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int years = datePicker.getYear();
                int months = datePicker.getMonth()+1;
                int days = datePicker.getDayOfMonth();
                tv_licensetimestart.setText(years+"-"+months+"-"+days);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 结束时间选择器
     */
    private void getEndtime()
    {
        // Same dialog as getStarttime, but the chosen date goes to tv_licensetimeend and is sent
        // as licensetimeend.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_date_selector_layout, null);
        final DatePicker datePicker = (DatePicker)view.findViewById(R.id.id_dp);
        builder.setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int years = datePicker.getYear();
                int months = datePicker.getMonth()+1;
                int days = datePicker.getDayOfMonth();
                tv_licensetimeend.setText(years+"-"+months+"-"+days);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Posts the local file as the multipart "img" part, with relationtype typeStr ("0" for the
     * door photo, "1" for the license), to the host plus the upload path string; the reply's first
     * data element becomes the value sent later at registration.
     */
    private void upLoadImage(final String imgPath, String typeStr)
    {
        RequestParams params = new RequestParams();
        HttpUtils hp = new HttpUtils();
        params.addBodyParameter("img",new File(imgPath));
        params.addBodyParameter("relationtype", typeStr);//0-门头，1-营业执照
        params.addBodyParameter("token", "");
        params.addBodyParameter("ch","1");
        String url = getResources().getString(R.string.host).
                concat(getString(R.string.upload));
        hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The reply must be a JSON object holding a "data" array. If that is missing, the
                // JSONException is caught, nothing is stored and no preview is shown, so
                // putRegisterData will still report the photo as missing.
                String relust=responseInfo.result.toString();
                try {
                    JSONObject jsonObject=new JSONObject(relust);
                    JSONArray data=jsonObject.getJSONArray("data");
                    // Decodes the full-size local file only to show it as a preview.
                    Bitmap bt_icon = BitmapFactory.decodeFile(imgPath);
                    // The branch follows the type field, not typeStr; any value other than
                    // "shopimg" is treated as the license.
                    if (type.equals("shopimg")){
                        shopimgStr=String.valueOf(data.get(0));
                        shoping.setImageBitmap(bt_icon);//使用imageview显示图片

                    }else {
                        licenseimgStr=String.valueOf(data.get(0));
                        iv_licenseimg.setImageBitmap(bt_icon);//使用imageview显示图片
                        // Recognition runs only for a license upload and only after that upload
                        // succeeded; the same local file is sent a second time.
                        putOcrData(imgPath, "1");//上传营业执照信息图片
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure nothing is stored, and the library's message s is shown.
                makeText(s);
            }
        });
    }

    /**
     * 上传营业执照识别，回填执照信息
     */
    private void putOcrData(String imgPath, String typeStr) {
        RequestParams params = new RequestParams();
        HttpUtils hp = new HttpUtils();
        params.addBodyParameter("img",new File(imgPath));
        params.addBodyParameter("relationtype", typeStr);//0-门头，1-营业执照
        params.addBodyParameter("token", "");
        params.addBodyParameter("ch","1");
        String url = getResources().getString(R.string.host).
                concat(getString(R.string.putOcrData));
        hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String relust=responseInfo.result.toString();
                try {
                    JSONObject jsonObject = new JSONObject(relust);
                    JSONObject data = jsonObject.getJSONObject("data");
                    String companyNum = data.getString("reg_num");
                    String companyName = data.getString("name");
                    String companyIntro = data.getString("business");
                    et_licenseshopname.setText(companyName);
                    et_licensesell.setText(companyIntro);
                    et_licensenum.setText(companyNum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                makeText(s);
            }
        });
    }

    @TargetApi(23)
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<>();
            // 读取电话状态权限
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
            }
            // 定位精确位置
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // When everything is already granted, no request is made at all.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), ACCESS_LOCATION);
            }
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    private final int ACCESS_LOCATION = 127;//权限

    /**
     * 提交注册
     */
    private void putRegisterData() {
        String shopnameStr=et_shopname.getText().toString();//门店名称
        String nameStr=et_name.getText().toString();//负责人姓名
        String phoneStr=et_call.getText().toString();//电话
        String areaStr=tv_area.getText().toString();//省市区
        String addressStr=et_address.getText().toString();//详细地址
        String licensenumStr=et_licensenum.getText().toString();//营业执照号码
        String licensenameStr=et_licenseshopname.getText().toString();//证照名称
        String licensesellStr=et_licensesell.getText().toString();//经营范围
        String licensestartStr=tv_licensetimestart.getText().toString();//开始时间
        String licenseendStr=tv_licensetimeend.getText().toString();//结束时间
        String birthdayStr = txt_birthday.getText().toString();
        String tjCodeStr=et_tjCode.getText().toString().trim();
        // Photo checks test the values returned by the upload, not whether a preview is on screen.
        if (TextUtils.isEmpty(shopimgStr)){
            makeText("请上传门头照");
            return;
        }
        if (TextUtils.isEmpty(shopnameStr)){
            makeText("请输入门头名称");
            return;
        }
        if (TextUtils.isEmpty(nameStr)){
            makeText("请输入负责人");
            return;
        }
        if (TextUtils.isEmpty(phoneStr)){
            makeText("请输入手机号");
            return;
        }
        // Only tv_area's text counts here, not its hint, so this passes only after the area picker
        // has set text.
        if (TextUtils.isEmpty(areaStr)){
            makeText("请选择省市区");
            return;
        }
        if (TextUtils.isEmpty(addressStr)){
            makeText("请输入店铺详细地址");
            return;
        }
        if (TextUtils.isEmpty(licenseimgStr)){
            makeText("请上传营业执照");
            return;
        }
        if (TextUtils.isEmpty(licensenumStr)){
            makeText("请输入营业执照号码");
            return;
        }
        if (TextUtils.isEmpty(licensenameStr)){
            makeText("请输入营业执照企业名称");
            return;
        }
        if (TextUtils.isEmpty(licensesellStr)){
            makeText("请输入营业执照经营范围");
            return;
        }
        if (!protocol.isChecked()){
            makeText("请选择对应的注册协议");
            return;
        }
        // The progress dialog is closed on both success and failure, but a reply that does not
        // parse leaves only a stack trace with no message.
        dialog.show();
        String url = getResources().getString(R.string.host).concat(getString(R.string.register));
        RequestParams params = new RequestParams();
        HttpUtils hp = new HttpUtils();
        params.addBodyParameter("email", "");
        params.addBodyParameter("memclass", "");
        params.addBodyParameter("licensearea", "");
        params.addBodyParameter("licensecity", "");
        params.addBodyParameter("licenseprovince", "");
        params.addBodyParameter("mobile", phoneStr);
        params.addBodyParameter("doorimg",shopimgStr);
        params.addBodyParameter("contactname",nameStr);
        params.addBodyParameter("licenseimg", licenseimgStr);
        params.addBodyParameter("licensenum", licensenumStr);
        // These names and codes come from the same area-picker result that filled tv_area.
        params.addBodyParameter("provincename",provinceName);
        params.addBodyParameter("cityname", cityName);
        params.addBodyParameter("areaname", areaName);
        params.addBodyParameter("provincecode",provinceCode);
        params.addBodyParameter("citycode", cityCode);
        params.addBodyParameter("areacode", areaCode);
        params.addBodyParameter("address", addressStr);
        // Coordinates come from the launching intent and may be null when it carried none.
        params.addBodyParameter("longitude", Longitude);
        params.addBodyParameter("latitude", Latitude);
        params.addBodyParameter("doorname",shopnameStr);
        params.addBodyParameter("licenseshopname", licensenameStr);
        params.addBodyParameter("licensesell", licensesellStr);
        params.addBodyParameter("licensetimestart", licensestartStr);
        params.addBodyParameter("licensetimeend", licenseendStr);
        params.addBodyParameter("rname", tjCodeStr);
        // The token is read with Util.getDataOut under the key "token", unlike the image uploads.
        params.addBodyParameter("token", Util.getDataOut(activity,"token"));
        if (sexStr.equals("")) {
            params.addBodyParameter("sex", "1");
        } else {
            // Sends the sexArry index, e.g. "0" (保密) when the dialog was never used.
            params.addBodyParameter("sex", "" + sexStr);
        }
        // Birthday is added only when the text view holds a picked date.
        if (!birthdayStr.equals("")) {
            params.addBodyParameter("birthday", birthdayStr);
        }
        params.addBodyParameter("ch",  "1");
        hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                dialog.dismiss();
                try {
                    Gson gson = new Gson();
                    // The reply is mapped to LoginInfoBean: code 0 counts as success, and any
                    // other code shows the reply's desc.
                    LoginInfoBean entity =  gson.fromJson(responseInfo.result.toString(),LoginInfoBean.class);
                    int code=entity.getCode();
                    if (code==0){
                        makeText("注册成功");
                        // Opens the success screen with request 111, so onActivityResult can tell
                        // when it closes.
                        RegisterTwoUI.this.startActivityForResult(RegisterSuccUI.class ,null,111);
                    }else{
                        makeText(entity.getDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException ex, String s)
            {
                ex.printStackTrace();
                // The progress dialog is dismissed before the library's message is shown.
                dialog.dismiss();
                makeText(s);
            }
        });
    }

    /**
     * 返回接收
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the success screen (request 111), whatever its resultCode, makes this
        // screen finish as well.
        if (111==requestCode) {
            finishActivityForResult(null);
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            // A picker closed without a choice returns null data, so nothing is uploaded.
            if (data == null) {
                return;
            }
            // The picker returns its selection under "extra_result_items"; with multi mode off
            // only the first item is used.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images.size() > 0) {
                ImageItem imageItem = images.get(0);
                String path = imageItem.path;
                // The null-safe comparison sends relationtype "0" for the door photo and "1" in
                // every other case.
                if ("shopimg".equals(type)) {
                    upLoadImage(path, "0");
                } else {
                    upLoadImage(path, "1");
                }
            }
        }else if(requestCode==777)
        {
            // All six extras are assigned before the check below. Null data throws before any
            // assignment, leaving the old values, while a missing extra stores null and makes the
            // equals call throw, so tv_area keeps its text but the fields already hold the new
            // values.
            try{
                provinceName=data.getStringExtra("pname");
                cityName=data.getStringExtra("cname");
                areaName=data.getStringExtra("aname");
                provinceCode=data.getStringExtra("pcode");
                cityCode=data.getStringExtra("ccode");
                areaCode=data.getStringExtra("acode");
                System.out.println("code"+provinceCode+"="+cityCode+"="+areaCode);
                System.out.println("code=================" + provinceCode);
                // Shows "province-city-area" only when all six values are non-empty; otherwise
                // only the hint is set, which does not clear text shown earlier.
                if(!provinceName.equals("")&&!cityName.equals("")&&!areaName.equals("")&&!provinceCode.equals("")&&!cityCode.equals("")&&!areaCode.equals(""))
                {
                    tv_area.setText(provinceName+"-"+cityName+"-"+areaName);

                }else
                {
                    tv_area.setHint("请选择省市区");
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls activityFinish, and returning true consumes every key, not only Back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activityFinish();
        }
        return true;
    }
}
