/*
 * Shows one checkable cell for each distinct value among the given OneBean items, and reports
 * through OnCallMap which item ids belong to the chosen value. The constructor groups the beans by
 * value into map and keeps the first bean of each group in listcp as that cell's item. It may also
 * restore a choice from puMapId. Checked state lives on the beans in listcp, so getView draws it
 * and a tap moves it. Callers get the ids of the whole group, since several beans can share one
 * value.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.lannevan.soft.R;
import com.lannevan.soft.beans.OneBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuigeGridLayoutAdapter<T> extends BaseAdapter {
    private Context context;
    /**
     * Receives a map from each id in the chosen group to that group's value. It can be called from
     * inside the constructor, before the adapter has been returned.
     */
    public interface OnCallMap{
        void onCallMap(Map<String,String> mapId);
    }
    private OnCallMap onCallMap;
    private List<OneBean> listcp=new ArrayList<>();
    /**
     * Maps each value to all beans that have it. Because it is a HashMap, the order of cells in
     * listcp follows its iteration order, not the order of listOne.
     */
    private Map<String,List<OneBean>> map=new HashMap<>();
    private LayoutInflater layoutInflater;
    public GuigeGridLayoutAdapter(Context ctx, final List<OneBean> listOne, Map<String,String> puMapId, OnCallMap onCallMap) {
        this.context = ctx;
        this.onCallMap=onCallMap;
        layoutInflater = LayoutInflater.from(context);
        // For example, ids a and b with value 红 and id c with value 蓝 give map {红=[a, b], 蓝=[c]}
        // and two cells, whose items are beans a and c.
        for (OneBean o:listOne) {
            if (map.get(o.getValue())==null){
                List<OneBean> list=new ArrayList<>();
                map.put(o.getValue(),list);
            }
            map.get(o.getValue()).add(o);
        }
        for (Map.Entry<String, List<OneBean>> entry : map.entrySet()) {
            listcp.add(entry.getValue().get(0));
        }
        // The first key of puMapId in its iteration order is the id to restore. Only the first
        // checked bean in listOne is tested. If that bean's id is a key of puMapId, nothing
        // changes. Otherwise every cell is unchecked, the cell whose group holds that id is
        // checked, its group is reported and the constructor returns.
        if (puMapId!=null) {
            String id="";
            //取出第一个key
            for (Map.Entry<String, String> entry : puMapId.entrySet()) {
                id = entry.getKey();
                break;
            }
            if (!TextUtils.isEmpty(id)){
                for (OneBean one : listOne) {
                    if (one.isChecked()){
                        String s=puMapId.get(one.getId());
                        if (s==null){
                            for (int i = 0; i < GuigeGridLayoutAdapter.this.getCount(); i++) {
                                GuigeGridLayoutAdapter.this.getItem(i).setChecked(false);
                            }
                            for (int i=0;i<getCount();i++) {
                                List<OneBean> li= map.get(getItem(i).getValue());
                                for (int j=0;j<li.size();j++){
                                    if (li.get(j).getId().equals(id)){
                                        getItem(i).setChecked(true);
                                        Map<String, String> mapId = new HashMap<>();
                                        for (int num = 0; num < li.size(); num++) {
                                            mapId.put(li.get(num).getId(), li.get(num).getValue());
                                        }
                                        onCallMap.onCallMap(mapId);
                                        return;
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
    }
    @Override
    public int getCount() {
        return listcp ==null?0: listcp.size();
    }

    @Override
    public OneBean getItem(int position) {
        return listcp.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.guige_grid_layout, null);
            // The holder is kept as the tag so that reuse skips the lookup.
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder vh= (ViewHolder) convertView.getTag();
        vh.guigeValues.setText(getItem(position).getValue());
        vh.guigeValues.setChecked(getItem(position).isChecked());
        vh.guigeValues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every cell is unchecked first so that only one cell is checked at a time; then
                // the tapped one is marked.
                for (int i=0;i<GuigeGridLayoutAdapter.this.getCount();i++) {
                    GuigeGridLayoutAdapter.this.getItem(i).setChecked(false);
                }
                GuigeGridLayoutAdapter.this.getItem(position).setChecked(true);
                List<OneBean> list=map.get(getItem(position).getValue());
                Map<String,String> mapId=new HashMap<>();
                for (int i=0;i<list.size();i++) {
                    // Every id in the tapped group maps to the same value, so tapping 红 in the
                    // example above reports {a=红, b=红}.
                    mapId.put(list.get(i).getId(),getItem(position).getValue());
                }
                onCallMap.onCallMap(mapId);
            }
        });
        return convertView;
    }

    protected class ViewHolder {

        private CheckBox guigeValues;

        public ViewHolder(View view) {
            guigeValues = (CheckBox) view.findViewById(R.id.guige_values);
        }


    }
}
