package com.lannevan.soft.utils.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 适配器接口
 */
public interface WheelViewAdapter
{
    /**
     * 获取条目数量
     * 
     * @return 条目数量
     */
    int getItemsCount();

    /**
     * 获取对应条目
     * 
     * @param index 要获取的条目的下标
     * @param convertView 重用的convertView
     * @param parent 父ViewGroup
     * @return convertView 最终暂时的convertView
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 因数据相关而显示的空条目 如数据量不够填满屏幕 或滚至底部时显示的内容
     * 
     * @param convertView 重用的convertView
     * @param parent 父ViewGroup
     * @return convertView 最终暂时的convertView
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册DataSetObserver
     * 
     * @param observer 务必Null检验
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册DataSetObserver
     * 
     * @param observer 务必Null检验
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
