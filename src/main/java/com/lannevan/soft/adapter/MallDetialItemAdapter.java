/*
 * Binds goods list entries to the mall_detial_item row layout with a plain BaseAdapter. getView
 * inflates a row once and keeps its views in a ViewHolder tag. initializeViews then fills the
 * name, price, sales count and image for the item at the given position. The data list is stored
 * as given and read through an unchecked cast, so every element must be a GoodListBean.DataBean.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.GoodListBean;

import java.util.ArrayList;
import java.util.List;

public class MallDetialItemAdapter<T> extends BaseAdapter {

    private List list;
    private Context context;
    private LayoutInflater layoutInflater;
    private List<T> objects = new ArrayList<T>();

    /**
     * data replaces the empty default list and must not be null, since getCount reads its size.
     */
    public MallDetialItemAdapter(Context context, List data) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        objects = data;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public T getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created and tagged only when there is no view to recycle; a reused view
        // already carries its holder.
        if (null == convertView) {
            convertView = layoutInflater.inflate(R.layout.mall_detial_item, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(T object, ViewHolder holder, int position) {
        // The cast is unchecked: a list of another element type fails with ClassCastException only
        // when an element is read below.
        List<GoodListBean.DataBean> list = (List<GoodListBean.DataBean>) objects;
        // A fresh BitmapUtils is built for each bound row.
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        // Log.d throws on a null message, so a null image url or shop name is logged as text.
        Log.d("2-2-2-", String.valueOf(list.get(position).getImgurl()));
        Log.d("2-2-2-", String.valueOf(list.get(position).getShopname()));

        // Filled as GoodlistAdapter fills the same row from the same bean; the bean has no stock.
        holder.tvMallDetialItemTitle.setText(list.get(position).getName());
        // The price is appended as it is, without the fixed two-decimal format that
        // MallDetialAdapter uses.
        holder.tvMallDetialItemMoney.setText("￥" + list.get(position).getPrice());
        holder.tvMallDetialItemCount.setText("销量:" + list.get(position).getSalescount());
        bitmapUtils.display(holder.ivMallDetialItemImg, list.get(position).getImgurl());
    }

    protected class ViewHolder {
        private ImageView ivMallDetialItemImg;
        private TextView tvMallDetialItemTitle;
        private TextView tvMallDetialItemMoney;
        private TextView tvMallDetialItemCount;
        private TextView tvMallDetialItemStock;

        /**
         * Looks up all five row views once, when the row is first inflated.
         */
        public ViewHolder(View view) {
            ivMallDetialItemImg = (ImageView) view.findViewById(R.id.iv_mall_detial_item_img);
            tvMallDetialItemTitle = (TextView) view.findViewById(R.id.tv_mall_detial_item_title);
            tvMallDetialItemMoney = (TextView) view.findViewById(R.id.tv_mall_detial_item_money);
            tvMallDetialItemCount = (TextView) view.findViewById(R.id.tv_mall_detial_item_count);
            tvMallDetialItemStock = (TextView) view.findViewById(R.id.tv_mall_detial_item_stock);
        }
    }
}
