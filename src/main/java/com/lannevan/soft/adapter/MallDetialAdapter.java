/*
 * Binds mall product beans to the mall_detial_item row layout through the list base adapter.
 * loadView builds a holder for the single layout that getViewId returns. The holder then fills the
 * title, price, sales count, stock and image from its bean.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.MallListBean;

import java.text.DecimalFormat;
import java.util.List;

public class MallDetialAdapter<T extends MallListBean> extends BaseListAdapter<T> {

    /**
     * Stores the given raw list as the adapter data unchecked, so its elements must be
     * MallListBean or a subtype when they are read as T.
     */
    public MallDetialAdapter(Context context, List data) {
        list = data;
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T t, int position) {
        return new ViewHolder(context, getViewId(t, position));
    }

    @Override
    protected int getViewId(T t, int position) {
        return R.layout.mall_detial_item;
    }

    private class ViewHolder extends BaseViewHolder<T> {

        private List list;

        /**
         * Each field is bound to the layout view with the id in its ViewInject annotation.
         */
        @ViewInject(R.id.iv_mall_detial_item_img)
        private ImageView iv_mall_detial_item_img;

        @ViewInject(R.id.tv_mall_detial_item_title)
        private TextView tv_mall_detial_item_title;

        @ViewInject(R.id.tv_mall_detial_item_money)
        private TextView tv_mall_detial_item_money;

        @ViewInject(R.id.tv_mall_detial_item_count)
        private TextView tv_mall_detial_item_count;

        @ViewInject(R.id.tv_mall_detial_item_stock)
        private TextView tv_mall_detial_item_stock;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_luncher);//设置默认的图片
        }

        @Override
        protected void prepareData() {
            // The price is formatted with exactly two decimals, so 12.5 shows as ￥12.50 and 3 as
            // ￥3.00.
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            tv_mall_detial_item_title.setText(bean.getTitle());
            tv_mall_detial_item_money.setText("￥" + decimalFormat.format(bean.getPrice()));
            tv_mall_detial_item_count.setText("销量：" + bean.getCount());
            tv_mall_detial_item_stock.setText("库存：" + bean.getStock());
            // The image is loaded from the bean's URL by the holder's bitmapUtils, with the
            // default image set in the constructor.
            bitmapUtils.display(iv_mall_detial_item_img, bean.getImg());
        }
    }
}
