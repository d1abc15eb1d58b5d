/*
 * Native shell around a product H5 page: prepareData loads the url extra into the WebView and
 * registers this screen for Java4HtmlUtils callbacks. When the page hands over the product JSON,
 * getJson builds the spec and packing popup, picks a default packing and reveals the buy bar. The
 * add-to-cart and buy buttons then open that popup, and its buttons are routed through onClick.
 * The goods, packings, packing and pop fields are filled by getJson and read by every later
 * handler, while AvatarPopUtils.count supplies the chosen quantity. Users without a token may add
 * to a local cart kept in the application; buying, the server cart, collecting and following all
 * need a token.
 */
package com.lannevan.soft.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.AdapterCallBack;
import com.lannevan.soft.adapter.AdapterPackageCallBack;
import com.lannevan.soft.adapter.GuigeGridLayoutAdapter;
import com.lannevan.soft.adapter.LayoutyouhuiuiAdapter;
import com.lannevan.soft.adapter.PackageAdapter;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.BuyToastBean;
import com.lannevan.soft.beans.CartList;
import com.lannevan.soft.beans.GoodPackageBean;
import com.lannevan.soft.beans.LocalShop;
import com.lannevan.soft.beans.LocalstoreBean;
import com.lannevan.soft.beans.OneBean;
import com.lannevan.soft.beans.PackingBean;
import com.lannevan.soft.beans.Shops;
import com.lannevan.soft.beans.Skuscd;
import com.lannevan.soft.beans.YouHuiJuanBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.home.ShopDetail;
import com.lannevan.soft.ui.mall.CombinationUI;
import com.lannevan.soft.ui.mall.ConfirmationOfOrders;
import com.lannevan.soft.ui.shopcar.ShopcarConUI;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;
import com.lannevan.soft.utils.Java4HtmlUtils;
import com.lannevan.soft.utils.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情等H5页面：extras url、isYsType(预售类型)、title
 */
