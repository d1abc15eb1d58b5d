/*
 * Renders a package's SKUs in shopcarspdata_item rows, built on a library list adapter. loadView
 * creates a ViewHolder for the layout returned by getViewId, and its fields are marked with
 * @ViewInject and their view ids. prepareData then writes the current bean's image, name, price,
 * count and unit into them. PackageAdapter fills it through setList.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.GoodPackageListBean;

public class PackageChildAdapter<T extends GoodPackageListBean> extends BaseListAdapter<T> {

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
        return new ViewHolder(context, getViewId(bean, position));
    }

    @Override
    protected int getViewId(T bean, int position) {
        // Every row uses the same layout, whatever the bean or position.
        return R.layout.shopcarspdata_item;
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.shopcardatainfo_iv)
        private ImageView shopcardatainfo_iv;
        @ViewInject(R.id.shopcardatainfo_tv)
        private TextView shopcardatainfo_tv;
        @ViewInject(R.id.shopcardatainfo_price)
        private TextView shopcardatainfo_price;
        @ViewInject(R.id.procount)
        private TextView procount;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_luncher);
        }

        @Override
        protected void prepareData() {
            bitmapUtils.display(shopcardatainfo_iv, bean.getImgUrl());
            shopcardatainfo_tv.setText(bean.getSkuName());
            shopcardatainfo_price.setText(bean.getSkuPrice());
            // The count gets an "x" in front, so 3 shows as "x3".
            procount.setText("x" + bean.getProcount());
            // This view is looked up on every prepareData call instead of through @ViewInject.
            TextView txt_shopcard_packing = convertView.findViewById(R.id.txt_shopcard_packing);
            txt_shopcard_packing.setText(bean.getUnitvalue());

        }
    }

}
