/*
 * Settings screen. prepareData loads a server list of settings articles into a non-scrolling list,
 * shows the cache size and the installed version name, and wires rows for clearing the cache,
 * opening the system accessibility settings, checking for an update and opening the privacy policy
 * and user agreement in MWebViewUI. The list request uses xUtils HttpUtils directly and parses
 * with Gson, while the update check goes through NetUtils and parses the data field with fastjson.
 * Any difference between the server version string and the installed versionName is handed to
 * UpdateManger.
 */
package com.lannevan.soft.ui.vip;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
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
import com.lannevan.soft.adapter.SettingAdapter;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.SettingBean;
import com.lannevan.soft.beans.UpdataBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.UpdateManger;
import com.lannevan.soft.utils.CustomDialog;
import com.lannevan.soft.utils.DataCleanManager;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.view.NoScrollListView;

import java.util.List;

@ContentView(R.layout.shezhiui)
public class ShezhiUI extends BaseUI {

    /**
     * This is the clear-cache row, which is made unclickable after one successful clear.
     */
    @ViewInject(R.id.id_qingkonghuancun)
    private RelativeLayout re_qingkong;

    /**
     * Created only when get_updata finds a different version string; each check builds a new one
     * for the returned apk URL.
     */
    private UpdateManger mUpdateManager;

    @ViewInject(R.id.size)
    private TextView tv_size;

    @ViewInject(R.id.tv_isupdata)
    private TextView tv_isupdata;
    @ViewInject(R.id.list_set)
    private NoScrollListView list_set;
    @ViewInject(R.id.tv_version)
    private TextView tv_version;
    @ViewInject(R.id.id_jieshouxiaoxituisong)
    private RelativeLayout rl_msg;
    @ViewInject(R.id.ll_yszc)
    private RelativeLayout ll_yszc;
    @ViewInject(R.id.ll_yhxy)
    private RelativeLayout ll_yhxy;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        setTitle("设置");
    }

    @Override
    protected void prepareData() {
        // The list request is fired first and completes asynchronously, so the setup below runs
        // without waiting for it.
        get_data();
        // getTotalCacheSize can throw; the exception is only printed, so the size label keeps its
        // layout text and setup continues.
        try {
            //获取缓存
            tv_size.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        re_qingkong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialog.Builder builder = new CustomDialog.Builder(ShezhiUI.this);
                builder.setMessage("确定要清除缓存？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cache is cleared before the size is read again, so the label shows
                        // the size after clearing.
                        DataCleanManager.clearAllCache(ShezhiUI.this);
                        try {
                            tv_size.setText(DataCleanManager.getTotalCacheSize(ShezhiUI.this));
                            // Disables the row for the rest of this screen; this step is skipped
                            // if reading the size throws.
                            re_qingkong.setClickable(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        rl_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system accessibility settings through the platform action string, not
                // through a class of this app.
                Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                startActivity(intent);
            }
        });
        try {
            // getVersionName is declared to throw, so a failed lookup leaves the version label
            // unset.
            tv_version.setText("当前版本号：" + getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_isupdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                get_updata();
            }
        });

        ll_yszc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                // MWebViewUI receives the page title and a URL built from the host resource plus
                // the policy path with ch=1.
                bundle.putString("url", getResources().getString(R.string.host).concat("api/app/home/getnewsys?ch=1"));
                intent.setClass(ShezhiUI.this, MWebViewUI.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        ll_yhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", getResources().getString(R.string.host).concat("api/app/home/getregisterinfo?ch=1"));
                intent.setClass(ShezhiUI.this, MWebViewUI.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void get_data() {
        RequestParams params = new RequestParams();
        HttpUtils http = new HttpUtils();
        // All inputs travel in the query string of this POST: ch, a fixed percent-encoded category
        // name and the stored token. The body params are empty.
        String url = getResources().getString(R.string.host) + "/api/app/art/getartlist?ch=1&clsname=%E8%AE%BE%E7%BD%AE&token=" + Util.getDataOut(ShezhiUI.this, "token");
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String relsut = responseInfo.result.toString();
                try {
                    Gson gson = new Gson();
                    // Gson maps the whole response onto SettingBean; a parse error is caught below
                    // and leaves the list without an adapter.
                    final SettingBean setBean = gson.fromJson(relsut, SettingBean.class);
                    final List<SettingBean.DataBean> data = setBean.getData();
                    SettingAdapter adapter = new SettingAdapter(ShezhiUI.this, data);
                    list_set.setAdapter(adapter);
                    // The handler captures the same data list the adapter shows, so position
                    // indexes straight into it. The entry's id is passed to Useragreements as a
                    // string, along with its name.
                    list_set.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(ShezhiUI.this, Useragreements.class);
                            intent.putExtra("id", "" + data.get(position).getId());
                            intent.putExtra("name", data.get(position).getName());
                            startActivity(intent);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void get_updata() {
        RequestParams params = new RequestParams();
        // type "0" and ch "1" go as body params; the endpoint path comes from the checkVersion
        // string resource.
        params.addBodyParameter("type", "0");
        params.addBodyParameter("ch", "1");
        String url = getResources().getString(R.string.host).concat(getString(R.string.checkVersion));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The reply's data field is a JSON string parsed into UpdataBean with fastjson;
                // only its version and url drive the decision below.
                UpdataBean ub = JSONArray.parseObject(baseBean.getData(), UpdataBean.class);
                System.out.println("========getOldversion==========" + ub.getOldversion());
                String relsut = ub.getVersion();
                final String apkurl = ub.getUrl();
                try {
                    // The decision is plain string inequality, not an ordering. A server "1.2.0"
                    // against an installed "1.3.0" still starts UpdateManger, and only identical
                    // strings show the already-latest toast.
                    if (!relsut.equals(getVersionName())) {
                        mUpdateManager = new UpdateManger(ShezhiUI.this, apkurl);
                        // 检查软件更新
                        mUpdateManager.checkUpdateInfo();
                    } else{
                        makeText("已是最新版本");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Reads the versionName of this app's own package with flags 0. A lookup failure propagates to
     * the callers, which each catch it.
     */
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }
}
