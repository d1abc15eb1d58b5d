/*
 * Runs the home screen: setControlBasis binds views, the tab grid and pull-to-refresh, and
 * prepareData then starts a batch of POST requests whose callbacks fill grids, titles, banners and
 * a news line as each response arrives. Seven of those requests go to the getTopic endpoint with a
 * different "type" value from 1 to 7, are parsed with Gson, and most of their callbacks install
 * click listeners that carry ids from that response into detail screens. Many taps check for a
 * stored "token" and send users without one to LoginUI. The top ViewPager loops by padding its ad
 * list with copies of both ends, and a Handler advances it every 4000 ms until onDestroy. Pulling
 * down reloads every section with page reset to 1, while pulling up only appends the next goods
 * page.
 */
package com.lannevan.soft.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lidroid.mutils.views.MyGridView;
import com.lidroid.mutils.views.MyScrollView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.stx.xhb.xbanner.XBanner;
import com.stx.xhb.xbanner.transformers.Transformer;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.HomeTabAdapter;
import com.lannevan.soft.adapter.Home_Good_Gv_Adapter;
import com.lannevan.soft.adapter.Home_New_Gv_Adapter;
import com.lannevan.soft.adapter.Home_SXSG_Gv_Adapter;
import com.lannevan.soft.adapter.Home_YZSJ_Gv_Adapter;
import com.lannevan.soft.adapter.RecyclingPagerAdapter;
import com.lannevan.soft.beans.AdsBean;
import com.lannevan.soft.beans.HomeCouponBean;
import com.lannevan.soft.beans.HomeNewsBean;
import com.lannevan.soft.beans.HomeSXSGBean;
import com.lannevan.soft.beans.Home_Pingpai;
import com.lannevan.soft.beans.ShoplistBean;
import com.lannevan.soft.beans.Street;
import com.lannevan.soft.beans.YZSJ_Bean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.ui.TabUI;
import com.lannevan.soft.ui.vip.MWebViewUI;
import com.lannevan.soft.ui.home.search.SearchUI;
import com.lannevan.soft.ui.home.sign.SignUI;
import com.lannevan.soft.ui.mall.YsMallGVUI;
import com.lannevan.soft.ui.vip.Collection_Activity;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.core.CaptureActivity;
import com.lannevan.soft.utils.core.StringUtils;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.utils.other.AdsTypeEnum;
import com.lannevan.soft.utils.other.Login;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ContentView(R.layout.home)
public class HomeUI extends BaseUI {

    /**
     * Not edited in place: a tap opens SearchUI, and the field also serves as the anchor under
     * which the type popup is shown.
     */
    @ViewInject(R.id.et_search)
    private EditText et_search;
    /**
     * Shows the label picked in the type popup and always changes together with item_type, so the
     * label and the search type stay in step.
     */
    @ViewInject(R.id.tv_type)
    private TextView tv_type;
    /**
     * Badge that getMsgCount shows only when the response has code "0" and data other than "0";
     * otherwise it is hidden or left as it was.
     */
    @ViewInject(R.id.msg_count)
    private TextView msg_count;

    @ViewInject(R.id.mgv_home_find)
    private MyGridView mgv_home_find;
    /**
     * Backed by HomeTabAdapter; initView maps click positions 0 to 7 to screens, so the adapter's
     * item order must match that mapping.
     */
    @ViewInject(R.id.mgv_home_tab)
    private MyGridView mgv_home_tab;
    /**
     * Filled by get_YZSJ with shop entries, and each tap opens ShopDetail for the tapped entry.
     */
    @ViewInject(R.id.mgv_home_near_shop)
    private MyGridView mgv_home_near_shop;
    /**
     * Filled from the first topic in the type "1" getTopic response, with its header row rl_new
     * and title tv_home_new.
     */
    @ViewInject(R.id.mgv_home_new)
    private MyGridView mgv_home_new;
    /**
     * This grid and the next three, with their title views and header rows below, are each filled
     * by one getTopic request: sxsc by type 2, lyfs by 3, jsyl by 4 and ghjj by 5.
     */
    @ViewInject(R.id.mgv_home_sxsc)
    private MyGridView mgv_home_sxsc;
    @ViewInject(R.id.mgv_home_lyfs)
    private MyGridView mgv_home_lyfs;
    @ViewInject(R.id.mgv_home_jsyl)
    private MyGridView mgv_home_jsyl;
    @ViewInject(R.id.mgv_home_ghjj)
    private MyGridView mgv_home_ghjj;
    /**
     * The only paged grid; get_Goods replaces its list on page 1 and appends on later pages.
     */
    @ViewInject(R.id.mgv_home_goods)
    private MyGridView mgv_home_good;


    @ViewInject(R.id.tv_sxsc)
    private TextView tv_sxsc;
    @ViewInject(R.id.tv_lyfs)
    private TextView tv_lyfs;
    @ViewInject(R.id.tv_jsyl)
    private TextView tv_jsyl;
    @ViewInject(R.id.tv_ghjj)
    private TextView tv_ghjj;
    /**
     * Title of the goods section, rewritten from the first topic on every get_Goods response.
     */
    @ViewInject(R.id.tv_home_good)
    private TextView tv_home_good;
    /**
     * Set by get_PingPai once per returned topic, so the name of the last topic in the response is
     * the one that stays.
     */
    @ViewInject(R.id.tv_home_street)
    private TextView tv_home_street;
    /**
     * Holds the topic name from get_New; the same text is read at tap time and passed as the title
     * when rl_new is tapped.
     */
    @ViewInject(R.id.tv_home_new)
    private TextView tv_home_new;
    @ViewInject(R.id.tv_home_near)
    private TextView tv_home_near;
    @ViewInject(R.id.home_sxsc)
    private RelativeLayout home_sxsc;
    @ViewInject(R.id.home_lyfs)
    private RelativeLayout home_lyfs;
    @ViewInject(R.id.home_jsyl)
    private RelativeLayout home_jsyl;
    @ViewInject(R.id.home_ghjj)
    private RelativeLayout home_ghjj;
    /**
     * Text is the article name from shownews; the row below gets its click listener only after a
     * successful response.
     */
    @ViewInject(R.id.home_middle_1_news1)
    TextView home_middle_1_news1;
    @ViewInject(R.id.home_middle_news_ll)
    RelativeLayout home_middle_news_ll;

    /**
     * Configured in initPtrClassicFrameLayout: pulling down reloads everything and pulling up
     * loads more goods.
     */
    @ViewInject(R.id.ptr_fl)
    private PtrClassicFrameLayout mPtrClassicFrameLayout;

    @ViewInject(R.id.msv_home)
    private MyScrollView msv_home;

    /**
     * The six image views below are filled by get_PingPai by list index 0 to 5; list entries from
     * index 6 on get no view.
     */
    @ViewInject(R.id.iv_image01)
    private ImageView iv_image01;
    @ViewInject(R.id.iv_image02)
    private ImageView iv_image02;
    @ViewInject(R.id.iv_image03)
    private ImageView iv_image03;
    @ViewInject(R.id.iv_image04)
    private ImageView iv_image04;
    @ViewInject(R.id.iv_image05)
    private ImageView iv_image05;
    @ViewInject(R.id.iv_image06)
    private ImageView iv_image06;
    @ViewInject(R.id.iv_home_to_top)
    private ImageView iv_home_to_top;
    /**
     * Header row for the get_New section; its click listener is installed by the get_New callback.
     */
    @ViewInject(R.id.rl_new)
    RelativeLayout rl_new;

