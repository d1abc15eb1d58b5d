/*
 * Backs a shopping-cart list in which each row is a store with its own checkbox and a nested
 * product list. The constructor creates one selection flag and one LocalProductAdapter per store,
 * and both lists stay index-aligned with the store list. getView binds each row position to these
 * by index. Clicking a store checkbox toggles that store's flag, copies the new value into every
 * product flag of its child adapter, then tells the ShopCarUI whether every store is now selected.
 */
package com.lannevan.soft.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.beans.LocalstoreBean;
import com.lannevan.soft.ui.shopcar.ShopCarUI;
import com.lannevan.soft.utils.CustomListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @Title: LocalStoreAdapter.java
 * @Description :本地商店适配
 */

public class LocalStoreAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<LocalstoreBean> local;
    private ShopCarUI context;
    private LinearLayout ll;
    private ListView lv;

    /**
     * One flag per store, at the same index as the store list; all start false.
     */
    private final LinkedList<Boolean> selected = new LinkedList<Boolean>();// 购物车多选集合

    private List<LocalProductAdapter> pAdapterList = new ArrayList<LocalProductAdapter>();// 二级adapter

    public LocalStoreAdapter(ShopCarUI context, List<LocalstoreBean> local) {
        inflater = LayoutInflater.from(context);
        this.local = local;
        this.context = context;
        ll = (LinearLayout) context.findViewById(R.id.ll_store);
        lv = (ListView) context.findViewById(R.id.lv_store);

        // With no stores, both container views are hidden and neither list is filled, so getCount
        // returns zero.
        if (local.size() == 0) {
            lv.setVisibility(View.GONE);
            ll.setVisibility(View.INVISIBLE);
        } else {
            for (int i = 0; i < local.size(); i++) {

                getSelect().add(false);

                // Each child adapter receives its store's product list, this parent adapter, its
                // own index and the full store list.
                LocalProductAdapter pAdapter = new LocalProductAdapter(context, local.get(i)
                        .getList(), this, i, local);
                pAdapterList.add(pAdapter);
            }
        }

    }

    /**
     * 实现多选listview的选择逻辑
     */
    public List<Boolean> getSelect() {
        // Returns the field itself rather than a copy, so changes made through it alter the flags
        // that getView and the click handler read.
        return selected;
    }

    public LocalProductAdapter getPAdapter(int position) {
        // The position must be below the store count seen at construction, because stores added to
        // the list later get no child adapter or flag.
        return pAdapterList.get(position);
    }

    public List<LocalProductAdapter> getPAdapterList() {
        return pAdapterList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shopcar_two_title_item, null);
            holder = new ViewHolder();
            holder.cb_select = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.lv_product = (CustomListView) convertView.findViewById(R.id.lv_product);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The adapter is set again on every bind because a recycled row may have shown another
        // store's products.
        holder.lv_product.setAdapter(pAdapterList.get(position));

        final LocalstoreBean store = local.get(position);

        holder.tv_content.setText(store.getDpName());
        holder.cb_select.setChecked(selected.get(position));
        holder.cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                System.out.println("selected set position:" + position);
                selected.set(position, !selected.get(position));
                // 店铺的选中状态同步到该店铺下的所有商品
                for (int i = 0; i < pAdapterList.get(position).getSelect().size(); i++) {
                    pAdapterList.get(position).getSelect().set(i, selected.get(position));
                    System.out.println("selected " + i + ":"
                            + pAdapterList.get(position).getSelect().get(i));
                }

                // For example, with flags [true, false, true], clicking row 1 gives [true, true,
                // true], which has no false, so checkAll(true) is called. Clicking row 0 instead
                // gives [false, false, true], so checkAll(false) is called.
                if (selected.contains(false)) {
                    context.checkAll(false);
                } else {
                    context.checkAll(true);
                }

                // Redraws every row so each checkbox reads its flag again.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public int getCount() {
        return local.size();
    }

    @Override
    public Object getItem(int position) {
        return local.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        public CheckBox cb_select;
        public TextView tv_content;
        public TextView tv_ads;
        public CustomListView lv_product;
    }

}
