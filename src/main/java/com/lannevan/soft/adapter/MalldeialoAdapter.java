/*
 * Lists filter categories by name and shows beside each one the value chosen for it, taken from a
 * separate selection list matched by type id. setXuanNumList replaces that selection list and
 * redraws. It must be called before rows are bound, because prepareData walks that list without a
 * null check.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.MallDeialScreenoBean;
import com.lannevan.soft.beans.XuanNumBean;

import java.util.List;

public class MalldeialoAdapter<T extends MallDeialScreenoBean> extends BaseListAdapter<T> {

    private List<XuanNumBean> xuanNumList;

    public List<XuanNumBean> getXuanNumList() {
        return xuanNumList;
    }

    /**
     * Replacing the selections refreshes the visible rows through notifyDataSetChanged.
     */
    public void setXuanNumList(List<XuanNumBean> xuanNumList) {
        this.xuanNumList = xuanNumList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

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

        @ViewInject(R.id.malldeialscreeno_item_xiaji_tv)
        private TextView malldeialscreeno_item_xiaji_tv;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_launcher);
        }

        @Override
        protected void prepareData() {
            // The name comes from the holder's bean; the secondary text depends on the selection
            // list.
            malldeialscreeno_item_name_tv.setText(bean.getName());
            // The loop walks every selection without stopping, so if two share a type id the later
            // value is shown; with no match the secondary text is not set here.
            for (int i = 0; i < xuanNumList.size(); i++) {
                if (xuanNumList.get(i).getTypeid() == bean.getTypeid()) {
                    malldeialscreeno_item_xiaji_tv.setText(xuanNumList.get(i).getValue());
                }
            }
        }
    }
}
