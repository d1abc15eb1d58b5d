/*
 * Binds each Home_DG_Bean in the inherited list to a row of R.layout.home_dgdr_item with an image
 * loaded from its url, a nickname and a purchase count. The base adapter builds the ViewHolder
 * through loadView and getViewId, then calls prepareData for the position.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.Home_DG_Bean;

public class Home_DG_Adapter<T extends Home_DG_Bean> extends BaseListAdapter<T> {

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
        return R.layout.home_dgdr_item;
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.iv_dg_img)
        private ImageView iv_dg_img;
        @ViewInject(R.id.tv_dg_name)
        private TextView tv_name;
        @ViewInject(R.id.tv_dg_count)
        private TextView tv_dg_count;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_launcher);
        }

        @Override
        protected void prepareData() {
            bitmapUtils.display(iv_dg_img, list.get(position).getImgurl());
            // String.valueOf turns a null nickname into the text "null" instead of passing null to
            // setText.
            tv_name.setText(String.valueOf(list.get(position).getNickname()));
            tv_dg_count.setText("购买次数：" + list.get(position).getOrdernum());
        }
    }
}
