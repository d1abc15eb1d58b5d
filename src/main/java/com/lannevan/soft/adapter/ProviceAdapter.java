/*
 * Shows each City_ProviceBean as a vip_city_item row containing only its name. loadView creates a
 * ViewHolder from the layout that getViewId returns for every position, and prepareData sets
 * tv_city_name from getName. It shares that layout and view id with AreaAdapter and CityAdapter.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.City_ProviceBean;

/**
 * 省份列表
 */
public class ProviceAdapter<T extends City_ProviceBean> extends BaseListAdapter<T> {

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
        return new ViewHolder(context, getViewId(bean, position));
    }

    @Override
    protected int getViewId(T bean, int position) {
        return R.layout.vip_city_item;
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.tv_city_name)
        private TextView tv_city_name;

        public ViewHolder(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void prepareData() {
            tv_city_name.setText(bean.getName());
        }
    }
}
