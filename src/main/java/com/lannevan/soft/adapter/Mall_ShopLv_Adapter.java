/*
 * Fills a plain ListView from a list of MallShopBean.DataBean, one collection_b_item row per
 * entry, showing the image, the shop name and a supplier-code label built from getNum. Images load
 * through the shared MyApplication.bitmapUtils, so the application must have finished onCreate
 * first.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.MallShopBean;

import java.util.List;

/**
 * 供应商搜索结果
 */
public class Mall_ShopLv_Adapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<MallShopBean.DataBean> list;

    public Mall_ShopLv_Adapter(Context context, List<MallShopBean.DataBean> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old views, so every field below is rewritten for each position;
        // otherwise the previous entry's data would show.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.collection_b_item, null);
        }
        MallShopBean.DataBean bean = list.get(position);
        MyApplication.bitmapUtils.display((ImageView) convertView.findViewById(R.id.collect_img), bean.getImg());
        ((TextView) convertView.findViewById(R.id.collect_name)).setText(bean.getShopname());
        ((TextView) convertView.findViewById(R.id.collect_time)).setText("供应商编码：" + bean.getNum());
        return convertView;
    }
}
