/*
 * Binds coupon rows in the same way as Coupon_a_Adapter, but uses the h3 drawable as the row
 * background, decoded on each bind through Coupon_a_Adapter.readBitMap. Every row uses the
 * coupon_item layout and reads the coupon at its position in the base adapter's list. It fills the
 * minimum-spend text, the name, the two-decimal price, the validity range and the shop name.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.CouponListBean;
import com.lannevan.soft.utils.logs.LogHandle;

import java.text.DecimalFormat;

/**
 * 优惠券adapter
 */
public class Coupon_b_Adapter<T extends CouponListBean> extends BaseListAdapter<T> {
    private DecimalFormat mDecimalFormat = new DecimalFormat("0.00");

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return list == null ? 0 : list.size();
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
        return new ViewHolder(context, getViewId(bean, position));
    }

    @Override
    protected int getViewId(T bean, int position) {
        return R.layout.coupon_item;
    }

    /**
     * Inner Class  ViewHolder
     */
    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.tv_cp_price)
        private TextView tv_price;
        @ViewInject(R.id.lin_citem)
        LinearLayout lin_citem;
        @ViewInject(R.id.tv_cp_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_cp_name1)
        private TextView tv_name1;
        @ViewInject(R.id.tv_cp_shopname)
        private TextView tv_cp_shopname;
        @ViewInject(R.id.tv_cp_time)
        private TextView tv_cp_time;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_luncher);
        }

        @Override
        protected void prepareData() {
           // If decoding the background fails, the exception is logged under this adapter's path
           // and the row's text is still filled.
           try {
                Bitmap bitmap = Coupon_a_Adapter.readBitMap(context, R.drawable.h3);
               lin_citem.setBackgroundDrawable(new BitmapDrawable(bitmap));
           }catch (Exception e){
               e.printStackTrace();
               LogHandle.error("Log", "", e, "/Coupon_b_Adapter/prepareData/");
           }
            // Type 0 shows the no-minimum label. Any other type shows the threshold, so a
            // threshold of 30 shows 满30使用.
            if(list.get(position).getCoupontype()==0){
                tv_name.setText("不限金额");
            }else {
                tv_name.setText(String.valueOf("满"+list.get(position).getFullreductionvalue())+"使用");
            }
            tv_name1.setText(list.get(position).getCouponname());
            // The face value always has two decimals, so 20.5 shows as ￥20.50.
            tv_price.setText("￥"+mDecimalFormat.format(list.get(position).getFacevalue()));
            tv_cp_time.setText("有效期"+list.get(position).getNewDate()+"至"+list.get(position).getOuttime());
            tv_cp_shopname.setText(list.get(position).getShopname());



        }
    }
}
