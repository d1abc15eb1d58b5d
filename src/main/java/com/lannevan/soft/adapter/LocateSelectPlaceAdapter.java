/*
 * Lists nearby Baidu map search results, writing each PoiInfo's name and address into two text
 * views of the item layout handed to SuperBaseAdapter.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.lannevan.soft.R;
import com.lannevan.soft.ui.SuperBaseAdapter;

import java.util.List;

/**
 * Description:搜索附近adapter
 */
public class LocateSelectPlaceAdapter extends SuperBaseAdapter<PoiInfo> {

    public LocateSelectPlaceAdapter(Context context, List<PoiInfo> listData) {
        super(context, listData);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_item_locate_select_place;
    }

    @Override
    protected void bindViewDatas(ViewHolder viewHolder, PoiInfo data, int position) {
        TextView placeName = (TextView) viewHolder.getView(R.id.tv_place_name);
        TextView placeAdress = (TextView) viewHolder.getView(R.id.tv_place_adress);
        // Name and address are read straight from the result's public fields.
        placeName.setText(data.name);
        placeAdress.setText(data.address);
    }

}
