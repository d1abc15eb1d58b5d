/*
 * Renders claimable coupons through BaseListAdapter, giving every row the lqcoupon_item layout and
 * a ViewHolder whose @ViewInject fields are bound to views in that layout. prepareData fills the
 * row from the holder's bean with the two-decimal face value, the minimum-spend text chosen by
 * coupon type, and the end time.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.LqCouponBean;

import java.text.DecimalFormat;

/**
 * 领取优惠劵adapter
 */
public class CouponListAdapter<T extends LqCouponBean> extends BaseListAdapter<T> {

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
        return new ViewHolder(context, getViewId(bean, position));
    }

    @Override
    protected int getViewId(T bean, int position) {
        return R.layout.lqcoupon_item;
    }

    /**
     * Inner Class  ViewHolder
     */
    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.coupon_item_price_tv)
        private TextView price;
        @ViewInject(R.id.coupon_item_fullcut_tv)
        private TextView fullcut;
        @ViewInject(R.id.coupon_item_date_tv)
        private TextView date;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_launcher);
        }

        @Override
        protected void prepareData() {
            DecimalFormat df = new DecimalFormat("0.00");
            // Face value always shows two decimals: 5 becomes 5.00 and 12.5 becomes 12.50.
            price.setText(df.format(bean.getFacevalue()));
            //0不限金额 1 满减
            if (bean.getCoupontype() == 0) {
                // Any nonzero type takes the threshold branch. Type 1 with a threshold of 100
                // shows 满100可用.
                fullcut.setText("不限金额");
            } else {
                fullcut.setText("满" + bean.getFullreductionvalue() + "可用");
            }
            date.setText("截止日期(" + bean.getOuttime() + ")");

        }
    }
}
