/*
 * Fills a grid of order items with only the product image, and tapping an item saves its order id
 * under "oid" through Util and then opens OrderShowlist_a. The class is generic in T, but
 * initializeViews casts the whole list to a list of LsitdetaisBean, so the items must be of that
 * type.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.OrderListBean;
import com.lannevan.soft.ui.mall.OrderShowlist_a;
import com.lannevan.soft.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderlistirdAdapter<T>  extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<T> objects=new ArrayList<T>();
    private Context context;
    private Button bt_qfk;

    /**
     * Takes a raw List and stores it as given, replacing the empty ArrayList; a null list would
     * make getCount throw.
     */
    public OrderlistirdAdapter(Context context, List objects){
        this.context=context;
        this.layoutInflater=LayoutInflater.from(context);
        this.objects=objects;

    }

    @Override
    public int getCount() { return objects.size(); }
    @Override
    public T getItem(int position) {
        // The cast is unchecked, so the element type is not checked here.
        return (T) this.objects.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView=this.layoutInflater.inflate(
                    R.layout.order_griditem,
                    null);
            OrderlistirdAdapter.ViewHolder viewHolder=new OrderlistirdAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // New and reused rows both get their holder from the tag, so binding is the same path
        // either way.
        initializeViews(
                (T) this.getItem(position),
                (OrderlistirdAdapter.ViewHolder) convertView.getTag(),position);
        return convertView;
    }
    private void initializeViews(final T object, ViewHolder holder, final int position) {
        // Reads the bean at position from the list itself rather than from the object argument.
        final List<OrderListBean.DataBean.OrderlistBean.LsitdetaisBean> lsitdetais = (List<OrderListBean.DataBean.OrderlistBean.LsitdetaisBean>) objects;
        // A new BitmapUtils is built on every bind rather than shared between rows.
        BitmapUtils bm = new BitmapUtils(context);
        bm.display(holder.idDingdanIcon, lsitdetais.get(position).getProductimg());
        // The map holds one entry keyed by this row's ll_info, so the click reads back the order
        // id captured when the row was bound.
        final  Map<LinearLayout, String> mapInfo = new HashMap<>();
        mapInfo.put(holder.ll_info, lsitdetais.get(position).getOrderid() + "");
        holder.ll_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id travels only through Util's stored "oid" value; the intent carries no
                // extras.
                Util.saveDataInto(context,"oid",mapInfo.get(holder.ll_info));
                context.startActivity(new Intent(context, OrderShowlist_a.class));
            }
        });
    }
    protected class ViewHolder{
        private LinearLayout idOneGood,ll_info;
        private ImageView idDingdanIcon;
        public ViewHolder(View view){
            ll_info = (LinearLayout)view.findViewById(R.id.id_ll_info);
            idDingdanIcon=(ImageView)view.findViewById(R.id.id_dingdan_icon);
        }
    }
}
