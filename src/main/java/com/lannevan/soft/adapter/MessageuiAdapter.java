/*
 * Builds the message list: each row shows a message's type label, content and send time, and a tap
 * opens the detail screen for that message. initializeViews fills a row and uses two per-row maps,
 * keyed by the row's layout, to hold the message id and the label shown so the click listener can
 * pass them on. The label is saved with Util.saveDataInto under typeTitle, while the id travels in
 * the intent's Bundle.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.beans.MessageBean;
import com.lannevan.soft.ui.vip.MeaageDetialUI;
import com.lannevan.soft.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *消息界面adapter
 */
public class MessageuiAdapter<T> extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<T> objects=new ArrayList<T>();
    /**
     * The list is stored as given and later cast to MessageBean.DataBean elements; it must not be
     * null, since getCount reads its size.
     */
    public MessageuiAdapter(Context context, List list) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        objects=list;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public T getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and tags a holder only when there is no view to recycle; a reused view already
        // carries its holder.
        if(null==convertView){

            convertView = layoutInflater.inflate(R.layout.messageadapter, null);
            ViewHolder viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        initializeViews(getItem(position), (ViewHolder) convertView.getTag(),position);
        return convertView;
    }

    private void initializeViews(T object, final ViewHolder holder,int position) {

        // New maps on each bind hold only this row's id and label, keyed by its ll_data view.
        Map<LinearLayout,Integer> mapdata=new HashMap<LinearLayout,Integer>();
        Map<LinearLayout,String> mapTitle=new HashMap<LinearLayout,String>();
        List<MessageBean.DataBean> data= (List<MessageBean.DataBean>) objects;
        // An empty list hides the data layout and shows the no-data image; otherwise the data
        // layout is shown and filled.
        if (data.size()==0){
            holder.no_data.setVisibility(View.VISIBLE);
            holder.ll_data.setVisibility(View.INVISIBLE);
        }else if (data.size()!=0){
            holder.no_data.setVisibility(View.INVISIBLE);
            holder.ll_data.setVisibility(View.VISIBLE);
            int type =data.get(position).getType();
            //1 商品提醒 2 物流通知 3 会员动态 4 订单提醒
            getType(holder,type);
            holder.tv_content.setText(data.get(position).getContent());
            holder.tv_time.setText(data.get(position).getSendtime());
            mapdata.put(holder.ll_data,data.get(position).getId());
            // Must come after getType: the label is read back from tv_type, so it has to hold this
            // message's text and not one left there by a recycled row.
            mapTitle.put(holder.ll_data,holder.tv_type.getText().toString());
        }
        // Final copies let the anonymous listener capture the maps; the listener set here replaces
        // the one from any earlier bind of this view.
        final Map<LinearLayout, Integer> finalMapdata = mapdata;
        final Map<LinearLayout, String> finalMapTitle = mapTitle;
        holder.ll_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The integer id becomes text by concatenation, so 37 gives "37", and it is sent
                // in the Bundle under id.
                String id=finalMapdata.get(holder.ll_data)+"";
                String type= finalMapTitle.get(holder.ll_data);
                Util.saveDataInto(context, "typeTitle",type);
                Intent intent=new Intent(context, MeaageDetialUI.class);
                Bundle b = new Bundle();
                b.putString("id", id);
                intent.putExtras(b);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Maps the numeric type to its label; any code other than 1 to 4, such as 0 or 5, shows
     * 未知的消息类型.
     */
    private void getType(ViewHolder vh, int type) {
        switch (type){
            case 1:
                vh.tv_type.setText("商品提醒");
                break;
            case 2:
                vh.tv_type.setText("物流通知");
                break;
            case 3:
                vh.tv_type.setText("会员动态");
                break;
            case 4:
                vh.tv_type.setText("订单提醒");
                break;
            default:
                vh.tv_type.setText("未知的消息类型");
                break;
        }
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    protected class ViewHolder {
        private LinearLayout ll_data;
        private ImageView img_msg;
        private TextView tv_content;
        private TextView tv_time;
        private TextView tv_type;
        private ImageView no_data;
        public ViewHolder(View view) {
            img_msg=(ImageView)view.findViewById(R.id.id_msg_icon);
            tv_content=(TextView)view.findViewById(R.id.id_msg_content);
            tv_time=(TextView)view.findViewById(R.id.id_msg_time);
            tv_type=(TextView)view.findViewById(R.id.id_msg_type);
            no_data=(ImageView)view.findViewById(R.id.id_no_data);
            ll_data=(LinearLayout)view.findViewById(R.id.id_withdata);
        }
    }
}
