/*
 * Lists the selectable values of one filter attribute. Every Values item gets a
 * malldeialscreeno_item row, and prepareData puts its getDisvalue text into the injected name
 * view. loadView and getViewId follow the same pattern as the region adapters, with one layout for
 * all positions, and only the display value is shown.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.Values;

/**
 * 筛选属性的可选值
 */
public class MalldeialtAdapter<T extends Values> extends BaseListAdapter<T> {

    @Override
    protected BaseViewHolder<T> loadView(Context context, T t, int position) {
        return new ViewHolder(context, getViewId(t, position));
    }

    @Override
    protected int getViewId(T t, int position) {
        return R.layout.malldeialscreeno_item;
    }

    private class ViewHolder extends BaseViewHolder<T> {

        @ViewInject(R.id.malldeialscreeno_item_name_tv)
        private TextView malldeialscreeno_item_name_tv;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
        }

        @Override
        protected void prepareData() {
            malldeialscreeno_item_name_tv.setText(bean.getDisvalue());
        }
    }
}
