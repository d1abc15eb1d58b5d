/*
 * Lists SettingBean.DataBean entries as setting_item rows that show only getName; rows are
 * recycled through convertView, and a null list counts as empty.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.beans.SettingBean;

import java.util.List;

/**
 * 设置页文章列表
 */
public class SettingAdapter extends BaseAdapter {
    private Context mContext;
    private List<SettingBean.DataBean> mList;

    public SettingAdapter(Context context, List<SettingBean.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot set to false applies the row layout's own size
            // attributes without adding the row to the list, which attaches the returned view
            // itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.setting_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mList.get(position).getName());
        return convertView;
    }
}
