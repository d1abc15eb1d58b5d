/*
 * Builds the mall home list, where each row is a top-level category: its name above a nested grid
 * of its subcategories. Every bind gives the row's grid a new MallGVItemAdapter filled with that
 * category's Nextclass list. A tap on a grid cell opens MallGVUI for the subcategory that was
 * tapped.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.mutils.views.MyGridView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.MallBean;
import com.lannevan.soft.beans.Nextclass;
import com.lannevan.soft.ui.mall.MallGVUI;

/**
 * 商城主界面适配
 */
public class MallsGVAdapter<T extends MallBean> extends BaseListAdapter<T> {


    @Override
    public int getCount() {
        // Reports zero rows until a list is set.
        return list == null ? 0 : list.size();
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T t, int position) {
        return new ViewHolder(context, getViewId(t, position));
    }

    @Override
    protected int getViewId(T t, int position) {
        return R.layout.mall_gv_item;
    }

    private class ViewHolder extends BaseViewHolder<T> {

        @ViewInject(R.id.mall_gv_item)
        private MyGridView gv_item;

        @ViewInject(R.id.mall_gv_item_tv)
        private TextView mall_gv_item_tv;
        private MallGVItemAdapter<Nextclass> igvAdapter;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_luncher);
        }

        @Override
        protected void prepareData() {
            mall_gv_item_tv.setText(list.get(position).getName());
            // A new inner adapter on each bind keeps a recycled row from showing the previous
            // category's cells; it is set on the grid first and filled afterwards through setList.
            igvAdapter = new MallGVItemAdapter<Nextclass>();
            gv_item.setAdapter(igvAdapter);
            gv_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                        long arg3) {
                    Intent t = new Intent(context, MallGVUI.class);


                    // ViewHolder.this.position is read at tap time, so the holder's current row is
                    // used, and arg2 indexes that row's subcategories; a tap on the third cell of
                    // row 1 sends the id of list.get(1).getNextclass().get(2) as text under clsid.
                    t.putExtra("clsid", String.valueOf(list.get(ViewHolder.this.position).getNextclass().get(arg2).getId()));
                    // On this path isSou is always "no".
                    t.putExtra("isSou", "no");
                    Log.d("2-2-2", String.valueOf(list.get(ViewHolder.this.position).getNextclass().get(arg2).getId()));
                    context.startActivity(t);

                }
            });
            igvAdapter.setList(list.get(position).getNextclass());
        }
    }
}
