/*
 * Shows the subcategories of one mall category as grid cells, each with a name and an icon loaded
 * by Glide. MallsGVAdapter creates this adapter for each category row and hands it that category's
 * Nextclass list. Each cell's holder reads its entry from that list by its position.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.Nextclass;

import java.util.HashMap;
import java.util.Map;

public class MallGVItemAdapter<T extends Nextclass> extends BaseListAdapter<T> {

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T t, int position) {
        return new ViewHolder(context, getViewId(t, position));
    }

    @Override
    protected int getViewId(T t, int position) {
        return R.layout.mall_gv_item_item;
    }

    private class ViewHolder extends BaseViewHolder<T> {

        @ViewInject(R.id.mall_gv_item_item_tv)
        private TextView mall_gv_item_item_tv;

        @ViewInject(R.id.mall_item_iv)
        private ImageView mall_item_iv;

        @ViewInject(R.id.ll_item)
        private LinearLayout ll_item;


        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_luncher);
        }

        @Override
        protected void prepareData() {
            Map<LinearLayout, Integer> map = new HashMap<LinearLayout, Integer>();
            map.put(ll_item, position);

            // The name and image are read from the adapter's list at the holder's current
            // position.
            mall_gv_item_item_tv.setText(list.get(position).getName());
            String icoStr = list.get(position).getImg();
            // Glide shows the launcher icon while loading and on failure, loads at high priority
            // and keeps nothing on disk, so an icon no longer held in memory is fetched again.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_luncher)  //加载成功之前占位图
                    .error(R.drawable.ic_luncher)    //加载错误之后的错误图
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            // Glide ties the request to the context's lifecycle, and into() replaces any earlier
            // request on the same ImageView, so a recycled cell drops its previous load.
            Glide.with(context)
                    .load(icoStr)
                    .apply(options)
                    .into(mall_item_iv);
        }
    }
}
