/*
 * Shows a fixed list of twelve month labels in sign_pop_item rows, whatever data the base adapter
 * holds.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;

/**
 * 签到月份选择：固定12个月份
 */
public class SignAdapter<T> extends BaseListAdapter<T> {
    private String[] months = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};

    @Override
    public int getCount() {
        // The row count comes from the months array, not from the adapter's list, so it is always
        // 12.
        return months.length;
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
        return new ViewHolder(context, getViewId(bean, position));
    }

    @Override
    protected int getViewId(T bean, int position) {
        return R.layout.sign_pop_item;
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.tv_pop_month)
        private TextView tv_month;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
        }

        @Override
        protected void prepareData() {
            // position is the row index, so row 0 shows the first entry, 1月, and row 11 shows 12月.
            tv_month.setText(months[position]);
        }
    }
}
