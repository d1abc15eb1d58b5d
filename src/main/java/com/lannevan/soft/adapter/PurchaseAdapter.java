/*
 * Shows one row per shop, with a selection checkbox and a nested list of that shop's SKUs. setList
 * pairs every shop with a Purchase_ProductAdapter that knows its shop index, so SKU clicks can
 * update the right shop flag. Checking a shop pushes its state to all of its SKUs. The activity's
 * select-all box is then recomputed across all shops, its totals are recalculated through
 * sunMoney, and the list is redrawn.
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
import com.lannevan.soft.beans.PurchaseOredeBean;
import com.lannevan.soft.ui.vip.PurchaseOrderActivity;
import com.lannevan.soft.utils.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for shops on the purchase order screen. Each shop row nests a list of its SKUs through a
 * Purchase_ProductAdapter. Child adapters are kept in pAdapterList, indexed in the same order
 * as the shops.
 */
public class PurchaseAdapter extends BaseAdapter {
    /**
     * Typed as the activity rather than a plain Context because row clicks call its checkAll and
     * sunMoney.
     */
    private PurchaseOrderActivity mContext;
    private List<PurchaseOredeBean.DataBean.ShopsBean> mList;
    /**
     * Each child adapter is built with its shop's index, so entry i serves shop i of mList.
     */
    private List<Purchase_ProductAdapter> pAdapterList = new ArrayList<>();

    public PurchaseAdapter(PurchaseOrderActivity context, List<PurchaseOredeBean.DataBean.ShopsBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    /**
     * The constructor only stores the list; setList replaces the list and rebuilds the child
     * adapters together. A null list leaves no child adapters, and getCount then returns zero.
     */
    public void setList(List<PurchaseOredeBean.DataBean.ShopsBean> list){
        this.mList = list;
        pAdapterList.clear();
        if(list == null){
            return;
        }
        for(int i=0; i<list.size(); i++){
            Purchase_ProductAdapter pAdapter = new Purchase_ProductAdapter(mContext, list.get(i).getSkuscd(), PurchaseAdapter.this,i);
            pAdapterList.add(pAdapter);
        }
    }

    public List<PurchaseOredeBean.DataBean.ShopsBean> getList() {
        return this.mList;
    }

    public Purchase_ProductAdapter getPAdapter(int pos) {
        // Throws IndexOutOfBoundsException when pos is not below the number of child adapters.
        return this.pAdapterList.get(pos);
    }

    public List<Purchase_ProductAdapter> getPAdapterList() {
        return this.pAdapterList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.purchase_two_title_item, null);
            holder = new ViewHolder();
            holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.lv_product = (CustomListView) convertView.findViewById(R.id.lv_product);
            holder.tv_activity = (TextView) convertView.findViewById(R.id.tv_activity);
            holder.shopcar_store_ll = (LinearLayout) convertView.findViewById(R.id.shopcar_store_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        for (int i = 0; i < mList.size(); i++) {
            Purchase_ProductAdapter pAdapter = new Purchase_ProductAdapter(mContext, mList.get(i).getSkuscd(), PurchaseAdapter.this,i);
            pAdapterList.add(pAdapter);
        }
        holder.lv_product.setAdapter(pAdapterList.get(position));

        final PurchaseOredeBean.DataBean.ShopsBean store = mList.get(position);

        holder.tv_content.setText(store.getShopname());


        holder.cb_select.setChecked(store.getIsselected());

        // Example: with three shops and two already selected, checking the third selects all its
        // SKUs, finds no unselected shop and calls checkAll(true). Unchecking any shop calls
        // checkAll(false).
        holder.cb_select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                store.setIsselected(((CheckBox) v).isChecked());
                StringBuffer str = new StringBuffer();
                StringBuffer tyxxid = new StringBuffer();
                for (PurchaseOredeBean.DataBean.ShopsBean.SkuscdBean sku : store.getSkuscd()) {
                    sku.setIsselected(store.getIsselected());
                }
                boolean bo = true;
                for (PurchaseOredeBean.DataBean.ShopsBean r : mList) {
                    if (!r.getIsselected()) {
                        mContext.checkAll(false);
                        bo = false;
                        break;
                    }
                }
                if (bo) {
                    mContext.checkAll(true);
                }

                // Totals are recomputed first. notifyDataSetChanged then rebinds every shop row,
                // which sets each nested list's adapter again so the SKU checkboxes show the new
                // state.
                mContext.sunMoney();

                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public class ViewHolder {
        public LinearLayout shopcar_store_ll;
        public CheckBox cb_select;
        public TextView tv_content;
        public TextView tv_activity;
        public CustomListView lv_product;
    }


}
