/*
 * Backs a plain list view, building one BaseViewHolder per row through subclass hooks so that rows
 * of different kinds can share recycling. getViewId gives the tag key under which a recycled view
 * is searched for its holder, and a miss builds a new one through loadView. Clicks on a row's view
 * are forwarded to a standard AdapterView.OnItemClickListener.
 */
package com.lidroid.mutils.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> list;
    protected AdapterView.OnItemClickListener OnItemClickListener;


    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<T> list) {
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

    public ArrayList<T> getList() {
        return (ArrayList<T>) list;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.OnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public T getItem(int position) {
        if (list != null) {
            // Positions past the end give null rather than throwing.
            return position < list.size() ? list.get(position) : null;
        } else {
            return null;
        }
    }

    public T getItem(long position) {
        // Narrows to int, so values beyond the int range wrap around.
        return getItem((int) position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract BaseViewHolder<T> loadView(Context context, T bean, int position) ;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final T bean = getItem(position);
        BaseViewHolder<T> baseViewHolder;
        if (convertView == null ) {
            baseViewHolder = loadView(parent.getContext(), bean, position);
        } else {
            // Uses View.getTag(int) with the key from getViewId; a view recycled from another kind
            // of row yields null here and falls through to loadView.
            baseViewHolder = (BaseViewHolder<T>) convertView.getTag(getViewId(bean, position));
            if(baseViewHolder==null){
                baseViewHolder = loadView(parent.getContext(), bean, position);
            }
        }

        baseViewHolder.prepareData(bean, position);
        // The handler is set only when a listener exists, and it passes null as the parent view
        // and the position as both position and id.
        if (OnItemClickListener != null) {
            baseViewHolder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemClickListener.onItemClick(null, v, position, position);
                }
            });
        }

        return baseViewHolder.getView();
    }

    protected abstract int getViewId(T bean, int position);
}
