/*
 * Lists goods with their name, points cost and image in home_proder_item rows on top of
 * BaseListAdapter. loadView builds one ViewHolder per bean using the layout from getViewId, and
 * xUtils fills the holder's fields from their @ViewInject ids. prepareData then reads the bean at
 * the holder's position from the shared list.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.Home_Ptorder_Bean;

/**
 * 文件描述：集合适配器
 */
public class Home_pt_Adapter<T extends Home_Ptorder_Bean> extends BaseListAdapter<T> {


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
        // Every row uses the same layout whatever the bean or position.
        return R.layout.home_proder_item;
    }

    private class ViewHolder extends BaseViewHolder<T> {

        @ViewInject(R.id.iv_pt_img)
        private ImageView img;

        @ViewInject(R.id.tv_pt_name)
        private TextView tv_name;

        @ViewInject(R.id.tv_pt_num)
        private TextView num;


        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            // Hands ic_luncher to the holder's bitmap setup before any image is displayed.
            bitmapInfo(R.drawable.ic_luncher);
        }

        @Override
        protected void prepareData() {
            tv_name.setText(list.get(position).getGoodname());
            // Points are followed by 积分, so 200 points reads "200积分".
            num.setText(list.get(position).getPoints()+"积分");
            bitmapUtils.display(img, list.get(position).getGoodimg());
        }
    }

}
