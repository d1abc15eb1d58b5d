/*
 * Keeps the app's server session alive. A heartbeat request sends the stored token, and when the
 * server answers that the session has lapsed, a silent login is tried with the stored account name
 * and password. A successful login stores the new token, a logged-in flag and the user ID. A
 * rejected or failed login, or missing credentials, opens the login screen and finishes the
 * current activity. All methods share one static Context, so each public entry point stores its
 * argument there before any private method reads it.
 */
package com.lannevan.soft.utils.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.LoginInfoBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;
import com.lannevan.soft.utils.DataUtil;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.utils.logs.LogType;

public class Login {
    /**
     * Set by checkLogin and AutoLogin before use and read by the private methods and callbacks, so
     * a later call replaces the context that an earlier pending request will use.
     */
    static Context context;

    /**
     * 检查登录情况，心跳失效时自动重新登录
     */
    public static void checkLogin(Context ctx) {

        try {
            context = ctx;
            delayheartbeat();
        } catch (Exception ex) {

        }

    }

    private static void delayheartbeat() {

        RequestParams params = new RequestParams();
        // Sends the token that the last successful login saved.
        params.addBodyParameter("token", Util.getDataOut(context, "token"));
        String url = context.getResources().getString(R.string.host).concat(context.getString(R.string.delayheartbeat));

        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    // Only the exact string false in the response data triggers a new login; any
                    // other value, including null, leaves the session as it is.
                    if ("false".equals(baseBean.getData())) {
                        AutoLogin(context);
                    }
                } catch (Exception ex) {
                }

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Logs in again with the saved credentials. If either the saved id or the saved password is
     * empty, it opens the login screen instead.
     */
    public static void AutoLogin(Context ctx) {
        try {
            context = ctx;
            String id = Util.getDataOut(context, "id");

            String pwd = Util.getDataOut(context, "pwd");

            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(pwd)) {
                AutoLogin(id, pwd);
            } else {

                Intent intent = new Intent(context, LoginUI.class);

                context.startActivity(intent);

                // Only an Activity can be finished; with other contexts the login screen is just
                // started.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

        } catch (Exception ex) {
            LogHandle.error(LogType.Login, "", ex, "/login/autologin");
        }
    }

    /**
     * Returns the app's versionName from the package manager, or an empty string on any exception.
     */
    private static String getVersionName() {

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packInfo.versionName;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Builds a device description string from the model, release, fingerprint and telephony device
     * ID; any exception yields an empty string.
     */
    private static String getSetting() {
        try {
            String RESULT = "";
            TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            RESULT = "{\"MODEL\":" + Build.MODEL + ",\"VERSION\":" + Build.VERSION.RELEASE + ",\"FINGERPRINT\":" + Build.FINGERPRINT + ",\"deviceid\":" + TelephonyMgr.getDeviceId() + "}";
            return RESULT;
        } catch (Exception ex) {
            return "";
        }
    }

    private static void AutoLogin(String id, String pwd) {

        String url = context.getResources().getString(R.string.host).concat(context.getResources().getString(R.string.store_login));

        HttpUtils hp = new HttpUtils();
        RequestParams params = new RequestParams();

        // Posts ch=1 with the account name, password, app version and device description.
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("name", id);
        params.addBodyParameter("pwd", pwd);
        params.addBodyParameter("curversion", getVersionName());
        params.addBodyParameter("sysversion", getSetting());

        hp.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Gson gson = new Gson();
                    LoginInfoBean loginInfoBean = gson.fromJson(responseInfo.result.toString(), LoginInfoBean.class);
                    String token = loginInfoBean.getToken();
                    int code = loginInfoBean.getCode();
                    // Code 0 means accepted; any other code shows the server's desc text as a
                    // toast and returns to the login screen.
                    if (code == 0) {
                        Util.saveDataInto(context, "token", token);
                        Util.saveDataInto(context, "isLog", "1");
                        // 登陆成功后存 userId
                        JSONObject jsonObject = JSONObject.parseObject(loginInfoBean.getData());
                        String userId = jsonObject.getString("userId");
                        DataUtil.setStringData(context, "RRX", "userId", userId);
                    } else {
                        Toast.makeText(context, loginInfoBean.getDesc(), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, LoginUI.class);
                        context.startActivity(intent);
                        Log.d("7-7-7", loginInfoBean.getDesc());
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }

                    }
                } catch (Exception ex) {
                    LogHandle.error(LogType.Login, "", ex, "/login/autologin/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network or HTTP failure is handled like a rejected login.
                try {
                    Intent intent = new Intent(context, LoginUI.class);

                    context.startActivity(intent);

                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                } catch (Exception ex) {
                    LogHandle.error(LogType.Login, "", ex, "/login/autologin/onFailure");
                }
            }
        });
    }


}
