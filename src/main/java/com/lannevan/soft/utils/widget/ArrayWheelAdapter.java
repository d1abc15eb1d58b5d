/*
 * Feeds a WheelView with TextViews built in code, one per list element. A passed-in view is reused
 * only when it is already a TextView. Every row shares one style: 10 dp padding, a centred single
 * line, 16 sp text and an opaque dark grey colour.
 */
package com.lannevan.soft.utils.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 列表滚轮适配器，每项显示元素的toString()；list为null时没有条目。
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {
    private Context context;
    private List<T> list;

    public ArrayWheelAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getItemsCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView textView = textView(convertView);
        // String.valueOf turns a null element into the text "null"; index must stay below
        // getItemsCount, which is 0 for a null list.
        textView.setText(String.valueOf(list.get(index)));
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView textView = textView(convertView);
        // The empty item has the same style and size as real rows, so WheelView can measure a row
        // height from it when there are no items.
        textView.setText("");
        return textView;
    }

    private TextView textView(View convertView) {
        // A reused TextView keeps whatever padding and style it already has; only views made below
        // get this adapter's style.
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView textView = new TextView(context);
        // 10 dp converted to pixels, e.g. 30 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(0xFF333333);
        return textView;
    }

    // 列表内容不变，无需通知观察者
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    /**
     * Observers are never kept, so there is nothing to remove.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
