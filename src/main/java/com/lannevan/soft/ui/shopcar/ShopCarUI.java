/*
 * Shows the shopping cart in one of two modes, chosen by whether a token is stored. Without a
 * token, the cart is the product JSON kept by the application, parsed into LocalstoreBean groups
 * and shown through LocalStoreAdapter with no network calls. With a token, any local items are
 * first uploaded as a batch and the local copy is cleared; then getCount and getCartList load the
 * server cart into the shared field list and a new StoreAdapter. Selection, quantity and delete
 * requests each return or re-fetch the cart, redrawing the total, the under-99 add-on entry and
 * the count badge.
 */
package com.lannevan.soft.ui.shopcar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.Utils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.LocalStoreAdapter;
import com.lannevan.soft.adapter.StoreAdapter;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.CartList;
import com.lannevan.soft.beans.LocalShop;
import com.lannevan.soft.beans.LocalstoreBean;
import com.lannevan.soft.beans.Shops;
import com.lannevan.soft.beans.Skuscd;
import com.lannevan.soft.beans.addCartsBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.TabUI;
import com.lannevan.soft.ui.home.HomeUI;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//购物车
@ContentView(R.layout.shopcar)
public class ShopCarUI extends BaseUI {

    /**
     * Server-side cart, shown only when a token is stored.
     */
    @ViewInject(R.id.lv_store)
    private ListView lv_store;
    /**
     * Local cart for the not-logged-in mode, fed by lsAdapter from the application's stored
     * product JSON.
     */
    @ViewInject(R.id.lv_localstore)
    private ListView lv_localstore;
    /**
     * Payable amount text. rightClick also reads it, and checkout passes it on as the "amount"
     * extra.
     */
    @ViewInject(R.id.tv_amount)
    private TextView tv_amount;
    /**
     * Select-all box. Network replies set it through checkAll, and its state decides whether the
     * delete button clears the whole cart.
     */
    @ViewInject(R.id.shopcar_cb)
    private CheckBox shopcar_cb;
    /**
     * Pull-to-refresh container configured in initPtrClassicFrameLayout; a refresh ends by calling
     * getCount.
     */
    @ViewInject(R.id.ptr_fl)
    private PtrClassicFrameLayout mPtrClassicFrameLayout;
    /**
     * Empty-cart view. seletAll treats its VISIBLE state as the sign that there is nothing to
     * select.
     */
    @ViewInject(R.id.ll_store)
    private LinearLayout emptyCartLayout;
    /**
     * Hidden whenever the cart is drawn empty, and shown again at the start of every onResume.
     */
    @ViewInject(R.id.chopcar_ll)
    private LinearLayout chopcar_ll;
    /**
     * Add-on entry toggled by flageQcdShow against the 99 threshold.
     */
    @ViewInject(R.id.ll_carQcd)
    private LinearLayout ll_carQcd;
    /**
     * Server cart adapter. It stays null until the first list response, and each cart reply then
     * replaces it with a new instance.
     */
    private StoreAdapter adapter;
    /**
     * Local cart adapter. It is rebuilt each time the local JSON is parsed to a non-empty list.
     */
    private LocalStoreAdapter lsAdapter;
    /**
     * Last CartList parsed from a server reply; null until one arrives, which is why checkout and
     * rightClick test it first.
     */
    private CartList list;
    /**
     * Local cart groups, one LocalstoreBean per shop id, each holding its product entries.
     */
    private List<LocalstoreBean> local;
    private String localstore;
    /**
     * Set from getCount's reply when the server reports a non-zero sum; -1 before that.
     */
    private int sum=-1;
    /**
     * Each deleteUtils overload builds a new dialog builder and overwrites this one.
     */
    private AlertDialog.Builder builder;
    /**
     * Used with two meanings: shopcarcounts() stores the total item quantity here, while checkout
     * stores the number of unselected SKU rows.
     */
    private int shopcarcounts;
    /**
     * 0 for the normal cart, any other value for presale. Copied from MyApplication.cartType on
     * every onResume, it is sent with list and count-change requests and turns off the stock check
     * in checkout.
     */
    private int presaleType=0;
    /**
     * Always two decimals, so a payable of "12.5" is shown as "12.50".
     */
    private DecimalFormat mFormat=new DecimalFormat("0.00");
    @Override
    protected void back() {
        exit();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent =new Intent(this, HomeUI.class);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setControlBasis() {

        backGone();
        MyApplication.getInstance().addActivity(this);
        initPtrClassicFrameLayout();
    }

    /**
     * Switches the screen to the empty-cart state: both lists and chopcar_ll are hidden and
     * emptyCartLayout is shown.
     */
    public void refreshcar(int t) {
        lv_store.setVisibility(View.GONE);
        emptyCartLayout.setVisibility(View.VISIBLE);
        lv_localstore.setVisibility(View.GONE);
        chopcar_ll.setVisibility(View.GONE);
    }

    @Override
    protected void prepareData() {
        // An empty stored token is the only test this class uses for "not logged in".
        if (TextUtils.isEmpty(Util.getDataOut(this, "token"))) {//未登录
            rightVisible("清空");
            local = new ArrayList<>();
            // The application keeps the offline cart as one JSON array string of LocalstoreBean
            // objects.
            localstore = application.getProlist();
            if (!TextUtils.isEmpty(localstore)) {
                local = JSONArray.parseArray(localstore, LocalstoreBean.class);
            } else {
                // With no stored JSON the badge is cleared, since the local list stays empty.
                application.setCounts("");
            }
            if (local.size() == 0) {//-------未加入购物车
                lv_store.setVisibility(View.GONE);
                emptyCartLayout.setVisibility(View.VISIBLE);
                lv_localstore.setVisibility(View.GONE);
                chopcar_ll.setVisibility(View.GONE);
                application.setCounts("");
            } else{
                lv_store.setVisibility(View.GONE);
                emptyCartLayout.setVisibility(View.GONE);
                lv_localstore.setVisibility(View.VISIBLE);
                lsAdapter = new LocalStoreAdapter(this, local);
                lv_localstore.setAdapter(lsAdapter);
              //得到总数
                int gouwucheshuzi=0;
                for (int i = 0; i < local.size(); i++) {
                    gouwucheshuzi+=local.get(i).getList().size();
                }
                application.setCounts(gouwucheshuzi+"");
            }
        } else {
            // The right-hand button becomes a delete for selected items instead of a clear-all.
            rightVisible("刪除");
            //在登陆的情况下会将本地的购物车同步至接口端购物车
            local = new ArrayList<>();
            localstore = application.getProlist();
            localstore = application.getProlist();
            if (!TextUtils.isEmpty(localstore)) {
                local = JSONArray.parseArray(localstore, LocalstoreBean.class);
               List<addCartsBean> addBean=new ArrayList<>();
                // Each local product becomes one addCartsBean.
                if(local.size()>=1){
                    for (int i=0;i<local.size();i++){
                        for (int j=0;j<local.get(i).getList().size();j++){
                            addCartsBean acb=new addCartsBean();
                            acb.setSid(local.get(i).getShopid());
                            acb.setProid(local.get(i).getList().get(j).getId());
                            acb.setProcount(local.get(i).getList().get(j).getProcount());
                            // Only type 3 items carry a spike id into the upload; other types
                            // leave it unset.
                            if (local.get(i).getList().get(j).getType() == 3) {
                                acb.setSpikeid(local.get(i).getList().get(j).getSpikeid());//秒杀专场ID
                            }
                            // Uploaded items arrive unselected on the server, so the merged cart
                            // starts with nothing chosen.
                            acb.setIssel(0);
                            addBean.add(acb);
                        }
                    }
                    // The whole batch goes out as one JSON array in the cartstr parameter. On
                    // success addCarts empties the local list and calls getCount to load the
                    // merged cart.
                    String jsons = JSON.toJSONString(addBean);
                    addCarts(jsons);
                }

            }else{
                // With nothing local to merge, the server cart is loaded directly; getCount
                // fetches the list only when the reported sum is non-zero.
                getCount();
            }
            // The server list is shown before any reply. If the server reports zero items,
            // getCount switches back to the empty view.
            emptyCartLayout.setVisibility(View.GONE);
            lv_store.setVisibility(View.VISIBLE);
            lv_localstore.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onRestart();
        //切换普通预售购物车
        presaleType=MyApplication.cartType;
        if (presaleType==0){
            setTitle("购物车");
        }else{
            setTitle("购物车 预售");
        }
        // Shown up front; the empty-cart branch below hides it again.
        chopcar_ll.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(Util.getDataOut(this, "token"))) {//未登录
            rightVisible("清空");
            local = new ArrayList<>();
            localstore = application.getProlist();
            if (!TextUtils.isEmpty(localstore)) {
                local = JSONArray.parseArray(localstore, LocalstoreBean.class);
            }
            if (local.size() == 0) {//-------未加入购物车
                lv_store.setVisibility(View.GONE);
                emptyCartLayout.setVisibility(View.VISIBLE);
                lv_localstore.setVisibility(View.GONE);
                chopcar_ll.setVisibility(View.GONE);
            } else{
                lv_store.setVisibility(View.GONE);
                emptyCartLayout.setVisibility(View.GONE);
                lv_localstore.setVisibility(View.VISIBLE);
                lsAdapter = new LocalStoreAdapter(this, local);
                lv_localstore.setAdapter(lsAdapter);
            }
            // Passing 0 always shows the add-on entry, because 0 is below the 99 threshold.
            flageQcdShow(0);
            tv_amount.setText("0.0");
            shopcar_cb.setChecked(false);
        } else {

            rightVisible("刪除");
            //在登陆的情况下会将本地的购物车同步至接口端购物车
            local = new ArrayList<>();
            localstore = application.getProlist();
            if (!TextUtils.isEmpty(localstore)) {
                local = JSONArray.parseArray(localstore, LocalstoreBean.class);
                // Same local-to-server merge as in prepareData: one bean per product.
                List<addCartsBean> addBean=new ArrayList<>();
                if(local.size()>=1){
                    for (int i=0;i<local.size();i++){
                        for (int j=0;j<local.get(i).getList().size();j++){
                            addCartsBean acb=new addCartsBean();
                            acb.setSid(local.get(i).getShopid());
                            acb.setProid(local.get(i).getList().get(j).getId());
                            acb.setProcount(local.get(i).getList().get(j).getProcount());
                            if (local.get(i).getList().get(j).getType() == 3) {
                                acb.setSpikeid(local.get(i).getList().get(j).getSpikeid());//秒杀专场ID
                            }
                            acb.setIssel(0);
                            addBean.add(acb);
                        }
                    }
                    String jsons = JSON.toJSONString(addBean);
                    addCarts(jsons);
                }

            }else{
                // No local items means no upload; the count request drives the list load instead.
                getCount();
            }
            emptyCartLayout.setVisibility(View.GONE);
            lv_store.setVisibility(View.VISIBLE);
            lv_localstore.setVisibility(View.GONE);
            flageQcdShow(0);
            // Reset until getCartList or a later reply writes the real amount.
            tv_amount.setText("0.00");
            shopcar_cb.setChecked(false);
        }
    }

    /**
     * Only sets the box's state. setChecked does not fire the click handler, so this never
     * triggers seletAll or a network call.
     */
    public void checkAll(boolean checked) {
        shopcar_cb.setChecked(checked);
    }

    /**
     * Both add and del pass counts unchanged to changeCount. Any increase or decrease is already
     * built into the value the caller supplies.
     */
    public void add(int id, int counts) {
        changeCount(id, counts);
    }

    public void del(int id, int counts) {
        changeCount(id, counts);
    }

    @OnClick(R.id.ll_homeQcd)
    private void carQcd(View view) {
        TabUI.getTabUI().setTab(1);

    }

    @OnClick(R.id.btn_checkout)
    private void checkout(View v) {
        if (TextUtils.isEmpty(Util.getDataOut(this, "token"))) {
            Intent intent = new Intent(this.getActivity(), LoginUI.class);
            startActivity(intent);
        } else {
            // A tap before the cart has loaded finds nothing selected.
            if (list == null) {
                makeText("请选择商品！");
                return;
            }
            // jslist carries the cart-level totals from list unchanged, while its shops are
            // rebuilt below from the selected rows only.
            CartList jslist = new CartList();
            try {
                jslist.setAmountpayable(list.getAmountpayable());
                jslist.setDelmoney(list.getDelmoney());
                jslist.setCount(list.getCount());
                jslist.setSelectedcount(list.getSelectedcount());
                jslist.setIsselected(list.getIsselected());
                jslist.setMoney(list.getMoney());
            } catch (Exception e) {
                e.printStackTrace();
                LogHandle.error("Log", "", e, "/ShopCarUI/" + "bal" + "/");
            }
            // Keys are shop ids already present in jslist; the stored value is never read.
            HashMap<Integer, Integer> shopidmap = new HashMap<>();
            // Shops and SKUs are walked from last to first, so jslist holds them in reverse order.
            // For example, shops A then B come out as B then A.
            for (int i = list.getShops().size() - 1; i >= 0; i--) {
                for (int j = list.getShops().get(i).getSkuscd().size() - 1; j >= 0; j--) {
                    Shops tempshop = list.getShops().get(i);
                    if (tempshop.getSkuscd().get(j).getIsselected()) {
                        String name = tempshop.getSkuscd().get(j).getName();
                        int count = tempshop.getSkuscd().get(j).getCount();
                        int min = tempshop.getSkuscd().get(j).getLimitcount();//最小
                        int maxcount = tempshop.getSkuscd().get(j).getMaxcount();//最大
                        int stock = tempshop.getSkuscd().get(j).getStock();//库存
                        // A limit of 0 means no limit. Any selected row that fails a check stops
                        // the whole checkout; for example, limitcount 2 with count 1 shows the
                        // minimum-quantity message and returns.
                        if (min != 0) {
                            if (count < min) {
                                makeText(name + "购买数量小于起订量！");//限制购买量
                                return;
                            }
                        }
                        if (maxcount != 0) {
                            if (maxcount < count) {
                                makeText(name + "购买数量不能超过限购！");//限制购买量
                                return;
                            }
                        }
                        // Presale carts skip the stock check, and a stock of 0 is also treated as
                        // unchecked.
                        if(presaleType==0) {
                            if (stock != 0) {
                                if (stock < count) {
                                    makeText(name + "购买数量不能超过库存");//库存不足
                                    return;
                                }
                            }
                        }
                        // The shop is already in jslist, so the row is appended to that shop's
                        // existing entry instead of creating a second one.
                        if (shopidmap.containsKey(tempshop.getShopid())) {
                            for (Shops servediTem : jslist.getShops()) {
                                if (tempshop.getShopid() == servediTem.getShopid()) {
                                    servediTem.getSkuscd().add(tempshop.getSkuscd().get(j));
                                }
                            }
                        } else {
                            shopidmap.put(tempshop.getShopid(), 0);
                            // First selected row for this shop: its shop-level fields are copied
                            // into a new Shops that will hold only the selected rows.
                            Shops servediTem = new Shops();
                            servediTem.setDelmoney(tempshop.getDelmoney());
                            servediTem.setIscyjs(tempshop.iscyjs());
                            servediTem.setCount(tempshop.getCount());
                            servediTem.setIsselected(tempshop.getIsselected());
                            servediTem.setActivityid(tempshop.getActivityid());
                            servediTem.setShopid(tempshop.getShopid());
                            servediTem.setAsd(tempshop.getAsd());
                            servediTem.setShopname(tempshop.getShopname());
                            servediTem.setCsd(tempshop.getCsd());
                            servediTem.setFreightMoney(tempshop.getFreightMoney());
                            servediTem.setIscoupon(tempshop.getIscoupon());
                            servediTem.setSelectTotalMoney(tempshop.getSelectTotalMoney());
                            servediTem.setPackscd(tempshop.getPackscd());
                            servediTem.setTotalmoney(tempshop.getTotalmoney());
                            servediTem.setSelectCount(tempshop.getSelectCount());
                            servediTem.getSkuscd().add(tempshop.getSkuscd().get(j));
                            jslist.getShops().add(servediTem);
                        }
                    }
                }
            }
            // At least one row was selected and every selected row passed its checks.
            if (jslist.getShops().size() > 0) {
                // These count rows, not quantities. For example, 5 rows with 2 selected leave a
                // badge of "3"; with all 5 selected the badge is cleared.
                int list_count = 0;
                int jslist_count = 0;
                for (int i = 0; i < list.getShops().size(); i++) {
                    for (int j = 0; j < list.getShops().get(i).getSkuscd().size(); j++) {
                        list_count++;
                    }
                }
                for (int i = 0; i < jslist.getShops().size(); i++) {
                    for (int j = 0; j < jslist.getShops().get(i).getSkuscd().size(); j++) {
                        jslist_count++;
                    }
                }
                shopcarcounts = list_count - jslist_count;
                if (shopcarcounts == 0) {
                    application.setCounts("");
                } else {
                    application.setCounts(String.valueOf(shopcarcounts));
                }
                // The confirmation screen gets the displayed amount text, the cart type and the
                // filtered cart.
                Intent intent = new Intent(this, ShopcarConUI.class);
                intent.putExtra("amount", tv_amount.getText().toString());
                intent.putExtra("presaleType",presaleType);
                intent.putExtra("list", jslist);
                startActivity(intent);
            } else {
                makeText("请选择商品！");
            }
        }
    }

    public void selCart(int id, int sel) {
        //单选商品
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("ch", String.valueOf(1));
        params.addBodyParameter("id", String.valueOf(id));
        params.addBodyParameter("sel", String.valueOf(sel));
        String url = getResources().getString(R.string.host).concat(getString(R.string.selcar));

        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                Utils.getUtils().dismissDialog();
                getCartList();
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    @OnClick(R.id.shopcar_cb)
    private void shopcar_cb(View v) {
        seletAll();

    }


    /**
     * Selects or deselects everything. In local mode only the adapters change; in logged-in mode
     * the adapters are updated for display and the server is told the same flag for every row.
     */
    private void seletAll(){
        int isv = emptyCartLayout.getVisibility();
        // With the cart shown empty, the toggle is undone and nothing else happens.
        if (isv == View.VISIBLE) {
            makeText("购物车为空");
            shopcar_cb.setChecked(false);
            return;
        }
        if (TextUtils.isEmpty(Util.getDataOut(this, "token"))) {
            boolean flag=shopcar_cb.isChecked();
           // getSelect holds one flag per shop, and getPAdapter(i) holds the flags for that shop's
           // products; both levels are set to the box's state.
           if(lsAdapter!=null&&lsAdapter.getSelect()!=null&&lsAdapter.getSelect().size()>0){
               for (int i=0;i<lsAdapter.getSelect().size();i++){
                   lsAdapter.getSelect().set(i,flag);
                   for (int j=0;j<lsAdapter.getPAdapter(i).getSelect().size();j++){
                       lsAdapter.getPAdapter(i).getSelect().set(j,flag);
                   }
               }
               lsAdapter.notifyDataSetChanged();
           }
        } else {
            boolean flag=shopcar_cb.isChecked();
            // Local flags are flipped first for an immediate redraw; the later selCartList reply
            // rebuilds the adapter from the server cart.
            if(adapter!=null&&adapter.getSelect()!=null&&adapter.getSelect().size()>0){
                for (int i=0;i<adapter.getSelect().size();i++){
                    adapter.getSelect().set(i,flag);
                    for (int j=0;j<adapter.getPAdapter(i).getSelect().size();j++){
                        adapter.getPAdapter(i).getSelect().set(j,flag);
                    }
                }
                //ids
                List<String> ids=new ArrayList<>();
                int lists=list.getShops().size();
                for (int i=0;i<lists;i++){
                    for (int j=0;j<list.getShops().get(i).getSkuscd().size();j++){
                        ids.add(String.valueOf((list.getShops().get(i).getSkuscd().get(j)).getShopcartproid()));
                    }
                }
                // Comma-joined without a trailing comma; for example, ids 12, 15 and 20 become
                // "12,15,20".
                StringBuilder result = new StringBuilder();
                boolean flags = false;
                for (String string : ids) {
                    if (flags) {
                        result.append(",");
                    } else {
                        flags = true;
                    }
                    result.append(string);
                }
                //idsys
                if(shopcar_cb.isChecked()){
                    List<String> idsys=new ArrayList<>();
                    for (int i=0;i<ids.size();i++){
                        idsys.add("1");
                    }
                    StringBuilder idresult = new StringBuilder();
                    boolean f = false;
                    for (String string : idsys) {
                        if (f) {
                            idresult.append(",");
                        } else {
                            f = true;
                        }
                        idresult.append(string);
                    }
                    selCartList(result.toString(),idresult.toString());

                }else{
                    List<String> idsys=new ArrayList<>();
                    for (int i=0;i<ids.size();i++){
                        idsys.add("0");
                    }
                    StringBuilder idresult = new StringBuilder();
                    boolean f = false;
                    for (String string : idsys) {
                        if (f) {
                            idresult.append(",");
                        } else {
                            f = true;
                        }
                        idresult.append(string);
                    }
                    selCartList(result.toString(),idresult.toString());
                }

            }
        }

    }
    @OnClick(R.id.rightText)
    private void rightClick(View v) {
        if(TextUtils.isEmpty(Util.getDataOut(this, "token"))){
            deleteUtils();
        }else{
            if(tv_amount.getText()=="0"){
                Toast.makeText(this,"未选中商品",Toast.LENGTH_SHORT).show();
                return;
            }
            if(shopcar_cb.isChecked()){
                deleteUtils();
            }else{
                // Collects the shopcartproid of each selected row across all shops.
                List<String> ids=new ArrayList<>();
                if(list==null){
                    shopcar_cb.setChecked(false);
                    return;
                }
                for (int i=0;i<list.getShops().size();i++){
                    for (int j=0;j<list.getShops().get(i).getSkuscd().size();j++){
                        if (list.getShops().get(i).getSkuscd().get(j).getIsselected()){
                            ids.add(String.valueOf((list.getShops().get(i).getSkuscd().get(j)).getShopcartproid()));
                        }
                    }
                }
                StringBuilder result = new StringBuilder();
                boolean flag = false;
                for (String string : ids) {
                    if (flag) {
                        result.append(",");
                    } else {
                        flag = true;
                    }
                    result.append(string);
                }
                // ids.get(0) is a String, so this also calls the String overload, not the int one;
                // with one id the joined string equals that id.
                if(ids.size()==1){
                    deleteUtils(ids.get(0));
                }else{
                    deleteUtils(result.toString());
                }
            }
            // Runs as soon as the dialog is shown, before the user confirms or cancels.
            shopcar_cb.setChecked(false);
        }
    }

    /**
     * Confirms clearing the whole cart. The token is checked again when the user confirms, which
     * picks between wiping the local JSON and calling the server.
     */
    private void deleteUtils(){
        builder = new AlertDialog.Builder(this);
        builder.setMessage("确认清空吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (TextUtils.isEmpty(Util.getDataOut(ShopCarUI.this, "token"))) {//未登录状态下
                    // Emptying the stored JSON and rerunning onResume redraws the local cart as
                    // empty.
                    application.setProlist("");
                    onResume();
                }else{
                    clearCart();
                }
                // The badge is cleared at once, without waiting for the server to answer.
                application.setCounts("");//清空购物车数量
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancelling reruns onResume, which reloads the cart and resets the amount and
                // select-all box.
                onResume();
            }
        });
        builder.show();
    }
    /**
     * Confirms deleting the given comma-separated cart row ids through the batch delete request.
     */
    private void deleteUtils(final String ids){
        builder = new AlertDialog.Builder(this);
        builder.setMessage("确认删除吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleCartSpuList(ids);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onResume();
            }
        });
        builder.show();
    }
    /**
     * Confirms deleting a single cart row by id through the single-item delete request.
     */
    private void deleteUtils(final int id){
        builder = new AlertDialog.Builder(this);
        builder.setMessage("确认删除吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleCartSpu(id);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                onResume();
            }
        });
        builder.show();
    }

    /**
     * Threshold check on the payable amount: 98.5 shows the add-on entry, and 99.0 or more hides
     * it.
     */
    private void flageQcdShow(double pricePay){
        if(99.0>pricePay){//应付金额低于99时显示凑单入口
            ll_carQcd.setVisibility(View.VISIBLE);
        }else{
            ll_carQcd.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server to empty the cart. Only a reply code of "0" switches to the empty view and
     * gives the adapter an empty CartList, but the amount is reset to "0.00" for any successful
     * reply.
     */
    private void clearCart() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", String.valueOf(1));
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        String url = getResources().getString(R.string.host).concat(getString(R.string.cleancar));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    if (baseBean.getCode().equals("0")) {
                        lv_store.setVisibility(View.GONE);
                        emptyCartLayout.setVisibility(View.VISIBLE);
                        chopcar_ll.setVisibility(View.GONE);
                        list=new CartList();
                        adapter.setList(list,presaleType);
                        adapter.notifyDataSetChanged();
                        flageQcdShow(0);
                    }
                    tv_amount.setText("0.00");
                    Utils.getUtils().dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("ShopCar", "", e, "/clearCart/" + "onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {
                Utils.getUtils().dismissDialog();
            }
        });
    }

    /**
     * Asks the server for the cart's item total and chooses between the empty view and a full list
     * load.
     */
    public void getCount() {
        //获取购物车商品数量
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", String.valueOf(1));
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        String url = getResources().getString(R.string.host).concat(getString(R.string.getCount));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    // A sum of 0 means an empty server cart, so the list request is skipped and
                    // the badge is cleared.
                    if (baseBean.getSum() == 0) {//购物车为空
                        lv_store.setVisibility(View.GONE);
                        emptyCartLayout.setVisibility(View.VISIBLE);
                        chopcar_ll.setVisibility(View.GONE);
                        application.setCounts("");
                    } else {
                        getCartList();
                        sum = baseBean.getSum();
                    }
                    Utils.getUtils().dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("ShopCar", "", e, "/getCount/" + "onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {
                // On a not-logged-in reply, the stored user is dropped and the empty-cart view is
                // shown.
                if(msg.equals("用户未登陆")){
                    application.setUserBean(null);
                    refreshcar(0);
                }
            }
        });
    }

    /**
     * Loads the full cart for the current presaleType. On success it replaces list and the
     * adapter, mirrors the server's select-all flag, and updates the total, add-on entry and
     * badge.
     */
    public void getCartList() {
        //获取购物车商品列表
        String url = getResources().getString(R.string.host).concat(getString(R.string.getCarList));
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", String.valueOf(1));
        params.addBodyParameter("presale",presaleType+"");
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                Log.d("getCartList", "JSON =" + baseBean.getData().toString());
                try {
                    list = JSONObject.parseObject(baseBean.getData(), CartList.class);
                    // Mirrors the server's select-all flag into the box without triggering its
                    // click handler.
                    if (list.getIsselected()) {//全选状态
                        checkAll(true);
                    } else {
                        checkAll(false);
                    }
                    if (list != null) {
                        // The payable string is parsed as a double and reformatted, so "12.5" is
                        // shown as "12.50".
                        tv_amount.setText(mFormat.format(Double.valueOf(list.getAmountpayable())));
                        flageQcdShow(Double.valueOf(list.getAmountpayable()));
                    } else {
                        tv_amount.setText("0.00");
                        flageQcdShow(0);
                    }
                    // A new adapter per reply means row selection state always comes from the
                    // server's fresh data.
                    adapter = new StoreAdapter(ShopCarUI.this);
                    lv_store.setAdapter(adapter);
                    adapter.setList(list,presaleType);
                    shopcarcounts();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("ShopCar", "", e, "/getCartList/" + "onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.e("--onFailure--", "--msg--" + msg);
            }
        });
    }

    /**
     * Sets the badge to the total quantity across all rows. For example, counts 3 and 1 give "4",
     * and a total of 0 clears the badge.
     */
    public void shopcarcounts() {
        //计算购物车数量
        shopcarcounts = 0;
        // The loop condition also covers a null list or null shops, leaving the total at 0.
        for (int i = 0; list!=null&&list.getShops() != null&&i<list.getShops().size(); i++) {
            for (int j = 0; j < list.getShops().get(i).getSkuscd().size(); j++) {
                shopcarcounts += list.getShops().get(i).getSkuscd().get(j).getCount();
            }
        }
        if (shopcarcounts == 0) {
            application.setCounts("");
        } else {
            application.setCounts(String.valueOf(shopcarcounts));
        }
    }

    /**
     * Sends a row's new count for the current cart type. The reply carries the full cart, which is
     * redrawn like getCartList except that the amount is shown as returned and the select-all box
     * is left as it is.
     */
    public void changeCount(int id, int count) {
        //改变购物车商品数量
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", String.valueOf(1));
        params.addBodyParameter("id", String.valueOf(id));
        params.addBodyParameter("presale",presaleType+"");
        params.addBodyParameter("count", String.valueOf(count));
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        String url = getResources().getString(R.string.host).concat(getString(R.string.changeCount));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    list = JSONObject.parseObject(baseBean.getData(), CartList.class);
                    if (list != null) {
                        tv_amount.setText(list.getAmountpayable());
                        flageQcdShow(Double.valueOf(list.getAmountpayable()));
                    } else {
                        tv_amount.setText("0.00");
                        flageQcdShow(0);
                    }
                    adapter = new StoreAdapter(ShopCarUI.this);
                    lv_store.setAdapter(adapter);
                    adapter.setList(list,presaleType);
                    shopcarcounts();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("ShopCar", "", e, "/changeCount/" + "onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {
                Utils.getUtils().dismissDialog();
            }
        });
    }

    /**
     * Deletes one cart row by id. The reply's full cart replaces list and is redrawn the same way
     * as in changeCount.
     */
    private void deleCartSpu(int id) {
        //删除单个商品
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", String.valueOf(1));
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("id", String.valueOf(id));
        String url = getResources().getString(R.string.host).concat(getString(R.string.delgood));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    list = JSONObject.parseObject(baseBean.getData(), CartList.class);
                    if (list != null) {
                        tv_amount.setText(list.getAmountpayable());
                        flageQcdShow(Double.valueOf(list.getAmountpayable()));
                    } else {
                        tv_amount.setText("0.00");
                        flageQcdShow(0);
                    }
                    adapter = new StoreAdapter(ShopCarUI.this);
                    lv_store.setAdapter(adapter);
                    adapter.setList(list,presaleType);
                    shopcarcounts();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("ShopCar", "", e, "/deleCartSpu/" + "onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {
                Utils.getUtils().dismissDialog();
            }
        });
    }

    /**
     * Deletes the rows named in a comma-separated ids string, then redraws from the cart returned
     * in the reply.
     */
    private void deleCartSpuList(String result) {
        //批量删除商品
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", String.valueOf(1));
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("ids", result);
        String url = getResources().getString(R.string.host).concat(getString(R.string.delgoods));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    list = JSONObject.parseObject(baseBean.getData(), CartList.class);
                    if (list != null) {
                        tv_amount.setText(list.getAmountpayable());
                        flageQcdShow(Double.valueOf(list.getAmountpayable()));
                    } else {
                        tv_amount.setText("0.00");
                        flageQcdShow(0);
                    }
                    adapter = new StoreAdapter(ShopCarUI.this);
                    lv_store.setAdapter(adapter);
                    adapter.setList(list,presaleType);
                    shopcarcounts();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("ShopCar", "", e, "/deleCartSpuList/" + "onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {
                Utils.getUtils().dismissDialog();
            }
        });
    }

    /**
     * Uploads the offline cart as JSON. Clearing the local list on success keeps the same items
     * from being uploaded again on the next resume; getCount then loads the merged server cart.
     */
    private void addCarts(String result) {
        //批量添加商品
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", String.valueOf(1));
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("cartstr", result);
        String url = getResources().getString(R.string.host).concat(getString(R.string.addgoods));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    application.setProlist("");
                    list = JSONObject.parseObject(baseBean.getData(), CartList.class);
                    tv_amount.setText("0.00");
                    flageQcdShow(0);
                    getCount();
                    Utils.getUtils().dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("ShopCar", "", e, "/addCarts/" + "onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {
                Utils.getUtils().dismissDialog();
            }
        });
    }

    /**
     * Sends parallel comma-separated ids and sels strings, where the nth flag applies to the nth
     * id, then reloads the list.
     */
    public void selCartList(String result,String idresult) {
        //批量商品选中取消选中
        RequestParams params = new RequestParams();
        params.addBodyParameter("ch", String.valueOf(1));
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        params.addBodyParameter("ids", result);
        params.addBodyParameter("sels", idresult);
        String url = getResources().getString(R.string.host).concat(getString(R.string.selgoods));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    Utils.getUtils().dismissDialog();
                    getCartList();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("ShopCar", "", e, "/selCartList/" + "onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {
                Utils.getUtils().dismissDialog();
            }
        });
    }

    /**
     * Adds one product to the server cart and shows the server's description text as a toast.
     */
    private void addCart(int shopid, int id, int counts, int type) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("sid", String.valueOf(shopid));//店铺ID
        params.addBodyParameter("proid", String.valueOf(id));//商品多规格ID
        params.addBodyParameter("procount", String.valueOf(counts));//商品数量
        params.addBodyParameter("type", String.valueOf(type));
        params.addBodyParameter("ch", "1");
        params.addBodyParameter("token", Util.getDataOut(this, "token"));
        String url = getResources().getString(R.string.host).concat(getString(R.string.addcart));
        NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                try {
                    makeText(baseBean.getDesc());
                    Utils.getUtils().dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogHandle.error("ShopCar", "", e, "/addCart/" + "onSuccess");
                }
            }

            @Override
            public void onFailure(String msg) {
                Utils.getUtils().dismissDialog();
            }
        });
    }

    /**
     * Pulling 1.5 times harder than the finger's travel, the user releases past 1.2 times the
     * header height to start a refresh. The refresh starts on release rather than mid-pull, and
     * the header stays visible while it runs.
     */
    private void initPtrClassicFrameLayout() {
        mPtrClassicFrameLayout.setResistance(1.5f);
        mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setPullToRefresh(false);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // After a 2000 ms delay, getCount is requested and the header is closed at once;
                // the header does not wait for the network reply.
                mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCount();
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 2000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
