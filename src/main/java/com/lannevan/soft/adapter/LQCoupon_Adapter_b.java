/*
 * Shows the same coupon rows as LQCoupon_Adapter: face value, coupon name, minimum spend, start
 * and end time and shop name in layoutyouhuiui. The one difference is that the face value is
 * concatenated as is, with no fixed decimal format. Rows are built through BaseListAdapter's
 * loadView and getViewId and filled in prepareData from the bean at the holder's position.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.CouponlqBean;

/**
 * 文件描述：集合适配器
 */
public class LQCoupon_Adapter_b<T extends CouponlqBean> extends BaseListAdapter<T> {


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
            // The face value is joined to "￥" with Java's default text for its type, not padded to
            // two decimals.
            tv_num.setText("￥" + list.get(position).getFacevalue());
            priceDel.setText(list.get(position).getCouponname());

            // An exact zero threshold shows "不限制金额"; any other value is shown between 满 and 可用
            // unformatted.
            if (list.get(position).getFullreductionvalue() == 0.0) {
                whenCan.setText("不限制金额");
            } else {
                whenCan.setText("满" + list.get(position).getFullreductionvalue() + "可用");
            }

            startTime.setText("开始时间：" + list.get(position).getProvidetime());
            end_time.setText("截止时间：" + list.get(position).getOuttime());
            id_shopname.setText(list.get(position).getShopname());
        }
    }

}