@ContentView(R.layout.near_shop_web)
public class NearShopWebUI extends BaseUI implements Java4HtmlUtils.ShowLL, Java4HtmlUtils.ShowAlert, Java4HtmlUtils.GetJson,
        Java4HtmlUtils.ShowPreferences, Java4HtmlUtils.ShowPop, AdapterCallBack<PackingBean>, GuigeGridLayoutAdapter.OnCallMap, View.OnClickListener {

    @ViewInject(R.id.near_wv)
    private WebView webView;
    @ViewInject(R.id.near_buy_ll)
    private LinearLayout near_buy_ll;
    /**
     * 0 for an ordinary product; a nonzero value is sent as the cart type, maps to cart type 1 and
     * is passed on as presaleType.
     */
    private int isYsType;
    // 页面交来的商品：规格、包装、优惠券、关注
    private JSONObject goods;
    /**
     * All packings of the product in page order; onCallMap filters from this list.
     */
    private List<PackingBean> packings;
    /**
     * Packing that popup actions act on; onCallMap sets it to the first match and callback
     * replaces it when the user taps one.
     */
    private PackingBean packing;
    private AvatarPopUtils pop;
    private GuigeGridLayoutAdapter<OneBean> specAdapter;
    /**
     * Records which bar button opened the popup: true for buy now, false for add to cart; onClick
     * reads it.
     */
    private boolean buyNow;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        String title = getIntent().getStringExtra("title");
        // Falls back to "商品详情" when the caller passes no title.
        setTitle(title == null ? "商品详情" : title);
        // Defaults to 0 when the extra is missing.
        isYsType = getIntent().getIntExtra("isYsType", 0);
    }

    @Override
    protected void prepareData() {
        String url = getIntent().getStringExtra("url");
        Java4HtmlUtils java4Html = Java4HtmlUtils.getInstance(this);
        java4Html.init(webView, url);
        // Each setter registers this activity for one kind of page callback; only the callbacks
        // set here reach this screen.
        java4Html.setShowLL(this);
        java4Html.setShowAlert(this);
        java4Html.setGetJson(this);
        java4Html.setShowPreferences(this);
        java4Html.setShowPop(this);
    }

    // 页面内跳转时的标题
    @Override
    public void showLL(final String str) {
        // Posted to the UI thread because views may only be changed there, and the callback thread
        // is not guaranteed to be that thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setTitle(str);
            }
        });
    }

    @Override
    public void ShowAlert(final String remind) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                makeText(remind);
            }
        });
    }

    // 商品页取到商品后交来：显示购买按钮，备好规格包装弹窗
    @Override
    public void getJson(final String json) {
        // 积分商品兑换(PointsGood.html)：商品JSON交给确认订单
        if (getIntent().getStringExtra("url").contains("PointsGood")) {
            // Points products skip the popup entirely: the raw JSON goes straight to order
            // confirmation and the buy bar is never shown.
            Intent intent = new Intent(this, ConfirmationOfOrders.class);
            intent.putExtra("data", json);
            startActivity(intent);
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Parsing and popup setup run together on the UI thread because they create and
                // touch views.
                goods = JSON.parseObject(json);
                packings = JSON.parseArray(goods.getString("packings"), PackingBean.class);
                pop = new AvatarPopUtils(webView, NearShopWebUI.this, R.layout.pop_guige);
                pop.setOnClickListener(NearShopWebUI.this);
                pop.setTitle(goods.getString("name"));
                pop.setImgurl(goods.getString("imgurl"));
                // Shows the first packing's stock until onCallMap picks a packing; isfollow sets
                // the initial follow state.
                pop.setStock(packings.get(0).getStock(), goods.getBooleanValue("isfollow"));
                List<OneBean> specs = JSON.parseArray(goods.getString("specs"), OneBean.class);
                // Maps the spec ids the page marked as checked to their values; the adapter
                // receives this map, and onCallMap receives it back.
                Map<String, String> chosen = new HashMap<>();
                for (OneBean o : specs) {
                    if (o.isChecked()) {
                        chosen.put(o.getId(), o.getValue());
                    }
                }
                specAdapter = new GuigeGridLayoutAdapter<>(NearShopWebUI.this, specs, chosen, NearShopWebUI.this);
                ((GridView) pop.popupWindow.getContentView().findViewById(R.id.id_guige_spec)).setAdapter(specAdapter);
                // Called once directly so the popup starts with the packings for the default specs
                // before any tap.
                onCallMap(chosen);
                // The buy bar appears only now, so its buttons cannot reach showPop before pop
                // exists.
                near_buy_ll.setVisibility(View.VISIBLE);
            }
        });
    }

    // 选中规格：弹窗只列该规格的包装
    @Override
    public void onCallMap(Map<String, String> mapId) {
        // Keeps packings whose id, as text, is a key of the spec map; keys {"12"} with packings 11
        // and 12 give [12].
        List<PackingBean> list = new ArrayList<>();
        for (PackingBean p : packings) {
            if (mapId.containsKey(String.valueOf(p.getId()))) {
                list.add(p);
            }
        }
        // No match, including an empty map, falls back to every packing, so the popup never shows
        // an empty list while packings has items.
        if (list.isEmpty()) {
            list = packings;
        }
        // The first entry becomes the active packing until the user taps another; this expects at
        // least one packing.
        packing = list.get(0);
        pop.setData(this, list, isYsType);
        // Reads the follow checkbox back so that refreshing the stock keeps what the user toggled.
        pop.setStock(packing.getStock(), ((CheckBox) pop.popupWindow.getContentView().findViewById(R.id.follow_pop_cb)).isChecked());
        // Skipped while no spec adapter has been assigned yet.
        if (specAdapter != null) {
            specAdapter.notifyDataSetChanged();
        }
    }

    // 点选包装
    @Override
    public void callback(PackingBean packingBean) {
        // Replaces only the active packing; the list and the stock display stay as onCallMap left
        // them.
        packing = packingBean;
    }

    // 页面上的领券
    @Override
    public void showPreferences() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads coupons from the goods JSON, so it relies on getJson having stored that
                // JSON first.
                ListView lv = new ListView(NearShopWebUI.this);
                lv.setAdapter(new LayoutyouhuiuiAdapter<YouHuiJuanBean.DataBean>(NearShopWebUI.this,
                        JSON.parseArray(goods.getString("coupons"), YouHuiJuanBean.DataBean.class)));
                new AlertDialog.Builder(NearShopWebUI.this).setTitle("领取优惠券").setView(lv).show();
            }
        });
    }

    // 页面上的组合套餐：选一个套餐去下单(CombinationUI把spuid当店铺ID用)
    @Override
    public void showPackage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ListView lv = new ListView(NearShopWebUI.this);
                PackageAdapter adapter = new PackageAdapter(NearShopWebUI.this, JSON.parseArray(goods.getString("packages"), GoodPackageBean.class), true);
                adapter.setCallBack(new AdapterPackageCallBack<GoodPackageBean>() {
                    @Override
                    public void adpackagecallback(GoodPackageBean bean) {
                        // Choosing a package needs a token; without one, login() opens the login
                        // screen and nothing else happens.
                        if (login()) {
                            startActivity(new Intent(NearShopWebUI.this, CombinationUI.class).putExtra("packs", JSON.toJSONString(bean))
                                    .putExtra("spuid", goods.getIntValue("shopid")).putExtra("name", goods.getString("shopname")).putExtra("count", "1"));
                        }
                    }
                });
                lv.setAdapter(adapter);
                new AlertDialog.Builder(NearShopWebUI.this).setTitle("组合套餐").setView(lv).show();
            }
        });
    }

    @OnClick({R.id.near_addcart, R.id.near_buy})
    private void showPop(View v) {
        // Remembered for onClick because both bar buttons open the same popup.
        buyNow = v.getId() == R.id.near_buy;
        pop.showAtLocation();
    }

    // 弹窗里的按钮
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addcart_pop_tv:
                // Only add-to-cart without a token goes to the local cart; buy now, and any action
                // when a token exists, must pass login().
                if (!buyNow && TextUtils.isEmpty(Util.getDataOut(this, "token"))) {
                    addLocal();
                } else if (login()) {
                    if (buyNow) {
                        buyNow();
                    } else {
                        addCart();
                    }
                }
                break;
            case R.id.addcart_cg_tv:
                if (login()) {
                    // Posts the active packing id with the popup quantity.
                    send("/api/app/sl/add", "skuid", String.valueOf(packing.getId()), "count", String.valueOf(AvatarPopUtils.count));
                }
                break;
            case R.id.follow_pop_cb:
                if (login()) {
                    // The checkbox has already toggled when the click arrives, so checked means
                    // add the collection and unchecked means remove it.
                    send(((CheckBox) v).isChecked() ? "/api/app/collect/addCollectSpu" : "/api/app/collect/delCollectSpu",
                            "spuid", goods.getString("id"));
                }
                break;
            case R.id.cart_pop_ll:
                // Any nonzero type maps to cart type 1; TabUI keeps this value because selecting a
                // tab by intent does not reset it to 0.
                MyApplication.cartType = isYsType == 0 ? 0 : 1;
                // type 4 selects the fourth tab, the shopping cart.
                startActivity(new Intent(this, TabUI.class).putExtra("type", 4));
                break;
            case R.id.startshop_pop_ll:
                startActivity(new Intent(this, ShopDetail.class).putExtra("shop_id", goods.getString("shopid")));
                break;
        }
    }

    /**
     * Returns true only when a token is stored; otherwise it opens LoginUI and returns false so
     * callers stop.
     */
    private boolean login() {
        if (TextUtils.isEmpty(Util.getDataOut(this, "token"))) {
            startActivity(new Intent(this, LoginUI.class));
            return false;
        }
        return true;
    }

    private void addCart() {
        // Posts the shop id, packing id, quantity, product type and spike id to the cart endpoint;
        // on success the returned count becomes the application-wide cart count and is shown on
        // the popup badge.
        RequestParams params = new RequestParams();
        params.addBodyParameter("sid", goods.getString("shopid"));
        params.addBodyParameter("proid", String.valueOf(packing.getId()));
        params.addBodyParameter("procount", String.valueOf(AvatarPopUtils.count));
        params.addBodyParameter("type", String.valueOf(isYsType));
        params.addBodyParameter("spikeid", String.valueOf(packing.getSkiid()));
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        NetUtils.getNetUtils().send(getString(R.string.host).concat(getString(R.string.addcart)), params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                makeText(baseBean.getDesc());
                BuyToastBean bean = JSON.parseObject(baseBean.getH5Json(), BuyToastBean.class);
                application.setCounts(String.valueOf(bean.getData().getCount()));
                TextView badge = (TextView) pop.popupWindow.getContentView().findViewById(R.id.shopcardatainfo_pop_tv);
                badge.setText(application.getCounts());
                badge.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String s) {
                makeText(s);
            }
        });
    }

    // 未登录时加入本地购物车：按店铺存(LocalstoreBean)，购物车页显示，登录后并入服务端购物车
    private void addLocal() {
        // The local cart is one JSON array of stores held by the application; a blank value means
        // no store yet.
        String json = application.getProlist();
        List<LocalstoreBean> local = TextUtils.isEmpty(json) ? new ArrayList<LocalstoreBean>() : JSON.parseArray(json, LocalstoreBean.class);
        LocalstoreBean store = null;
        // There is no break, so if several stores share the shop id, the last one receives the
        // item.
        for (LocalstoreBean s : local) {
            if (s.getShopid() == goods.getIntValue("shopid")) {
                store = s;
            }
        }
        // The first local item for a shop creates that shop's store entry, with its name and an
        // empty list.
        if (store == null) {
            store = new LocalstoreBean();
            store.setShopid(goods.getIntValue("shopid"));
            store.setDpName(goods.getString("shopname"));
            store.setList(new ArrayList<LocalShop>());
            local.add(store);
        }
        // Each call appends a new entry, so adding the same packing twice gives two entries rather
        // than a larger count.
        LocalShop item = new LocalShop();
        item.setId(packing.getId());
        item.setSid(goods.getIntValue("id"));
        item.setTitle(goods.getString("name"));
        item.setImgs(goods.getString("imgurl"));
        item.setPrice(price());
        item.setProcount(AvatarPopUtils.count);
        // A packing with a positive spike id is stored as type 3 with that id; other items keep
        // the bean's defaults.
        if (packing.getSkiid() != null && packing.getSkiid() > 0) {
            item.setType(3);
            item.setSpikeid(packing.getSkiid());
        }
        store.getList().add(item);
        // The whole list is written back, replacing the previous value.
        application.setProlist(JSON.toJSONString(local));
        makeText("加入购物车成功");
    }

    /**
     * The spike price wins when it is set and positive, e.g. skiprice 8.0 over price 10.0; a null
     * or zero spike price falls back to price.
     */
    private double price() {
        return packing.getSkiprice() != null && packing.getSkiprice() > 0 ? packing.getSkiprice() : packing.getPrice();
    }

    /**
     * kv alternates names and values, so it must have an even length; ("spuid","7") posts spuid=7
     * plus ch=1 and the token. Success and failure both only show the returned message.
     */
    private void send(String path, String... kv) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < kv.length; i += 2) {
            params.addBodyParameter(kv[i], kv[i + 1]);
        }
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        NetUtils.getNetUtils().send(getString(R.string.host).concat(path), params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                makeText(baseBean.getDesc());
            }

            @Override
            public void onFailure(String s) {
                makeText(s);
            }
        });
    }

    // 立即购买：所选包装和数量直接去确认订单
    private void buyNow() {
        // Builds a one-shop, one-item cart locally, without the server cart, and opens
        // ShopcarConUI as if that item were being checked out from the cart.
        int count = AvatarPopUtils.count;
        double price = price();
        Skuscd sku = new Skuscd();
        sku.setIsselected(true);
        sku.setCount(count);
        sku.setId(packing.getId());
        sku.setImg(goods.getString("imgurl"));
        sku.setLimitcount(packing.getLimitcount());
        sku.setMaxcount(packing.getMaxcount());
        sku.setName(goods.getString("name"));
        sku.setPrice(price);
        sku.setProunit(packing.getId());
        sku.setSpecsinfo(packing.getUint());
        sku.setStock(packing.getStock());
        Shops shop = new Shops();
        shop.setCount(count);
        shop.setIsselected(true);
        shop.setShopid(goods.getIntValue("shopid"));
        shop.setShopname(goods.getString("shopname"));
        // Price times count is rendered two ways: 12.5 × 3 gives totalmoney "37.5", while the
        // DecimalFormat amount below gives "37.50".
        shop.setTotalmoney(String.valueOf(price * count));
        shop.setDelmoney("0");
        shop.getSkuscd().add(sku);
        CartList list = new CartList();
        list.getShops().add(shop);
        Intent intent = new Intent(this, ShopcarConUI.class);
        intent.putExtra("amount", new DecimalFormat("0.00").format(price * count));
        intent.putExtra("list", list);
        intent.putExtra("type", 1);
        intent.putExtra("presaleType", isYsType);
        startActivity(intent);
    }
}