    /**
     * Top looping banner, set up by displayViewPager and advanced by handler.
     */
    @ViewInject(R.id.vp_banner)
    private ViewPager viewPager;
    /**
     * Holds one indicator dot per padded ad, with the first and last dots hidden because they
     * belong to the wrap copies.
     */
    @ViewInject(R.id.indicater_container)
    LinearLayout indicater_container;
    @ViewInject(R.id.lin_yz)
    LinearLayout lin_yz;
    @ViewInject(R.id.rl_home_lft)
    RelativeLayout rl_home_lft;
    /**
     * Page index into the padded ads list, shared by onPageSelected and the handler. After a wrap
     * jump it rests on a real item: with 3 ads the list has 5 pages, and it stays between 1 and 3.
     */
    private int currentIndex;
    /**
     * The banner list from the response, padded in place by getBanner with two extra entries;
     * MyPagerAdapter holds the same list.
     */
    private List<AdsBean.DataBean.ListBean> ads;
    /**
     * Indicator dots, one per entry in ads and indexed the same way, so currentIndex picks the dot
     * to select.
     */
    private ImageView[] imgs;
    private List<ShoplistBean> shoplistBeans;

    List<Home_Pingpai.DataBean.ListBean> plist;
    /**
     * Written by the get_PingPai loop; onClickListenerImg gets the value as a final parameter, so
     * each image's listener keeps its own index even though this field keeps changing.
     */
    private int index;

    /**
     * Backing list for mGoodsadapter. Page 1 replaces it with the response list and later pages
     * append to it, and the item click reads it at tap time.
     */
    private List<HomeSXSGBean.DataBean.ListBean> mList;


    /**
     * Starts at 1, is reset to 1 by pull-down, incremented by pull-up, and decremented when a
     * request for a page above 1 fails.
     */
    private int page = 1;//页数
    /**
     * Page size sent only by get_Goods; the other topic requests fix size at "10".
     */
    private int size = 6;//每页显示的条数
    /**
     * Id of the last topic in the get_New response, sent as "ids" when rl_new is tapped.
     */
    private String newid;
    private int postion;
    /**
     * Either "goods" or "shop"; passed to SearchUI as "type" and changed only by the type
     * choosers.
     */
    private String item_type = "goods";

    /**
     * Created only when a page-1 response arrives; appending pages notify this same instance.
     */
    private Home_Good_Gv_Adapter mGoodsadapter;
    //banner
    @ViewInject(R.id.banner1)
    private XBanner banner1;

    @ViewInject(R.id.banner2)
    private XBanner banner2;

    @ViewInject(R.id.banner3)
    private XBanner banner3;

    /**
     * Receives the coupon count from showTtqjCount, which is why that request only needs to notify
     * the adapter.
     */
    private HomeTabAdapter<Object> tabAdapter;
    private List<Street> street;

    /**
     * Tapping it opens CaptureActivity with no login check.
     */
    @ViewInject(R.id.tv_home_scan)
    TextView tv_home_scan;

    /**
     * Snapshot taken in setControlBasis. Only shownews sends this field; the other requests read
     * the stored token at call time, so a later login reaches them but not the news request.
     */
    String token;

    @Override
    protected void onResume() {
        // Refreshes the coupon count each time the screen comes back to the front, but only when a
        // token is stored; without one the request would carry no token.
        super.onResume();
        if (!TextUtils.isEmpty(Util.getDataOut(HomeUI.this, "token"))) {
            showTtqjCount();
        }
    }

    @Override
    protected void back() {
        // The back action calls exit(), inherited from the base class.
        exit();
    }

    @Override
    protected void setControlBasis() {
        // Registers this activity in the application's activity list before anything else on the
        // screen is set up.
        MyApplication.getInstance().addActivity(this);
        // Registration makes refresh(int) reachable through the "refresh" tag; events posted
        // before this line are not delivered here.
        EventBus.getDefault().register(this);
        setTitle("首页");
        backGone();
        token = Util.getDataOut(HomeUI.this, "token");
        // Logs only whether a token exists, not the token itself.
        System.out.println("______________" + !TextUtils.isEmpty(token));
        // initView must come after the view injection and before any tap on the tab grid, because
        // the grid's adapter and listener are set only there.
        initView();
        initPtrClassicFrameLayout();
    }

    @Override
    protected void prepareData() {
        // The requests below run at the same time and finish on their own, so sections fill in
        // whatever order responses arrive and one failed request leaves the others untouched.
        // Pull-down refresh calls this method again.
        Login.checkLogin(this);
        getMsgCount();
        getBanner();
        get_YZSJ();
        get_New();
        get_SXSG();
        get_LYFS();
        get_JSYL();
        get_GRJJ();
        get_Goods();
        // Fills the six topic images and tv_home_street from the type "7" topic.
        get_PingPai();//首页活动
        shownews();

    }

    /**
     * 刷新数据
     */
    @Subscriber(tag = "refresh")
    public void refresh(int t) {
        // The int from the event is ignored. Only the message badge is reloaded, and nothing
        // happens when no token is stored.
        if (TextUtils.isEmpty(Util.getDataOut(HomeUI.this, "token")))
            return;
        getMsgCount();
    }

