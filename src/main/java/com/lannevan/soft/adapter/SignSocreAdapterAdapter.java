/*
 * Fills the rows of a points history list. Each row turns the record's fromtype code into a text
 * label, shows its creation time string, and shows its points with a sign taken from its type
 * code. The layout comes from getViewId, and the holder is created in loadView.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.SocreBean;

public class SignSocreAdapterAdapter<T extends SocreBean> extends BaseListAdapter<T> {
    @Override
    public int getCount() {
        // A null list counts as zero rows instead of throwing.
        return list==null?0:list.size();
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {

        return new ViewHolder(context, getViewId(bean, position));
    }

    @Override
    protected int getViewId(T bean, int position) {
        return R.layout.sign_socre_adapter;
    }

    private class ViewHolder extends BaseViewHolder<T> {

        @ViewInject(R.id.id_type)   private  TextView tv_type;
        @ViewInject(R.id.id_time)   private  TextView  tv_date;
        @ViewInject(R.id.id_point)   private  TextView tv_point;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_luncher);
        }
        @Override
        protected void prepareData() {
            // The fromtype is turned into a string and compared with "0" through "6". Any other
            // code leaves the label's text as it was.
            String type=""+list.get(position).getFromtype();
            if(type.equals("0")){
                tv_type.setText("支付订单");
            }else if(type.equals("1")){
                tv_type.setText("订单评价");
            }else if(type.equals("2")){
                tv_type.setText("签到");
            }else if(type.equals("3")){
                tv_type.setText("活动赠送");
            }else if(type.equals("4")){
                tv_type.setText("订单消费");
            }else if(type.equals("5")){
                tv_type.setText("活动消费");
            }else if(type.equals("6")){
                tv_type.setText("下单赠送");
            }

            tv_date.setText(list.get(position).getCreatetimetr());
            String type1=""+list.get(position).getType();//0代表增加1代表扣减
            // Type 0 adds points and type 1 deducts them. For example, 10 points with type 1 show
            // "-10". Any other type leaves the points text unchanged.
            if(type1.equals("0")){
                tv_point.setText("+"+list.get(position).getPoints());
            }
            if(type1.equals("1")){
                tv_point.setText("-"+list.get(position).getPoints());
            }
        }

    }
}
