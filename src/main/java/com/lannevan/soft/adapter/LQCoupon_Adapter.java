/*
 * Shows claimable coupons from CouponlqBean in layoutyouhuiui rows, with face value, name, minimum
 * spend, validity times and shop name. Rows come from BaseListAdapter through loadView and
 * getViewId, and each ViewHolder fills its @ViewInject fields in prepareData from the bean at its
 * position. A single DecimalFormat owned by the adapter formats every face value.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.CouponlqBean;

import java.text.DecimalFormat;

/**
 * 文件描述：集合适配器
 */
public class LQCoupon_Adapter<T extends CouponlqBean> extends BaseListAdapter<T> {

    /**
     * Built once in the constructor and shared by all rows; "0.00" forces two decimals, so 5
     * becomes "5.00" and 2.5 becomes "2.50".
     */
    private DecimalFormat mDecimalFormat;

    public LQCoupon_Adapter() {
        mDecimalFormat = new DecimalFormat("0.00");
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
        return new ViewHolder(context, getViewId(bean, position));
    }

    @Override
    protected int getViewId(T bean, int position) {
        return R.layout.layoutyouhuiui;
    }

    private class ViewHolder extends BaseViewHolder<T> {

        @ViewInject(R.id.youhui_num)
        TextView tv_num;
        @ViewInject(R.id.price_del)
        TextView priceDel;
        @ViewInject(R.id.when_can)
        TextView whenCan;
        @ViewInject(R.id.start_time)
        TextView startTime;
        @ViewInject(R.id.end_time)
        TextView end_time;
        @ViewInject(R.id.id_get)
        TextView tv_get;
        @ViewInject(R.id.id_shopname)
        TextView id_shopname;


        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            // Hands ic_luncher to the holder's bitmap setup before binding.
            bitmapInfo(R.drawable.ic_luncher);
        }

        @Override
        protected void prepareData() {
            tv_num.setText("￥" + mDecimalFormat.format(list.get(position).getFacevalue()));
            priceDel.setText(list.get(position).getCouponname());

            // Only an exact zero threshold means "no minimum"; any other value is put between 满
            // and 可用 as is, without the 0.00 formatting of the face value.
            if (list.get(position).getFullreductionvalue() == 0.0) {
                whenCan.setText("不限制金额");
            } else {
                whenCan.setText("满" + list.get(position).getFullreductionvalue() + "可用");
            }

            startTime.setText("开始时间：" + list.get(position).getProvidetime());
            end_time.setText("截止时间：" + list.get(position).getOuttime());
            // Unlike LayoutyouhuiuiAdapter, this row also fills the shop name.
            id_shopname.setText(list.get(position).getShopname());
        }
    }
}
