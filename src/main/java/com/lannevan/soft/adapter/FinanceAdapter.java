/*
 * Binds each finance record in the inherited list to one row of R.layout.sign_socre_adapter,
 * showing its description, creation time and a signed amount with two decimals. The base adapter
 * creates a ViewHolder through loadView, which takes its layout from getViewId. It then calls
 * prepareData, which reads the bean at the holder's position from list.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.FinanceBean;

import java.text.DecimalFormat;

public class FinanceAdapter<T extends FinanceBean> extends BaseListAdapter<T> {

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested before data has been set.
        return list == null ? 0 : list.size();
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

        @ViewInject(R.id.id_type)
        private TextView tv_type;
        @ViewInject(R.id.id_time)
        private TextView tv_date;
        @ViewInject(R.id.id_point)
        private TextView tv_point;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_luncher);
        }

        @Override
        protected void prepareData() {

            tv_type.setText(list.get(position).getDescription());

            tv_date.setText(list.get(position).getCreatetime());
            // The type is turned into a string so it can be compared with string literals. The
            // sign comes from the type rather than from the amount, except for type 2.
            String type1 = "" + list.get(position).getType();
            // The pattern always prints two decimals, so a money value of 5 becomes "5.00".
            DecimalFormat df = new DecimalFormat("0.00");

            // Type 0 gets a minus prefix, while types 11, 1 and 8 get a plus prefix.
            if (type1.equals("0")) {
                tv_point.setText("-" + df.format(list.get(position).getMoney()));
            } else if (type1.equals("11")) {
                tv_point.setText("+" + df.format(list.get(position).getMoney()));
            } else if (type1.equals("1")) {
                tv_point.setText("+" + df.format(list.get(position).getMoney()));
            } else if (type1.equals("2")) {
                // 按金额正负显示符号
                if ((list.get(position).getMoney()) >= 0){
                    tv_point.setText("+" + df.format(list.get(position).getMoney()));
                }else {
                    // The minus sign is written by hand, so the absolute value is formatted. For
                    // example, -3.5 gives "-3.50" and not "--3.50".
                    tv_point.setText("-" + df.format(Math.abs(list.get(position).getMoney())));
                }
            } else if (type1.equals("8")) {
                tv_point.setText("+" + df.format(list.get(position).getMoney()));
            }

        }
    }
}
