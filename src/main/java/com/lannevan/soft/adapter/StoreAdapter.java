/*
 * Binds each shop of a CartList to a row showing its name, a selection checkbox, an optional
 * promotion line and a nested product list. setList builds one ProductAdapter and one selection
 * flag per shop, index-aligned with the shops list, and getView attaches the adapter at the row's
 * position to the row's CustomListView. For this reason setList must run with data before any row
 * is bound. Clicking a shop's checkbox sends the shop's cart product ids and matching select flags
 * to ShopCarUI.selCartList, then redraws the rows.
 */
package com.lannevan.soft.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.beans.Asd;
import com.lannevan.soft.beans.CartList;
import com.lannevan.soft.beans.Shops;
import com.lannevan.soft.beans.Skuscd;
import com.lannevan.soft.ui.shopcar.ShopCarUI;
import com.lannevan.soft.utils.CustomListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class StoreAdapter extends BaseAdapter {


    /**
     * Index-aligned with the shops list and pAdapterList, so entry i always describes shop i.
     */
    private final LinkedList<Boolean> selected = new LinkedList<Boolean>();

    private CartList list;
    /**
     * Holds one ProductAdapter per shop at the same index as the shop, handing each shop's nested
     * list its own adapter.
     */
    private List<ProductAdapter> pAdapterList = new ArrayList<>();
    private LayoutInflater inflater;
    private ShopCarUI context;

    /**
     * Holds the last value given to setList, which is also passed into every ProductAdapter it
     * builds.
     */
    private int presaleType=0;

    public StoreAdapter(ShopCarUI context) {
        inflater = LayoutInflater.from(context);
        this.context=context;
    }

    /**
     * Rebuilds both per-shop lists from scratch. Clearing happens before the null check, so
     * passing null leaves them empty. Each ProductAdapter gets the shop's Skuscd list, this
     * adapter and the shop index; for example, the third shop gets index 2.
     */
    public void setList(CartList storeList,int presaleType) {
        list = storeList;
        this.presaleType=presaleType;
        pAdapterList.clear();
        selected.clear();
        if (storeList==null){
            return;
        }
        for(int i =0;i<storeList.getShops().size();i++){
            selected.add(storeList.getShops().get(i).getIsselected());
            ProductAdapter pAdapter = new ProductAdapter(context,storeList.getShops().get(i).getSkuscd(),StoreAdapter.this,i,presaleType);
            pAdapterList.add(pAdapter);

        }
        notifyDataSetChanged();
    }

    /**
     * One selection flag per shop, filled by setList.
     */
    public List<Boolean> getSelect() {
        return selected;
    }

    public ProductAdapter getPAdapter(int index) {
        return pAdapterList.get(index);
    }

    public List<ProductAdapter> getPAdapterList() {
        return pAdapterList;
    }

    public class ViewHolder {
        public CheckBox cb_select;
        public TextView tv_content,tv_ads,tv_manzen_name,tv_manzenshopname;
        public CustomListView lv_product;
        public LinearLayout ll_manzenname;
    }


    @Override
    public int getCount() {
        // Returns zero rows until setList has been given a non-null CartList.
        return list == null ? 0 : list.getShops().size();
    }

    @Override
    public Object getItem(int position) {
        return list.getShops().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shopcar_two_title_item, null);
            holder = new ViewHolder();
            holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.lv_product = (CustomListView) convertView.findViewById(R.id.lv_product);
            holder.tv_ads = (TextView) convertView.findViewById(R.id.tv_ads);
            holder.tv_manzen_name = (TextView) convertView.findViewById(R.id.tv_manzen_name);
            holder.tv_manzenshopname = (TextView) convertView.findViewById(R.id.tv_manzenshopname);
            holder.ll_manzenname = (LinearLayout) convertView.findViewById(R.id.ll_manzenname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind because a recycled row may still hold another shop's product adapter.
        holder.lv_product.setAdapter(pAdapterList.get(position));

        Shops store = list.getShops().get(position);

        List<Asd> asd = store.getAsd();
        holder.tv_ads.setVisibility(View.GONE);
        holder.ll_manzenname.setVisibility(View.GONE);
        if (!asd.isEmpty()){
            // Only the first Asd entry is read, and only when it is selected. Its type picks the
            // display: 0 shows an amount off, 1 shows gift coupons and gift items, and any other
            // value leaves the promotion views hidden.
            if (asd.get(0).getIsselect()){
                int type = asd.get(0).getType();
                if (type==0){
                    holder.ll_manzenname.setVisibility(View.GONE);
                    holder.tv_ads.setVisibility(View.VISIBLE);
                    holder.tv_manzen_name.setVisibility(View.GONE);
                    // Uses two fixed decimals, so a reduction of 5 shows as 5.00 and 2.5 as 2.50.
                    DecimalFormat df = new DecimalFormat("0.00");
                    holder.tv_ads.setText("减免 :"+df.format(asd.get(0).getDelmoney()));
                    // Refreshes every shop's product list, not only this shop's.
                    for(int k=0;k<pAdapterList.size();k++){
                        pAdapterList.get(k).notifyDataSetChanged();
                    }
                }else if (type==1){
                    for(int j=0;j<asd.get(0).getGifscd().size();j++){
                        holder.ll_manzenname.setVisibility(View.VISIBLE);
                        holder.tv_ads.setVisibility(View.VISIBLE);
                        holder.tv_ads.setText(asd.get(0).getTypename());
                        StringBuilder stringBuilder = new StringBuilder();
                        // Builds one line per coupon from face value and count, and a coupon whose
                        // stock is 0 or below gets a given-out suffix. Line breaks go only between
                        // entries, so two coupons give line one, \r\n, line two, with no trailing
                        // break.
                        for(int i = 0;i<asd.get(0).getGifscd().size();i++){
                            String str = asd.get(0).getGifscd().get(i).getFacevalue() + "元优惠券 x "+asd.get(0).getGifscd().get(i).getCount();
                            if(asd.get(0).getGifscd().get(i).getStock()>0){
                                stringBuilder.append(str);
                            }else {
                                stringBuilder.append(str + "(已赠完)");
                            }
                            if(asd.get(0).getGifscd().size()>0&&i<asd.get(0).getGifscd().size()-1){
                                stringBuilder.append("\r\n");
                            }
                        }
                        holder.tv_manzenshopname.setText(stringBuilder.toString());
                        for(int k=0;k<pAdapterList.size();k++){
                            pAdapterList.get(k).notifyDataSetChanged();
                        }
                    }


                    // Gift items are listed after any coupon text in tv_manzenshopname.
                    String couponText = asd.get(0).getGifscd().isEmpty() ? "" : holder.tv_manzenshopname.getText() + "\r\n";
                    // Gift items come from the same first Asd entry. When there are none, only the
                    // type name is shown in tv_ads.
                    List<Skuscd> skuscd =  asd.get(0).getSkuscd();
                    if (!skuscd.isEmpty()){
                        for(int j=0;j<skuscd.size();j++){
                            holder.ll_manzenname.setVisibility(View.VISIBLE);
                            holder.tv_ads.setVisibility(View.VISIBLE);
                            holder.tv_ads.setText(asd.get(0).getTypename());
                            StringBuilder stringBuilder = new StringBuilder(couponText);
                            for(int k = 0;k<skuscd.size();k++){
                                String str = skuscd.get(k).getName() +" x "+skuscd.get(k).getCount();
                                // Here the given-out suffix depends on the item's count, not on
                                // stock; a count of 0 yields the name, " x 0" and the suffix.
                                if(skuscd.get(k).getCount()>0){
                                    stringBuilder.append(str);
                                }else {
                                    stringBuilder.append(str + "(已赠完)");
                                }
                                if(skuscd.size()>0&&k<skuscd.size()-1){
                                    stringBuilder.append("\r\n");
                                }
                            }
                            holder.tv_manzenshopname.setText(stringBuilder.toString());
                            for(int k=0;k<pAdapterList.size();k++){
                                pAdapterList.get(k).notifyDataSetChanged();
                            }
                        }
                    }else {
                        holder.tv_ads.setVisibility(View.VISIBLE);
                        holder.tv_ads.setText(asd.get(0).getTypename());
                    }

                }
            }else {
                // Promotion views start hidden on every bind, so an unselected or empty promotion
                // list shows none of them.
                holder.tv_ads.setVisibility(View.GONE);
            }

        }
        holder.tv_content.setText(store.getShopname());
        holder.cb_select.setChecked(store.getIsselected());

        // Sends a selection change for every cart product of this shop at once.
        holder.cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects each product's shopcartproid as text, then joins the ids with commas,
                // so ids 5 and 9 give "5,9".
                List<String> ids = new ArrayList<>();
                List<Skuscd> skuscds = store.getSkuscd();
                for (int i=0;i<skuscds.size();i++){
                    ids.add(String.valueOf(skuscds.get(i).getShopcartproid()));
                }
                StringBuilder result = new StringBuilder();
                boolean flags = false;
                for (String string : ids) {
                    if(flags) {
                        result.append(",");
                    } else {
                        flags = true;
                    }
                    result.append(string);
                }

                // An unselected shop sends 1 for each product and a selected shop sends 0, one
                // flag per id in the same order. For ids 5 and 9, an unselected shop calls
                // selCartList("5,9", "1,1").
                if (!store.getIsselected()){
                    List<String> idsys = new ArrayList<>();
                    for (int i=0;i<ids.size();i++){
                        idsys.add("1");
                    }
                    StringBuilder idresult = new StringBuilder();
                    boolean f = false;
                    for (String string : idsys) {
                        if(f) {
                            idresult.append(",");
                        } else {
                            f = true;
                        }
                        idresult.append(string);
                    }
                    context.selCartList(result.toString(),idresult.toString());
                }else{
                    List<String> idsys = new ArrayList<>();
                    for (int i=0;i<ids.size();i++){
                        idsys.add("0");
                    }

                    StringBuilder idresult = new StringBuilder();
                    boolean f = false;
                    for (String string : idsys) {
                        if(f) {
                            idresult.append(",");
                        } else {
                            f = true;
                        }
                        idresult.append(string);
                    }
                    context.selCartList(result.toString(),idresult.toString());
                }
                // Rebinding resets each checkbox from its shop's getIsselected value, which this
                // handler does not change itself.
                StoreAdapter.this.notifyDataSetChanged();
            }
        });

        return convertView;
    }

}
