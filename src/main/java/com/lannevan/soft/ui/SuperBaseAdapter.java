/*
 * Generic list adapter. Subclasses supply the row layout and fill each row in bindViewDatas, while
 * getView inflates a row only when there is none to recycle and stores a ViewHolder in each row's
 * tag. The holder caches child views by id, so binding a recycled row again skips findViewById.
 */
package com.lannevan.soft.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class SuperBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> listData;

    public SuperBaseAdapter(Context context, List<T> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of failing.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public T getItem(int position) {
        // No bounds check; positions come from the list widget and stay within getCount.
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the row layout's params, and the
            // list adds the view itself.
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // Every row is created above, so a recycled row always carries its holder.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindViewDatas(viewHolder, getItem(position), position);
        return convertView;
    }

    protected abstract int getLayoutId();

    protected abstract void bindViewDatas(ViewHolder viewHolder, T data, int position);

    public static class ViewHolder {
        private View convertView;
        private SparseArray<View> views = new SparseArray<View>();

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        public View getView(int id) {
            // The first lookup for an id searches the row; later ones come from the SparseArray.
            View view = views.get(id);
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
    }
}
