/*
 * Lays items out as rows, where each outer row is a nested MyGridView with numColumns columns. The
 * outer adapter counts rows, and its getView builds or reuses a row grid whose inner MyAdapter
 * gets a sublist slice of the shared list plus the row index. The inner adapter asks the subclass
 * for one BaseViewHolder per cell through loadView. It also turns cell clicks back into flat list
 * indices for the click listener.
 */
package com.lidroid.mutils.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.lidroid.mutils.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseGridAdapter<T> extends BaseAdapter {
    private OnItemGridClickListener<T> onItemGridClickListener;
    protected List<T> list;
    /**
     * Columns per row; getCount divides by it, so it must be positive.
     */
    private int numColumns = 1;


    public BaseGridAdapter(int numColumns) {
        this.numColumns = numColumns;

    }

    public void setOnItemGridClickListener(OnItemGridClickListener<T> onItemGridClickListener) {
        this.onItemGridClickListener = onItemGridClickListener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so addList and addBean later append into
     * that same list.
     */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
        // Creates the list if none was set yet, as addBean does.
        if (this.list == null) {
            this.list = new ArrayList<T>();
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addBean(T bean) {
        if (list == null) {
            list = new ArrayList<T>();
        }
        list.add(bean);
        notifyDataSetChanged();
    }

    protected int getViewCount() {
        return list == null ? 0 : list.size();
    }

    // Number of rows, each row holding up to numColumns items
    @Override
    public int getCount() {
        int count = getViewCount();
        // Ceiling division: with 7 items and 3 columns, (7 + 3 - 1) / 3 = 3 rows.
        return ((count + numColumns - 1) / numColumns);
    }

    @Override
    public T getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyAdapter adapter;
        // A new row is a grid with no spacing or padding, and its inner adapter is stored as the
        // view's tag so a recycled row can reuse it.
        if (convertView == null) {
            AbsListView.LayoutParams lparams = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            MyGridView gridview = new MyGridView(parent.getContext());
            gridview.setHorizontalSpacing(0);
            gridview.setVerticalSpacing(0);
            gridview.setNumColumns(numColumns);
            gridview.setLayoutParams(lparams);
            gridview.setPadding(0, 0, 0, 0);
            gridview.setSelector(android.R.color.transparent);
            gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

            adapter = new MyAdapter();
            gridview.setAdapter(adapter);
            convertView = gridview;
            convertView.setTag(adapter);


        } else {
            adapter = (MyAdapter) convertView.getTag();
        }
        if (list != null && list.size() > 0) {
            // The last row may be short: for row 2 with 3 columns and 7 items, 2*3+3 = 9 > 7, so
            // the slice is subList(6, 7) with one item.
            if (position * numColumns + numColumns > list.size()) {
                adapter.setList(list.subList(numColumns * position, list.size()), position);
            } else {
                adapter.setList(list.subList(position * numColumns, position * numColumns
                        + numColumns), position);
            }

        }
        return convertView;
    }

    protected abstract BaseViewHolder<T> loadView(Context context);

    class MyAdapter extends BaseAdapter {
        private int posiIdx = 0;
        private List<T> list;

        /**
         * posiIdx is the outer row index, which the click handler uses to rebuild flat indices.
         */
        public void setList(List<T> list, int posiIdx) {
            this.list = list;
            this.posiIdx = posiIdx;

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list != null ? list.size() : numColumns;
        }

        @Override
        public T getItem(int i) {
            return list != null ? list.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            BaseViewHolder<T> baseView;
            if (convertView == null) {
                baseView = loadView(viewGroup.getContext());
            } else {
                // A recycled cell view is expected to carry its BaseViewHolder as its tag.
                baseView = (BaseViewHolder<T>) convertView.getTag();
            }
            baseView.prepareData(getItem(position), position);
            // A new listener is attached on every bind so that the captured position matches the
            // cell being shown.
            baseView.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemGridClickListener != null) {
                        // Flat index is row times columns plus column; for example, row 2, column
                        // 0 with 3 columns gives 6.
                        onItemGridClickListener.OnItemClick(getItem(position), posiIdx * numColumns + position);
                    }

                }
            });
            return baseView.getView();
        }


    }
}
