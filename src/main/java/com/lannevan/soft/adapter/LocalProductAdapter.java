/*
 * Shows the products of one shop-car store in shopcar_two_item rows and tracks a checked flag per
 * product. The selected list runs parallel to lslist by index and supplies each checkbox's state
 * on bind. hashMap records, per position, the CheckBox of the row last bound there and is exposed
 * through getHashMap and setHashMap. Tapping a product's title, price or image opens MallMainUI
 * for that product with type 1. Images load through Glide into the row with a placeholder and no
 * disk cache.
 */
package com.lannevan.soft.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.xutils.BitmapUtils;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.LocalShop;
import com.lannevan.soft.beans.LocalstoreBean;
import com.lannevan.soft.ui.mall.MallMainUI;
import com.lannevan.soft.ui.shopcar.ShopCarUI;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalProductAdapter extends BaseAdapter {
    /**
     * Index-aligned with lslist and filled only in the constructor, so it must keep the same
     * length as lslist or getView reads past its end.
     */
    private final List<Boolean> selected = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Serves as the Glide host and as the Activity that starts MallMainUI.
     */
    private ShopCarUI context;
    private LocalStoreAdapter adapter;
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, CheckBox> hashMap = new HashMap<>();
    private List<LocalShop> lslist;
    private BitmapUtils bitmapUtils = new BitmapUtils();
    private int storePosition;
    private List<LocalstoreBean> local;

    public LocalProductAdapter(ShopCarUI context, List<LocalShop> lslist,
                               LocalStoreAdapter adapter, int position, List<LocalstoreBean> local) {
        inflater = LayoutInflater.from(context);
        this.lslist = lslist;
        this.adapter = adapter;
        storePosition = position;
        this.context = context;
        this.local = local;
        // One false per product, so every item starts unchecked.
        for (int j = 0; j < lslist.size(); j++) {
            getSelect().add(false);
        }
    }

    /**
     * Returns the live list, not a copy; changes made through it show on the next bind.
     */
    public List<Boolean> getSelect() {
        return selected;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shopcar_two_item, null);
            holder = new ViewHolder();
            holder.cb_select = (CheckBox) convertView.findViewById(R.id.shopcar_two_item_cb);
            holder.tv_content = (TextView) convertView.findViewById(R.id.shopcar_two_item_tv);
            holder.tv_price = (TextView) convertView.findViewById(R.id.shopcar_two_item_price);
            holder.tv_count = (TextView) convertView.findViewById(R.id.count);
            holder.tv_add = (TextView) convertView.findViewById(R.id.tv_num_add);
            holder.tv_del = (TextView) convertView.findViewById(R.id.tv_num_del);
            holder.iv_img = (ImageView) convertView.findViewById(R.id.shopcar_two_item_iv);
            holder.counts_et = (TextView) convertView.findViewById(R.id.counts_et);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With "0.00" a price of 3 shows as "3.00" and 12.5 as "12.50".
        DecimalFormat df = new DecimalFormat("0.00");
        // Recorded before binding, so the map always points at the CheckBox that currently shows
        // this position.
        getHashMap().put(position, holder.cb_select);
        final LocalShop product = lslist.get(position);
        holder.tv_content.setText(product.getTitle());
        holder.tv_price.setText("" + df.format(product.getPrice()));
        holder.tv_count.setText(String.valueOf(product.getProcount()));
        // Both count views show the same procount.
        holder.counts_et.setText(String.valueOf(product.getProcount()));

        // The checked state comes only from selected; getView attaches no listener to the
        // checkbox.
        holder.cb_select.setChecked(selected.get(position));
        // String.valueOf turns a null into the text "null", so Glide always receives a string and
        // the error drawable covers a load that fails.
        String icoStr = String.valueOf(product.getImgs());
        // ic_luncher shows while loading and on error, and DiskCacheStrategy.NONE keeps these
        // images out of Glide's disk cache.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_luncher)
                .error(R.drawable.ic_luncher)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(icoStr).apply(options).into(holder.iv_img);
        // product is captured at bind time, while sid is read from lslist at the same position
        // when the tap happens.
        holder.tv_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, MallMainUI.class);
                intent.putExtra("title", product.getTitle());
                intent.putExtra("sid", lslist.get(position).getSid());
                intent.putExtra("type", 1);
                context.startActivity(intent);
            }
        });
        // Same target as the price tap, so title, price and image all open the same product page.
        holder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, MallMainUI.class);
                intent.putExtra("title", product.getTitle());
                intent.putExtra("sid", lslist.get(position).getSid());
                intent.putExtra("type", 1);
                context.startActivity(intent);
            }
        });
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(context, MallMainUI.class);
                intent.putExtra("title", product.getTitle());
                intent.putExtra("sid", lslist.get(position).getSid());
                intent.putExtra("type", 1);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        return lslist.size();
    }

    @Override
    public Object getItem(int position) {
        return lslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The map getView writes into; a map passed to setHashMap takes its place for later binds.
     */
    public HashMap<Integer, CheckBox> getHashMap() {
        return hashMap;
    }

    public void setHashMap(HashMap<Integer, CheckBox> hashMap) {
        this.hashMap = hashMap;
    }

    public class ViewHolder {
        CheckBox cb_select;
        TextView tv_content;
        TextView tv_price;
        TextView tv_count;
        TextView tv_counts;
        TextView tv_add;
        TextView tv_del;
        ImageView iv_img;
        TextView counts_et;
    }

}
