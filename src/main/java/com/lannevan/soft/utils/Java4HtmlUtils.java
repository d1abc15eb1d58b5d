/*
 * Connects a WebView page and native Android code in both directions. init configures the WebView,
 * loads the page and registers an object named "Android" whose methods the page's JavaScript can
 * call. It also installs a client that treats navigations starting with "fn:" or "app:" as
 * commands. Both paths can reach getNet, which posts form parameters through NetUtils and answers
 * by loading a javascript: URL that calls the page's named callback. Screen actions go to listener
 * fields filled by the setters, and each must be set before the page triggers it; every Intent and
 * Toast uses the static context.
 */
package com.lannevan.soft.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.HtmlAragmentBean;
import com.lannevan.soft.beans.HtmlBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.shopcar.ShopWebUI;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance serves every WebView that calls init, so the listeners and context are
 * shared too.
 */
@SuppressLint("JavascriptInterface")
public class Java4HtmlUtils {

    /**
     * Every getInstance call overwrites this, so bridge methods and callbacks use the Context
     * passed last, not the one current when init ran.
     */
    public static Context context;
    private static Java4HtmlUtils instance;
    protected static MyApplication application;
    private ShowAlert showAlert;
    private ShowPop showPop;
    private GetJson getJson;
    private AppPOSTdata appPOSTdata;
    private ChangeType changeType;
    private ShowPreferences showPreferences;
    private ShowLL showLL;