    /**
     * 获取留言数量
     */
    private void getMsgCount() {
        // Posts the token with ch "1" and recetype "0". The data field is the count shown: data
        // "3" makes the badge visible with "3", and data "0" hides it. A code other than "0"
        // leaves the badge as it was, and network failures are ignored.
        RequestParams p = new RequestParams();
        String url = getResources().getString(R.string.host)
                + getString(R.string.getMessageCount);
        p.addBodyParameter("token", Util.getDataOut(HomeUI.this, "token"));
        p.addBodyParameter("ch", "1");
        p.addBodyParameter("recetype", "0");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                System.out.println("------count---------" + result);
                try {
                    JSONObject jo = new JSONObject(result);
                    // org.json getString also returns a numeric field as text, so both 0 and "0"
                    // in the response pass this check.
                    if (jo.getString("code").equals("0")) {
                        if (!jo.getString("data").equals("0")) {
                            msg_count.setVisibility(View.VISIBLE);
                            msg_count.setText(jo.getString("data"));
                        } else {
                            msg_count.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response is printed and sent to LogHandle; the badge keeps its
                    // earlier state.
                    LogHandle.error("index", "", e, "/getMsgCount/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    private void initView() {
        // The adapter starts without a coupon count; showTtqjCount fills it in later from
        // onResume.
        tabAdapter = new HomeTabAdapter<>();
        mgv_home_tab.setAdapter(tabAdapter);
        mgv_home_tab.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int position, long arg3) {
                // Positions 3, 6 and 7 open without a login check; every other handled position
                // sends users without a token to LoginUI. Positions above 7 do nothing.
                switch (position) {
                    case 0:
                        if (TextUtils.isEmpty(Util.getDataOut(HomeUI.this, "token"))) {
                            startActivity(new Intent(HomeUI.this, LoginUI.class));
                        } else {
                            startActivity(new Intent(HomeUI.this, GetYouhuiUI.class));
                        }
                        break;
                    case 1:
                        if (TextUtils.isEmpty(Util.getDataOut(HomeUI.this, "token"))) {
                            startActivity(new Intent(HomeUI.this, LoginUI.class));
                        } else {
                            startActivity(new Intent(HomeUI.this, SignUI.class));
                        }
                        break;
                    case 2:
                        if (TextUtils.isEmpty(Util.getDataOut(HomeUI.this, "token"))) {
                            startActivity(new Intent(HomeUI.this, LoginUI.class));
                        } else {
                            startActivity(new Intent(HomeUI.this, Collection_Activity.class));
                        }
                        break;
                    case 3:
                        startActivity(new Intent(HomeUI.this, Home_SLYP_UI.class));
                        break;
                    case 4:
                        if (TextUtils.isEmpty(Util.getDataOut(HomeUI.this, "token"))) {
                            startActivity(new Intent(HomeUI.this, LoginUI.class));
                        } else {
                            // Instead of starting an activity, this switches the shared TabUI to
                            // tab index 1.
                            TabUI.getTabUI().setTab(1);
                        }
                        break;
                    case 5:
                        if (TextUtils.isEmpty(Util.getDataOut(HomeUI.this, "token"))) {
                            startActivity(new Intent(HomeUI.this, LoginUI.class));
                        } else {
                            startActivity(new Intent(HomeUI.this, LiangfantuanUI.class));
                        }
                        break;

                    case 6:
                        startActivity(new Intent(HomeUI.this, Home_DGUI.class));
                        break;

                    case 7:
                        Intent mintent = new Intent(HomeUI.this, YsMallGVUI.class);
                        // Opens YsMallGVUI with isSou "yes" and an empty keyw extra.
                        mintent.putExtra("isSou", "yes");
                        mintent.putExtra("keyw", "");
                        startActivity(mintent);

                        break;
                }
            }
        });
    }

    /**
     * xUtils routes taps on the eight listed ids here. tv_message, rl_home_top, rl_home_choujiang
     * and lin_yz need a stored token; et_search, rl_type, rl_home_lft and tv_home_scan do not.
     */
    @OnClick({R.id.tv_message, R.id.tv_home_scan, R.id.et_search, R.id.rl_type, R.id.rl_home_top, R.id.rl_home_choujiang, R.id.lin_yz, R.id.rl_home_lft})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_message:
                if (TextUtils.isEmpty(Util.getDataOut(HomeUI.this, "token"))) {
                    startActivity(new Intent(HomeUI.this, LoginUI.class));
                } else {
                    startActivity(new Intent(HomeUI.this,
                            com.lannevan.soft.ui.vip.Message.class));
                }
                break;
            case R.id.et_search://进搜索页面
                Intent intent = new Intent(HomeUI.this, SearchUI.class);
                // Carries the current popup choice, "goods" unless the user picked the shop
                // option.
                intent.putExtra("type", item_type);
                startActivity(intent);
                break;
            case R.id.rl_type://类型
                //点击后弹出商家/商品
                View view = LayoutInflater.from(HomeUI.this).inflate(R.layout.poptype_item, null);
                // A new PopupWindow and new listeners are built on every tap of rl_type; the last
                // argument makes the window focusable from the start.
                final PopupWindow pop = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                //窗体设置为可点击：
                pop.setTouchable(true);
                //设置可以获得焦点
                pop.setFocusable(true);
                // With a background set and outside touch enabled, a tap outside the popup closes
                // it.
                pop.setBackgroundDrawable(new BitmapDrawable());
                pop.setOutsideTouchable(true);
                final TextView tv_sp = (TextView) view.findViewById(R.id.tv_type_sp);
                final TextView tv_gys = (TextView) view.findViewById(R.id.tv_type_gys);
                // Shows the popup below et_search, offset 7 px to the right and 1 px down.
                pop.showAsDropDown(et_search, 7, 1);

                // Each option copies its own label into tv_type, sets item_type and closes the
                // popup, so the next search uses the new type.
                tv_sp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_type.setText(tv_sp.getText().toString());
                        item_type = "goods";
                        pop.dismiss();
                    }
                });

                tv_gys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_type.setText(tv_gys.getText().toString());
                        item_type = "shop";
                        pop.dismiss();
                    }
                });


                break;
            case R.id.rl_home_lft://论坛
                startActivity(new Intent(HomeUI.this, Home_BKZQ_Activity.class));
                break;
            case R.id.rl_home_top://排行榜
                if (TextUtils.isEmpty(Util.getDataOut(HomeUI.this, "token"))) {
                    startActivity(new Intent(HomeUI.this, LoginUI.class));
                }
                else {
                    startActivity(new Intent(HomeUI.this, Home_TopUI.class));
                }
                break;
            case R.id.rl_home_choujiang://抽奖
                if (TextUtils.isEmpty(Util.getDataOut(HomeUI.this, "token"))) {
                    startActivity(new Intent(HomeUI.this, LoginUI.class));
                } else {
                    startActivity(new Intent(HomeUI.this, Turntable.class));
                }
                break;
            case R.id.lin_yz:
                if (TextUtils.isEmpty(Util.getDataOut(HomeUI.this, "token"))) {
                    startActivity(new Intent(HomeUI.this, LoginUI.class));
                } else {
                    startActivity(new Intent(HomeUI.this, Home_YZSJ_Activity.class));
                }
                break;
            case R.id.tv_home_scan:
                startActivity(new Intent(HomeUI.this, CaptureActivity.class));
                break;
        }
    }

    /**
     * A PopupMenu version of the type chooser built from R.menu.type_menu: tv_shop maps to "goods"
     * and tv_gys to "shop", the same pairs the PopupWindow uses.
     */
    private void showPopupMenu(View view) {
        // 创建弹出式菜单对象
        PopupMenu popupMenu = new PopupMenu(HomeUI.this, view);
        // 获取菜单填充器
        MenuInflater inflater = popupMenu.getMenuInflater();
        // 填充菜单
        inflater.inflate(R.menu.type_menu, popupMenu.getMenu());
        // 绑定菜单项的点击事件
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // 修改主按钮文字
                switch (item.getItemId()) {
                    case R.id.tv_shop:
                        tv_type.setText(item.getTitle());
                        item_type = "goods";
                        break;
                    case R.id.tv_gys:
                        tv_type.setText(item.getTitle());
                        item_type = "shop";
                        break;
                }
                // Returning false leaves the click unconsumed, so the menu's default handling
                // still runs.
                return false;
            }
        });

        // 显示
        popupMenu.show();
    }

    /**
     * 查询优惠券数量
     */
    private void showTtqjCount() {
        // The count comes back as bean.getData() and is passed straight to tabAdapter. Any parse
        // error, including a null bean from an empty body, is caught and printed, leaving the old
        // count shown.
        String url = getResources().getString(R.string.host) + "/api/app/coupon/getcouponcount";
        RequestParams httpParams = new RequestParams();
        httpParams.addBodyParameter("token", Util.getDataOut(HomeUI.this, "token"));
        httpParams.addBodyParameter("ch", "1");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, httpParams, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result.toString();
                try {
                    Gson gson = new Gson();
                    HomeCouponBean bean = gson.fromJson(result, HomeCouponBean.class);
                    tabAdapter.setTtqjCount(bean.getData());
                    tabAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Fetches the article whose name is given in the "title" body parameter, sending the token
     * cached in setControlBasis.
     */
    private void shownews() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", String.valueOf(1));
        params.addBodyParameter("token", token);
        params.addBodyParameter("title", "最新消息");

        String url = getResources().getString(R.string.host)
                + getString(R.string.getartbyname);

        HttpUtils httpUtils = new HttpUtils();
        //post提交方式
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {

                    Log.d("shownews", responseInfo.result.toString());

                    String result = responseInfo.result.toString();
                    Gson gson = new Gson();
                    final HomeNewsBean bean = gson.fromJson(result, HomeNewsBean.class);

                    // Only code 0 updates the text and installs the click listener; any other code
                    // leaves the row as it was.
                    if (bean.getCode() == 0) {
                        home_middle_1_news1.setText(bean.getData().getName());

                        home_middle_news_ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(HomeUI.this, MWebViewUI.class);
                                // The page URL is the host plus the article path with the article
                                // id from this response and a fixed, already encoded name
                                // parameter.
                                intent.putExtra("url", getResources().getString(R.string.host)
                                        + "/art/artinfo.html?id=" + bean.getData().getId() + "&name=%E6%9C%80%E6%96%B0%E6%B6%88%E6%81%AF");
                                intent.putExtra("title", bean.getData().getName());
                                startActivity(intent);
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("index", "", e, "/shownews/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Asks for topic type "7". For every returned topic it binds each list entry at index 0 to 5
     * to one of the six image views, so a later topic overwrites images bound by an earlier one.
     * Example: topics with 3 and 2 entries first fill images 1 to 3, then the second topic
     * replaces images 1 and 2, and image 3 keeps the first topic's entry.
     */
    private void get_PingPai() {//活动
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("page", "1");
        params.addBodyParameter("size", "10");
        params.addBodyParameter("type", "7");
        String url = getResources().getString(R.string.host)
                + getString(R.string.getTopic);


        HttpUtils http = new HttpUtils();
        //post提交方式
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {

                    String result = responseInfo.result.toString();
                    System.out.println("================================================="+responseInfo.result.toString());
                    Gson gson = new Gson();
                    Home_Pingpai bean = gson.fromJson(result, Home_Pingpai.class);
                    List<Home_Pingpai.DataBean> data = bean.getData();
                    for (int i = 0; i < data.size(); i++) {
                        tv_home_street.setText(data.get(i).getTopicName());
                        final List<Home_Pingpai.DataBean.ListBean> list = data.get(i).getList();
                        if (data.size() > 0) {
                            for (int j = 0; j < list.size(); j++) {
                                 // The shared index field is overwritten on each pass; the helper
                                 // takes the value as a parameter so its listener keeps this
                                 // pass's index.
                                 index = j;
                                if(index==0){
                                    onClickListenerImg(iv_image01,index,list);
                                }
                                if(index==1){
                                    onClickListenerImg(iv_image02,index,list);
                                }
                                if(index==2){
                                    onClickListenerImg(iv_image03,index,list);
                                }
                                if(index==3){
                                    onClickListenerImg(iv_image04,index,list);
                                }
                                if(index==4){
                                    onClickListenerImg(iv_image05,index,list);
                                }
                                if(index==5){
                                    onClickListenerImg(iv_image06,index,list);
                                }

                             }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("index", "", e, "/get_PingPai/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    private void  onClickListenerImg(ImageView img, final int index, final List<Home_Pingpai.DataBean.ListBean> list) {
        // Loads the entry's topic image with Glide at high priority and with no disk caching,
        // showing the launcher icon both as placeholder and on error.
        String icoStr = list.get(index).getTopicImg();

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_luncher)
                .error(R.drawable.ic_luncher)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(this).load(icoStr).apply(options).into(img);


        // The listener captures list and index, so each image opens its own topic in
        // Home_TopicCon, with the id passed as a string.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeUI.this, Home_TopicCon.class);
                intent.putExtra("name", list.get(index).getTopicName());
                intent.putExtra("id", list.get(index).getId()+"");
                startActivity(intent);
            }
        });
    }

    /**
     * Asks for topic type "1". The loop leaves newid and tv_home_new set from the last topic,
     * while the grid uses the first topic's list; with a single topic both come from the same
     * entry.
     */
    private void get_New() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("page", "1");
        params.addBodyParameter("size", "10");
        params.addBodyParameter("type", "1");
        String url = getResources().getString(R.string.host)
                + getString(R.string.getTopic);


        HttpUtils http = new HttpUtils();
        //post提交方式
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {

                    String result = responseInfo.result.toString();
                    Log.d("get_New", result);
                    Gson gson = new Gson();
                    HomeSXSGBean bean = gson.fromJson(result, HomeSXSGBean.class);
                    List<HomeSXSGBean.DataBean> lists = bean.getData();
                    // An empty data list skips this loop, and get(0) below then throws; the catch
                    // logs it and the section keeps its earlier state.
                    for (int i = 0; i < lists.size(); i++) {

                        newid = lists.get(i).getId() + "";

                        tv_home_new.setText(lists.get(i).getTopicName());
                    }


                    final List<HomeSXSGBean.DataBean.ListBean> list = bean.getData().get(0).getList();
                    Home_New_Gv_Adapter newadapter = new Home_New_Gv_Adapter(HomeUI.this, list);
                    mgv_home_new.setAdapter(newadapter);
                    mgv_home_new.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The product id comes from the list captured at response time, so
                            // position must index the list this adapter was built with.
                            int spuid = list.get(position).getId();

                            Intent intent = new Intent(HomeUI.this, NearShopWebUI.class);
                            // Product pages are a local asset HTML file given sid, ch=1 and the
                            // token read at tap time.
                            String url = "file:///android_asset/h5/ProductDetails.html?sid=" + spuid + "&ch=1&token=" + Util.getDataOut(HomeUI.this, "token");
                            intent.putExtra("url", url);
                            intent.putExtra("isYsType", 0);
                            HomeUI.this.startActivity(intent);
                        }
                    });

                    // Reads newid and the title text at tap time, so a later get_New response
                    // changes what this header opens.
                    rl_new.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HomeUI.this, Home_New_UI.class);
                            intent.putExtra("ids", newid);
                            intent.putExtra("title", tv_home_new.getText().toString());
                            startActivity(intent);

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("index", "", e, "/get_New/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }


    /**
     * Sends the token and isyz "1" to the yzlist endpoint; the response's data list fills
     * mgv_home_near_shop.
     */
    private void get_YZSJ() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("page", "1");
        params.addBodyParameter("size", "10");
        params.addBodyParameter("token", Util.getDataOut(HomeUI.this, "token"));
        params.addBodyParameter("isyz", "1");
        String url = getResources().getString(R.string.host)
                + getString(R.string.yzlist);


        HttpUtils http = new HttpUtils();
        //post提交方式
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("=========yzsj===" + responseInfo.result.toString());
                try {
                    String result = responseInfo.result.toString();
                    Gson gson = new Gson();
                    YZSJ_Bean bean = gson.fromJson(result, YZSJ_Bean.class);
                    final List<YZSJ_Bean.DataBean> data = bean.getData();
                    Home_YZSJ_Gv_Adapter yzsj_adapter = new Home_YZSJ_Gv_Adapter(HomeUI.this, data);
                    mgv_home_near_shop.setAdapter(yzsj_adapter);
                    mgv_home_near_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(HomeUI.this, ShopDetail.class);
                            // The shop id is passed as a string, the same format the banner's shop
                            // case uses for ShopDetail.
                            intent.putExtra("shop_id", String.valueOf(data.get(position).getId()));
                            startActivity(intent);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("index", "", e, "/get_YZSJ/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Asks for topic type "2" and uses only the first returned topic for the title, id and grid
     * list; an empty data list throws at get(0) and is caught and logged.
     */
    private void get_SXSG() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("page", "1");
        params.addBodyParameter("size", "10");
        params.addBodyParameter("type", "2");
        String url = getResources().getString(R.string.host)
                + getString(R.string.getTopic);


        HttpUtils http = new HttpUtils();
        //post提交方式
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Gson gson = new Gson();
                    HomeSXSGBean bean = gson.fromJson(result, HomeSXSGBean.class);
                    tv_sxsc.setText(bean.getData().get(0).getTopicName());
                    // Captured as final so the header listener below can pass it to Home_New_UI as
                    // "ids".
                    final int id = bean.getData().get(0).getId();
                    final List<HomeSXSGBean.DataBean.ListBean> list = bean.getData().get(0).getList();
                    Home_SXSG_Gv_Adapter sxsgGvAdapter = new Home_SXSG_Gv_Adapter(HomeUI.this, list);
                    mgv_home_sxsc.setAdapter(sxsgGvAdapter);
                    mgv_home_sxsc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            int spuid = list.get(position).getId();

                            Intent intent = new Intent(HomeUI.this, NearShopWebUI.class);
                            String url = "file:///android_asset/h5/ProductDetails.html?sid=" + spuid + "&ch=1&token=" + Util.getDataOut(HomeUI.this, "token");
                            intent.putExtra("url", url);
                            intent.putExtra("isYsType", 0);
                            HomeUI.this.startActivity(intent);
                        }
                    });

                    // The header opens the full topic list with the topic id from this response
                    // and the title shown at tap time.
                    home_sxsc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HomeUI.this, Home_New_UI.class);
                            intent.putExtra("ids", id + "");
                            intent.putExtra("title", tv_sxsc.getText().toString());
                            startActivity(intent);

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("index", "", e, "/get_SXSG/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Same flow as get_SXSG for topic type "3", filling the lyfs title, grid and header row.
     */
    private void get_LYFS() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("page", "1");
        params.addBodyParameter("size", "10");
        params.addBodyParameter("type", "3");
        String url = getResources().getString(R.string.host)
                + getString(R.string.getTopic);


        HttpUtils http = new HttpUtils();
        //post提交方式
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Gson gson = new Gson();
                    HomeSXSGBean bean = gson.fromJson(result, HomeSXSGBean.class);
                    tv_lyfs.setText(bean.getData().get(0).getTopicName());
                    final int id = bean.getData().get(0).getId();
                    final List<HomeSXSGBean.DataBean.ListBean> list = bean.getData().get(0).getList();
                    Home_SXSG_Gv_Adapter sxsgGvAdapter = new Home_SXSG_Gv_Adapter(HomeUI.this, list);
                    mgv_home_lyfs.setAdapter(sxsgGvAdapter);
                    mgv_home_lyfs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The row id parameter is not used; the product id comes from the
                            // captured list by position.
                            int spuid = list.get(position).getId();
                            Intent intent = new Intent(HomeUI.this, NearShopWebUI.class);
                            String url = "file:///android_asset/h5/ProductDetails.html?sid=" + spuid + "&ch=1&token=" + Util.getDataOut(HomeUI.this, "token");
                            intent.putExtra("url", url);
                            intent.putExtra("isYsType", 0);
                            HomeUI.this.startActivity(intent);
                        }
                    });
                    home_lyfs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HomeUI.this, Home_New_UI.class);
                            intent.putExtra("ids", id + "");
                            intent.putExtra("title", tv_lyfs.getText().toString());
                            startActivity(intent);

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("index", "", e, "/get_LYFS/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Same flow as get_SXSG for topic type "4", filling the jsyl title, grid and header row.
     */
    private void get_JSYL() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("page", "1");
        params.addBodyParameter("size", "10");
        params.addBodyParameter("type", "4");
        String url = getResources().getString(R.string.host)
                + getString(R.string.getTopic);


        HttpUtils http = new HttpUtils();
        //post提交方式
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Gson gson = new Gson();
                    HomeSXSGBean bean = gson.fromJson(result, HomeSXSGBean.class);
                    tv_jsyl.setText(bean.getData().get(0).getTopicName());
                    final int id = bean.getData().get(0).getId();
                    final List<HomeSXSGBean.DataBean.ListBean> list = bean.getData().get(0).getList();
                    Home_SXSG_Gv_Adapter sxsgGvAdapter = new Home_SXSG_Gv_Adapter(HomeUI.this, list);
                    mgv_home_jsyl.setAdapter(sxsgGvAdapter);
                    mgv_home_jsyl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            int spuid = list.get(position).getId();

                            Intent intent = new Intent(HomeUI.this, NearShopWebUI.class);
                            String url = "file:///android_asset/h5/ProductDetails.html?sid=" + spuid + "&ch=1&token=" + Util.getDataOut(HomeUI.this, "token");
                            intent.putExtra("url", url);
                            intent.putExtra("isYsType", 0);
                            HomeUI.this.startActivity(intent);
                        }
                    });
                    home_jsyl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HomeUI.this, Home_New_UI.class);
                            intent.putExtra("ids", id + "");
                            intent.putExtra("title", tv_jsyl.getText().toString());
                            startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("index", "", e, "/get_JSYL/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Same flow as get_SXSG for topic type "5", filling the ghjj title, grid and header row.
     */
    private void get_GRJJ() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("page", "1");
        params.addBodyParameter("size", "10");
        params.addBodyParameter("type", "5");
        String url = getResources().getString(R.string.host)
                + getString(R.string.getTopic);


        HttpUtils http = new HttpUtils();
        //post提交方式
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Gson gson = new Gson();
                    HomeSXSGBean bean = gson.fromJson(result, HomeSXSGBean.class);
                    tv_ghjj.setText(bean.getData().get(0).getTopicName());
                    final int id = bean.getData().get(0).getId();
                    final List<HomeSXSGBean.DataBean.ListBean> list = bean.getData().get(0).getList();
                    Home_SXSG_Gv_Adapter sxsgGvAdapter = new Home_SXSG_Gv_Adapter(HomeUI.this, list);
                    mgv_home_ghjj.setAdapter(sxsgGvAdapter);
                    mgv_home_ghjj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            int spuid = list.get(position).getId();

                            Intent intent = new Intent(HomeUI.this, NearShopWebUI.class);
                            String url = "file:///android_asset/h5/ProductDetails.html?sid=" + spuid + "&ch=1&token=" + Util.getDataOut(HomeUI.this, "token");
                            intent.putExtra("url", url);
                            intent.putExtra("isYsType", 0);
                            HomeUI.this.startActivity(intent);
                        }
                    });
                    home_ghjj.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HomeUI.this, Home_New_UI.class);
                            intent.putExtra("ids", id + "");
                            intent.putExtra("title", tv_ghjj.getText().toString());
                            startActivity(intent);

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("index", "", e, "/get_GRJJ/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Asks for topic type "6", sending the current page and size fields, so the result depends on
     * whether a refresh or a load-more set page last.
     */
    private void get_Goods() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("size", size + "");
        params.addBodyParameter("type", "6");
        String url = getResources().getString(R.string.host)
                + getString(R.string.getTopic);


        HttpUtils http = new HttpUtils();
        //post提交方式
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    String result = responseInfo.result.toString();
                    Log.d("get_Goods", result);
                    Gson gson = new Gson();
                    HomeSXSGBean bean = gson.fromJson(result, HomeSXSGBean.class);
                    tv_home_good.setText(bean.getData().get(0).getTopicName());
                    // Page 1 builds a fresh adapter over the response list; any later page appends
                    // to mList and notifies the existing adapter. Example: after a pull-up sets
                    // page to 2, six more items are appended and grid positions 6 to 11 map to
                    // them.
                    if (page == 1) {
                        mList = bean.getData().get(0).getList();
                        mGoodsadapter = new Home_Good_Gv_Adapter(HomeUI.this, mList);
                        mgv_home_good.setAdapter(mGoodsadapter);
                        mGoodsadapter.notifyDataSetChanged();
                    } else {
                        mList.addAll(bean.getData().get(0).getList());
                        mGoodsadapter.notifyDataSetChanged();
                    }


                    // The listener reads mList at tap time rather than a captured list, so
                    // appended items resolve to their own ids.
                    mgv_home_good.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            int spuid = mList.get(position).getId();

                            Intent intent = new Intent(HomeUI.this, NearShopWebUI.class);
                            String url = "file:///android_asset/h5/ProductDetails.html?sid=" + spuid + "&ch=1&token=" + Util.getDataOut(HomeUI.this, "token");
                            intent.putExtra("url", url);
                            intent.putExtra("isYsType", 0);
                            HomeUI.this.startActivity(intent);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("index", "", e, "/get_Goods/onSuccess");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Undoes the increment from pull-up so the next pull-up asks for the same page
                // again; page never drops below 1 here. Only network failures roll back; a
                // response that fails to parse keeps the advanced page.
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * 请求banner数据
     */
    private void getBanner() {
        // Uses the shared MyApplication.hp client and sends pagemark "0". Slot 0 of the response
        // feeds the looping ViewPager, and slots 1 to 3 feed banner1 to banner3 when they exist
        // and are not empty.
        try {
            RequestParams params = new RequestParams();
            params.addBodyParameter("ch", String.valueOf(1));
            params.addBodyParameter("pagemark", String.valueOf(0));
            params.addBodyParameter("token", Util.getDataOut(HomeUI.this, "token"));
            String url = getResources().getString(R.string.host)
                    + "/api/app/adverting/queryadvert";
            MyApplication.hp.send(HttpRequest.HttpMethod.POST, url, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            try {
                                Gson gson = new Gson();
                                Log.d("getBanner", responseInfo.result);
                                AdsBean bean = gson.fromJson(responseInfo.result, AdsBean.class);

                                List<AdsBean.DataBean> data = bean.getData();

                                //广告位枚举
                                for (int i = 0; i < data.size(); i++) {
                                    AdsBean.DataBean dataBean = bean.getData().get(i);
                                    int position = dataBean.getPosition();

                                }
                                // ads holds the response's own list, and the padding below changes
                                // it in place.
                                ads = bean.getData().get(0).getList();
                                if (ads.size() > 0) {
                                    // 首尾各补一张，用于循环滚动
                                    AdsBean.DataBean.ListBean s = ads.get(0);
                                    // Both ends are read before any insert. Example: [A,B,C]
                                    // becomes [C,A,B,C] and then [C,A,B,C,A], with indexes 1 to 3
                                    // the real ads and 0 and 4 the wrap copies; a single ad [A]
                                    // becomes [A,A,A]. An empty list skips the display and leaves
                                    // the previous pager.
                                    AdsBean.DataBean.ListBean s1 = ads.get(ads.size() - 1);


                                    ads.add(0, s1);
                                    ads.add(s);
                                    displayViewPager();
                                }

                                // Slots are chosen by their index in data, not by the position
                                // value read in the loop above.
                                if (data.size() > 1) {
                                    //广告位二
                                    if (data.get(1).getList().size() > 0) {
                                        initBannerOne(data.get(1).getList(), data);
                                    }
                                }

                                if (data.size() > 2) {//广告位三
                                    if (data.get(2).getList().size() > 0) {
                                        initBannerTwo(data.get(2).getList(), data);
                                    }
                                }

                                if (data.size() > 3) {//广告位四
                                    if (data.get(3).getList().size() > 0) {
                                        initBannerThree(data.get(3).getList(), data);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                LogHandle.error("index", "", e, "/getBanner/onSuccess");
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            LogHandle.error("index", "", e, "/getBanner");
        }
    }


    //广告位二
    private void initBannerOne(final List<AdsBean.DataBean.ListBean> advertisDatas, final List<AdsBean.DataBean> data) {
        // Shows indicator points and turns on autoplay only when there is more than one ad. The
        // data parameter is passed in but not read in this method.
        banner1.setPageTransformer(Transformer.Default);
        if (advertisDatas.size() == 1) {
            banner1.setPointsIsVisible(false);
        } else {
            banner1.setPointsIsVisible(true);
        }
        banner1.setAutoPlayAble(advertisDatas.size() > 1);
        banner1.setBannerData(advertisDatas);
        banner1.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // The tapped ad is looked up by the position XBanner reports in advertisDatas.
                AdsBean.DataBean.ListBean advertisBean = advertisDatas.get(position);


                // get_adsonclick compares the int from getValue with 0 to 4, so it relies on the
                // enum's values matching those type codes.
                AdsTypeEnum adsTypeEnum = getAdsTypeEnum(advertisBean.getType());
                int type = adsTypeEnum.getValue();
                get_adsonclick(type, advertisBean);
            }
        });
        banner1.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int
                    positions) {
                final AdsBean.DataBean.ListBean bannerBean = (AdsBean.DataBean.ListBean) model;
                ImageView imageView = (ImageView) view;
                // An ad with no image URL shows the gg02 drawable; others load through the shared
                // bitmapUtils.
                if (TextUtils.isEmpty(bannerBean.getImgurl())) {
                    imageView.setImageResource(R.drawable.gg02);
                } else {

                    MyApplication.bitmapUtils.display(imageView,
                            bannerBean.getImgurl());


                }
            }
        });
    }


    //广告位三
    private void initBannerTwo(final List<AdsBean.DataBean.ListBean> advertisDatas, final List<AdsBean.DataBean> data) {
        // Same setup as initBannerOne, applied to banner2 with the ads from slot 2.
        banner2.setPageTransformer(Transformer.Default);
        if (advertisDatas.size() == 1) {
            banner2.setPointsIsVisible(false);
        } else {
            banner2.setPointsIsVisible(true);
        }
        banner2.setAutoPlayAble(advertisDatas.size() > 1);
        banner2.setBannerData(advertisDatas);
        banner2.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                AdsBean.DataBean.ListBean advertisBean = advertisDatas.get(position);


                AdsTypeEnum adsTypeEnum = getAdsTypeEnum(advertisBean.getType());
                int type = adsTypeEnum.getValue();
                get_adsonclick(type, advertisBean);
            }
        });
        banner2.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int
                    positions) {
                final AdsBean.DataBean.ListBean bannerBean = (AdsBean.DataBean.ListBean) model;
                ImageView imageView = (ImageView) view;
                if (TextUtils.isEmpty(bannerBean.getImgurl())) {
                    imageView.setImageResource(R.drawable.gg02);
                } else {

                    MyApplication.bitmapUtils.display(imageView,
                            bannerBean.getImgurl());


                }
            }
        });
    }

    //广告位四
    private void initBannerThree(final List<AdsBean.DataBean.ListBean> advertisDatas, final List<AdsBean.DataBean> data) {
        // Same setup as initBannerOne, applied to banner3 with the ads from slot 3.
        banner3.setPageTransformer(Transformer.Default);
        if (advertisDatas.size() == 1) {
            banner3.setPointsIsVisible(false);
        } else {
            banner3.setPointsIsVisible(true);
        }
        banner3.setAutoPlayAble(advertisDatas.size() > 1);
        banner3.setBannerData(advertisDatas);
        banner3.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                AdsBean.DataBean.ListBean advertisBean = advertisDatas.get(position);


                AdsTypeEnum adsTypeEnum = getAdsTypeEnum(advertisBean.getType());
                int type = adsTypeEnum.getValue();
                get_adsonclick(type, advertisBean);
            }
        });
        banner3.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int
                    positions) {
                final AdsBean.DataBean.ListBean bannerBean = (AdsBean.DataBean.ListBean) model;
                ImageView imageView = (ImageView) view;
                if (TextUtils.isEmpty(bannerBean.getImgurl())) {
                    imageView.setImageResource(R.drawable.gg02);
                } else {

                    MyApplication.bitmapUtils.display(imageView,
                            bannerBean.getImgurl());


                }
            }
        });
    }

    /**
     * 根据类型码返回广告类型
     */
    private AdsTypeEnum getAdsTypeEnum(int value) {
        // Codes 0 to 4 map to five named constants, while -1 and any other int map to 未知. The
        // pager's switch has no case for 未知, so a tap on such an ad there does nothing.
        switch (value) {
            case 0:
                return AdsTypeEnum.外部链接;
            case 1:
                return AdsTypeEnum.店铺;
            case 2:
                return AdsTypeEnum.商品;
            case 3:
                return AdsTypeEnum.专题;
            case 4:
                return AdsTypeEnum.抽奖;
            case -1:
            default:
                return AdsTypeEnum.未知;
        }
    }

    /**
     * ad is the tapped banner item. Type values follow getAdsTypeEnum; any other value, including
     * -1, does nothing.
     */
    private void get_adsonclick(int type, AdsBean.DataBean.ListBean ad) {
        // The external-link case opens the ad's own URL; the topic case builds a host page from
        // the type id and token. Titles come from getTypename with no default, unlike the pager,
        // which replaces an empty type name.
        if (type == 0) {//类型 0 外部链接
            Intent intent = new Intent(HomeUI.this, MWebViewUI.class);
            intent.putExtra("url", ad.getUrl());
            intent.putExtra("title", ad.getTypename());
            startActivity(intent);
        } else if (type == 1) {//类型 1 店铺
            Intent intent = new Intent(HomeUI.this, ShopDetail.class);
            // The shop id is sent as a string under "shop_id", the same key and format the other
            // ShopDetail callers use.
            intent.putExtra("shop_id", String.valueOf(ad.getTypeid()));
            startActivity(intent);
        } else if (type == 2) {//类型 2 商品
            Intent intent = new Intent(HomeUI.this, NearShopWebUI.class);
            String url = "file:///android_asset/h5/ProductDetails.html?sid=" + ad.getTypeid() + "&ch=1&token=" + Util.getDataOut(HomeUI.this, "token");
            intent.putExtra("url", url);
            intent.putExtra("isYsType", 0);
            HomeUI.this.startActivity(intent);
        } else if (type == 3) {//类型 3 专题
            Intent intent = new Intent(HomeUI.this, MWebViewUI.class);
            intent.putExtra("url", getResources().getString(R.string.host) + "/api/app/home/topicDet.html?topicid=" + ad.getTypeid() + "&ch=1&token=" + Util.getDataOut(HomeUI.this, "token"));
            intent.putExtra("title", ad.getTypename());
            startActivity(intent);
        }

        else if (type == 4) {//类型 4 抽奖
            Intent intent = new Intent(HomeUI.this, NearShopWebUI.class);
            // Unlike the pager's lottery case, this URL carries only the token and no title extra
            // is set.
            String url = "file:///android_asset/h5/Turntable.html?token=" + Util.getDataOut(HomeUI.this, "token");
            intent.putExtra("url", url);
            intent.putExtra("isYsType", 0);
            startActivity(intent);
        }
    }

    /**
     * 展示首页banner广告图
     */
    private void displayViewPager() {
        try {
            // pageCount includes both wrap copies. Example: 3 ads give 5 pages and 5 dots, of
            // which the dots at indexes 1 to 3 are visible.
            int pageCount = ads.size();
            imgs = new ImageView[pageCount];
            // 清空所有圆点
            indicater_container.removeAllViews();

            for (int i = 0; i < pageCount; i++) {
                imgs[i] = new ImageView(HomeUI.this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Puts a 10 px gap to the right of each dot.
                lp.setMargins(0, 0, 10, 0);
                imgs[i].setLayoutParams(lp);
                imgs[i].setImageResource(R.drawable.viewpager_indicater_selector);
                // 首尾不显示
                if (i == 0 || i == imgs.length - 1) {
                    imgs[i].setVisibility(View.GONE);
                }
                indicater_container.addView(imgs[i]);
            }

            // An offscreen limit equal to the page count keeps every banner page alive, so a wrap
            // jump never has to build a page again.
            viewPager.setOffscreenPageLimit(pageCount);
            viewPager.setAdapter(new MyPagerAdapter(ads, HomeUI.this));
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int arg0) {
                    // Clears the old dot first so only one dot stays selected. With 5 pages,
                    // landing on 0, the copy of C, jumps without animation to 3, the real C;
                    // landing on 4, the copy of A, jumps to 1.
                    imgs[currentIndex].setSelected(false);
                    if (arg0 == 0) {
                        currentIndex = viewPager.getAdapter().getCount() - 2;
                        viewPager.setCurrentItem(currentIndex, false);
                    } else if (arg0 == viewPager.getAdapter().getCount() - 1) {
                        currentIndex = 1;
                        viewPager.setCurrentItem(currentIndex, false);
                    } else {
                        currentIndex = arg0;
                    }
                    imgs[currentIndex].setSelected(true);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
            // Starts on index 1, the first real ad, rather than on the padding copy at 0.
            currentIndex = 1;
            imgs[currentIndex].setSelected(true);
            viewPager.setCurrentItem(1);
            isRunning = true;
            // Clearing pending ticks first keeps a repeated getBanner response, for example after
            // pull-down, from starting a second tick chain.
            handler.removeMessages(0);
            // The first automatic advance comes 4000 ms after display.
            handler.sendEmptyMessageDelayed(0, 4000);
        } catch (Exception e) {
            e.printStackTrace();
            LogHandle.error("index", "", e, "/displayViewPager");
        }

    }

    /**
     * A Handler built without a Looper argument is bound to the thread that creates the activity.
     * Each message 0 moves one page with animation and schedules the next tick, so a single chain
     * runs while isRunning is true; the wrap jumps happen in onPageSelected.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (isRunning) {
                        imgs[currentIndex].setSelected(false);
                        // Normally currentIndex is already a real index and is just incremented.
                        // Example with 5 pages: from 3 it moves to 4, and onPageSelected(4) then
                        // resets it to 1 without animation.
                        if (currentIndex == 0) {
                            currentIndex = viewPager.getAdapter().getCount() - 2;
                        } else if (currentIndex == viewPager.getAdapter().getCount() - 1) {
                            currentIndex = 1;
                        } else {
                            currentIndex++;
                        }
                        viewPager.setCurrentItem(currentIndex, true);
                        handler.sendEmptyMessageDelayed(0, 4000);
                    }
                    break;
            }

        }
    };
    /**
     * Set to true by displayViewPager; the handler moves the banner and schedules further ticks
     * only while it is true.
     */
    private boolean isRunning = false;

    /**
     * 滚动图适配器
     */
    class MyPagerAdapter extends RecyclingPagerAdapter implements View.OnClickListener {
        /**
         * The same padded list instance as the outer ads field, so getCount includes both wrap
         * copies.
         */
        List<AdsBean.DataBean.ListBean> ads;
        Context context;

        /**
         * Keeps the context only for the Util.saveDataInto call in getView; inflation uses
         * getActivity().
         */
        public MyPagerAdapter(List<AdsBean.DataBean.ListBean> ads, Context context) {
            this.ads = ads;
            this.context = context;
        }

        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public View getView(int position, View v, ViewGroup container) {
            ViewHolder viewHolder;
            if (v == null) {
                // Inflates clipviewpager_item on first use and stores a ViewHolder, with the
                // position's ad, in the view's tag; a recycled view brings back the holder it
                // already has.
                v = LayoutInflater.from(getActivity()).inflate(R.layout.clipviewpager_item, container, false);

                viewHolder = new ViewHolder(v);
                viewHolder.setBean(ads.get(position));
                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }

            // An empty image URL shows the zanwu drawable instead of loading.
            if (ads.get(position).getImgurl().equals("")) {
                viewHolder.image.setImageResource(R.drawable.zanwu);
            } else {

                MyApplication.bitmapUtils.display(viewHolder.image,
                        ads.get(position).getImgurl());
            }

            // Stores each bound page's image URL under "imgurl", so the saved value belongs to the
            // page bound last.
            Util.saveDataInto(context, "imgurl", ads.get(position).getImgurl());
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // The click action comes from the bean stored in the view's tag, not from
                        // the position passed to getView.
                        ViewHolder viewHolder = (ViewHolder) v.getTag();
                        AdsBean.DataBean.ListBean bean = viewHolder.getBean();


                        String typename = bean.getTypename();
                        // An empty type name falls back to a fixed label, used as the page title
                        // in the topic and external-link cases.
                        if (StringUtils.isNull(typename)) {
                            typename = "广告";
                        }
                        AdsTypeEnum adsTypeEnum = getAdsTypeEnum(bean.getType());
                        // 未知 has no case here, so such an ad does nothing on tap; any exception
                        // thrown while building the intent is logged instead of crashing.
                        switch (adsTypeEnum) {//广告类型 0 外部链接 1 店铺 2 商品 3 专题 4 抽奖
                            case 商品:
                                Intent intent = new Intent(HomeUI.this, NearShopWebUI.class);
                                String url = "file:///android_asset/h5/ProductDetails.html?sid=" + bean.getTypeid() + "&ch=1&token=" + Util.getDataOut(HomeUI.this, "token");
                                intent.putExtra("url", url);
                                intent.putExtra("isYsType", 0);
                                HomeUI.this.startActivity(intent);

                                break;
                            case 店铺:
                                Intent intent1 = new Intent(HomeUI.this, ShopDetail.class);
                                intent1.putExtra("shop_id", String.valueOf(bean.getTypeid()));
                                startActivity(intent1);
                                break;

                            case 专题:
                                Intent intent2 = new Intent(HomeUI.this, MWebViewUI.class);
                                intent2.putExtra("url", getResources().getString(R.string.host) + "/api/app/home/topicDet.html?topicid=" + bean.getTypeid() + "&ch=1&token=" + Util.getDataOut(HomeUI.this, "token"));
                                intent2.putExtra("title", typename);
                                startActivity(intent2);
                                break;
                            case 外部链接:
                                Intent intent3 = new Intent(HomeUI.this, MWebViewUI.class);
                                intent3.putExtra("url", bean.getUrl());
                                intent3.putExtra("title", typename);
                                startActivity(intent3);
                                break;

                            case 抽奖:
                                Intent intent4 = new Intent(HomeUI.this, NearShopWebUI.class);
                                // This lottery URL adds ch=1 and a fixed title extra, which
                                // get_adsonclick's lottery case does not.
                                String urlt = "file:///android_asset/h5/Turntable.html?ch=1&token=" +
                                        Util.getDataOut(HomeUI.this, "token");
                                intent4.putExtra("title", "抽奖");
                                intent4.putExtra("isYsType", 0);
                                intent4.putExtra("url", urlt);
                                startActivity(intent4);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogHandle.error("index", "", e, "/getView/setOnClickListener");
                    }
                }
            });
            return v;
        }

        @Override
        public void onClick(View v) {

        }

        class ViewHolder {
            View v;
            ImageView image;
            AdsBean adsbean;
            AdsBean.DataBean.ListBean bean;

            public AdsBean.DataBean.ListBean getBean() {
                return bean;
            }

            public void setBean(AdsBean.DataBean.ListBean bean) {
                this.bean = bean;
            }

            public AdsBean getAdsbean() {
                return adsbean;
            }

            public void setAdsbean(AdsBean adsbean) {
                this.adsbean = adsbean;
            }

            public ViewHolder(View v) {
                this.v = v;
                // The holder caches the image view from the item layout so recycled pages skip the
                // lookup.
                image = (ImageView) v.findViewById(R.id.viewpager_round_img);
            }
        }
    }

    private void initPtrClassicFrameLayout() {

        //设置刷新监听
        mPtrClassicFrameLayout.setResistance(1.5f);//下拉时候的实际距离和手指滑动距离的比例。
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);//当下拉距离超过刷新头高度的1.2倍时候允许释放刷新。
        mPtrClassicFrameLayout.setPullToRefresh(false);//松手后才刷新，而不是下拉到位即刷新。
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);//用来设置在刷新的时候是否保持刷新头继续存在，true表示刷新头保留，否则刷新头将根据时间慢慢向上滑动然后隐藏。
        mPtrClassicFrameLayout.setDurationToClose(200);//回弹到刷新高度所用的时间。
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);//刷新完成后，刷新头回弹到关闭位置的时间。
        // Both handlers wait 2000 ms and then call refreshComplete right after starting their
        // requests, so the header closes before the responses come back.
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {//刷新处理
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {//刷新开始
                mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting page first makes the get_Goods call inside prepareData replace
                        // the goods list instead of appending to it.
                        page = 1;
                        // Reruns the whole prepareData sequence, including Login.checkLogin, so
                        // every section and every listener is rebuilt from the new responses.
                        prepareData();//刷新数据和图片方法请求

                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load more only advances the goods list. If the request fails, page is
                        // stepped back.
                        page++;
                        // Requests the page just incremented; the result is appended to mList.
                        get_Goods();
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 2000);
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in setControlBasis, so the destroyed activity gets no further
        // "refresh" events. The banner handler's pending messages are removed here as well.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }


}