    /**
     * Creates the instance and reads MyApplication only on the first call; every call, including
     * later ones, replaces the static context.
     */
    public static Java4HtmlUtils getInstance(Context cxt) {
        context = cxt;
        if (instance == null) {
            application = MyApplication.getInstance();
            instance = new Java4HtmlUtils();
        }
        return instance;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void init(final WebView wv, String url) {
        WebSettings webSettings = wv.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        // Needed both for the "Android" bridge and for the javascript: URLs that getNet and alogin
        // load to call back into the page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        // 8 * 1024 * 1024L is 8,388,608 bytes; the L keeps the product a long, as the setter
        // expects.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024L);
        String appCachePath = MyApplication.getInstance().getPath();
        //设置  Application Caches 缓存目录
        webSettings.setAppCachePath(appCachePath);
        webSettings.setDatabasePath(MyApplication.getInstance().getCacheDir()
                .getAbsolutePath());
        webSettings.setAllowFileAccess(true); // 允许访问文件
        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        // Color 0 is ARGB with zero alpha, so the view is transparent until the page paints.
        wv.setBackgroundColor(0);
        wv.loadUrl(url);
        wv.setWebViewClient(new HelloWebViewClient());
        wv.setWebChromeClient(new myWebChromeClient());
        // Only methods marked @JavascriptInterface can be called from the page, as
        // window.Android.name(...). The WebView calls them on its own bridge thread, not the UI
        // thread.
        wv.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void getcllist(String url, String cs, String backfn) {
                HashMap<String, String> paramas = toHashMap(cs);
                getNet(url, paramas, wv, backfn);
            }

            // This method and the next three accept calls from the page and return without acting.
            @JavascriptInterface
            public void tell(String url, String cs, String backfn) {

            }

            @JavascriptInterface
            public void sms(String url, String cs, String backfn) {

            }

            @JavascriptInterface
            public void camera(String url, String cs, String backfn) {

            }

            @JavascriptInterface
            public void album(String url, String cs, String backfn) {

            }

            @JavascriptInterface
            public void pushlogin() {
                context.startActivity(new Intent(context, LoginUI.class));
            }

            @JavascriptInterface
            public void roupedProduct() {
                showPop.showPackage();
            }

            @JavascriptInterface
            public void preferences() {
                showPreferences.showPreferences();
            }

            @JavascriptInterface
            public void showButtonA(String json) {
                // Passes the raw string unparsed; the listener does any JSON parsing.
                getJson.getJson(json);

            }

            @JavascriptInterface
            public void openURL(String url) {
                // Hands the URL to the system as a VIEW intent, so whichever app handles its
                // scheme opens it.
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(url));
                context.startActivity(intent);
            }

            @JavascriptInterface
            public void appPOSTdata() {
                appPOSTdata.AppPOSTdata();
            }

            @JavascriptInterface
            public void alertShowMsg(String res) {

                showAlert.ShowAlert(res);
            }

            @JavascriptInterface
            public void alogin(String res) {

                // With a token login, calls the page function named in res with the user ticket as
                // one quoted argument. Otherwise calls the page's aulogin with the stored "id" and
                // "pwd", each escaped by jsString so a quote such as a'b arrives as the literal
                // a'b.
                if (application.isTkenlogin()) {
                    wv.loadUrl("javascript:" + res + "('"+application.getUserTicket()+"')");
                } else {
                    String id = Util.getDataOut(context, "id");
                    String pwd = Util.getDataOut(context, "pwd");
                    wv.loadUrl("javascript:aulogin('" + jsString(id) + "','" + jsString(pwd) + "')");
                }
            }

            @JavascriptInterface
            public void confirm() {
                System.out.println("confirm");
            }
        }, "Android");
        wv.setWebChromeClient(new myWebChromeClient());
    }

    /**
     * 这个是解析json，回掉js方法的参数部分
     */
    private static HashMap<String, String> toHashMap(String jsonStr) {
        // On malformed JSON the stack trace is printed and whatever was put so far is returned,
        // often an empty map, so the request then goes out without those fields. getString turns
        // non-string values into text, so {"page":2} gives "page" -> "2".
        HashMap<String, String> data = new HashMap<String, String>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
            Iterator<String> it = jsonObject.keys();

            while (it.hasNext()) {
                String key = String.valueOf(it.next());
                String value = jsonObject.getString(key);
                data.put(key, value);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * 转义成单引号 JS 字符串（% 也转义，javascript: 链接会先解码 %xx）
     */
    private static String jsString(String text) {
        // Backslashes are doubled first so the backslashes added by later replacements are not
        // doubled again. Example: it's followed by a newline becomes it\'s\n, which fits inside
        // '...'.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029").replace("%", "\\u0025");
    }

    private void getNet(String url, HashMap<String, String> parmars,
                        final WebView view, final String backfn) {
        // The progress dialog opened here is closed in both callbacks.
        Utils.getUtils().showProgressDialog(context, "");
        RequestParams params = new RequestParams();
        Iterator<Map.Entry<String, String>> iter = parmars.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            // Each map entry becomes one body parameter; a key appears once since the map holds no
            // duplicates.
            params.addBodyParameter(entry.getKey(), entry.getValue());
        }
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                Utils.getUtils().dismissDialog();
                // The response's H5 JSON goes to backfn as one quoted string, so the page must
                // parse it itself.
                view.loadUrl("javascript:" + backfn + "('" + jsString(baseBean.getH5Json()) + "')");
            }

            @Override
            public void onFailure(String msg) {
                Utils.getUtils().dismissDialog();
                // On failure no JavaScript callback runs; the page only sees the toast.
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    protected class myWebChromeClient extends WebChromeClient {
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType ) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            ((Activity)context).startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            ((Activity)context).startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
        }

        /**
         * The capture hint is ignored; this delegates to the two-argument form.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }
    }

    /**
     * Public so the code that receives the chooser result can hand the picked Uri back to the
     * page.
     */
    public ValueCallback<Uri> mUploadMessage;

    private class HelloWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Cancelling means a page with a certificate error does not load.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) { // 重写此方法表明点击应用自己网页的链接还是在当前的webview里跳转，外部链接跳到浏览器那边
            // The three characters of "fn:" are stripped and single quotes become double quotes,
            // so fn:{'url':'u','cs':{},'backfn':'cb'} parses as JSON into HtmlBean.
            if (url.indexOf("fn:") == 0) {
                CharSequence sub = url.subSequence(3, url.length())
                        .toString().replace("'", "\"");
                HtmlBean htmlBean = com.alibaba.fastjson.JSONObject
                        .parseObject(sub.toString(), HtmlBean.class);
                getNet(htmlBean.getUrl(), htmlBean.getCs(), view,
                        htmlBean.getBackfn());
            } else if (url.indexOf("app:") == 0) {
                // Same as above after stripping "app:"; fn chooses tel, sms or net, and any other
                // value does nothing while the navigation is still consumed.
                CharSequence sub = url.subSequence(4, url.length())
                        .toString().replace("'", "\"");
                HtmlAragmentBean aragmentBean = com.alibaba.fastjson.JSONObject
                        .parseObject(sub.toString(), HtmlAragmentBean.class);
                if ("tel".equals(aragmentBean.getFn())) {
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + aragmentBean.getArgument().get("phone")));
                    ((Activity)context).startActivity(intent);
                } else if ("sms".equals(aragmentBean.getFn())) {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto://" + aragmentBean.getArgument().get("phone")));
                    sendIntent.putExtra("sms_body", aragmentBean.getArgument().get("context"));
                    sendIntent.setType("vnd.android-dir/mms-sms");
                    // setType 清除了上面的 data，号码放在 address 中交给短信应用
                    sendIntent.putExtra("address", aragmentBean.getArgument().get("phone"));
                    ((Activity)context).startActivity(sendIntent);
                } else if ("net".equals(aragmentBean.getFn())) {
                    getNet(aragmentBean.getUrl(),
                            aragmentBean.getArgument(), view,
                            aragmentBean.getCallbackfn());
                }
            } else if (!url.startsWith("file:///android_asset/") && !url.startsWith(context.getString(R.string.host))) {
                // 不是应用自己的网页：在浏览器中打开，不在带 Android 桥的 WebView 中
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else if (url.indexOf("Turntable") != -1
                    || url.indexOf("ProductDetails_b") != -1) {
                // 这些页面不在此处打开
            } else if (url.indexOf("ShopMain_a") != -1) {
                // Because of the branch order, ShopMain_a pages open in ShopWebUI with a fixed
                // title instead of this view.
                Intent intent = new Intent(context, ShopWebUI.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "店铺详情");
                context.startActivity(intent);
            } else if (url.indexOf("GroupDetails_a") != -1
                    || url.indexOf("jingcai_activ") != -1) {
                // 这些页面不在此处打开
            } else {

                // ProductDetails_b URLs were caught above, so only other product pages update the
                // header here, before loading.
                if (url.indexOf("ProductDetails") != -1) {
                    showLL.showLL("商品详情");
                }
                view.loadUrl(url);
                // ShopMain_a URLs never reach this branch; ChangeType receives the URL, then the
                // title is set.
                if (url.indexOf("ShopMain") != -1) {
                    changeType.ChangeType(url);
                    showLL.showLL("店铺详情");
                }

                // 如果不需要其他对点击链接事件的处理返回true，否则返回false
            }
            // Every branch returns true, so the WebView never navigates by itself: in-app pages
            // load only through the view.loadUrl call above, and the skipped pages do not open at
            // all.
            return true;
        }
    }

    /**
     * Each setter replaces the one listener of its kind; on the shared instance, the last screen
     * to set it gets all calls.
     */
    public void setAppPOSTdata(AppPOSTdata appPOSTdata) {
        this.appPOSTdata = appPOSTdata;
    }

    public void setShowAlert(ShowAlert showAlert) {
        this.showAlert = showAlert;
    }

    public void setShowPop(ShowPop showPop) {
        this.showPop = showPop;
    }

    public void setGetJson(GetJson getJson) {
        this.getJson = getJson;
    }

    public void setShowPreferences(ShowPreferences showPreferences) {
        this.showPreferences = showPreferences;
    }

    public void setShowLL(ShowLL showLL) {
        this.showLL = showLL;
    }

    public void setChangeType(ChangeType changeType) {
        this.changeType = changeType;
    }

    /**
     * Called from the page's appPOSTdata bridge method with no data.
     */
    public interface AppPOSTdata {
        void AppPOSTdata();
    }

    public interface ShowAlert {
        void ShowAlert(String remind);
    }

    public interface GetJson {
        void getJson(String json);
    }

    public interface ShowPop {
        void showPackage();
    }

    /**
     * Receives the shop page URL just before that page's header is set.
     */
    public interface ChangeType {
        void ChangeType(String url);
    }

    public interface ShowPreferences {
        void showPreferences();
    }

    /**
     * Receives the header text for product and shop pages opened inside this view.
     */
    public interface ShowLL {
        void showLL(String str);
    }

}
