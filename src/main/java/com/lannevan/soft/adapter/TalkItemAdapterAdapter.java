/*
 * Supplies rows of the talk_item_adapter layout for a list of items of any type. getView inflates
 * a row only when no recycled view is given, builds a ViewHolder that finds the row's views once,
 * and stores that holder as the view's tag. It then passes the item, the holder and the position
 * to initializeViews for binding.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lannevan.soft.R;

import java.util.ArrayList;
import java.util.List;

public class TalkItemAdapterAdapter<T> extends BaseAdapter {
    private Context context;
    /**
     * Holds the list passed to the constructor; stays empty if none is given.
     */
    private List<T> objects=new ArrayList<>();
    private LayoutInflater layoutInflater;

    /**
     * A null list keeps the empty default, so getCount returns 0. A non-null list is kept by
     * reference, so later changes to it show up after notifyDataSetChanged.
     */
    public TalkItemAdapterAdapter(Context context, List<T> objects) {
        this.context = context;
        if (objects != null) {
            this.objects = objects;
        }
        layoutInflater=LayoutInflater.from(context);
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

    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null)
        {
            // Inflated with no parent, so the layout root's own layout parameters are not applied.
            convertView=layoutInflater.inflate(R.layout.talk_item_adapter, null);
            ViewHolder holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Every recycled view carries the ViewHolder tag set when it was first inflated, which is
        // what makes this cast hold.
        initializeViews((T)getItem(position),(ViewHolder)convertView.getTag(),position);
        return convertView;
    }

    private void initializeViews(T object,ViewHolder holder,int position) {

    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    protected class ViewHolder
    {
        private ImageView idGoodsIcon;//商品图标
        private TextView idGoodsName;//商品标题
        private TextView idPrice, idNum;//价格，规格
        private RatingBar ratingbar1;
        private EditText idTalkInput;
        /**
         * Four image slots in pairs, each idTalkPicN with its idTalkChaN, looked up from matching
         * ids in the constructor.
         */
        private ImageView idTalkPic1,idTalkCha1,idTalkPic2,idTalkCha2,idTalkPic3,idTalkCha3,idTalkPic4,idTalkCha4;


        public ViewHolder(View view)
        {
            idGoodsIcon=(ImageView)view.findViewById(R.id.id_goods_icon);
            idGoodsName=(TextView)view.findViewById(R.id.id_goods_name);
            idPrice=(TextView)view.findViewById(R.id.id_price);
            idNum=(TextView)view.findViewById(R.id.id_num);
            ratingbar1=(RatingBar)view.findViewById(R.id.ratingbar1);
            idTalkInput=(EditText)view.findViewById(R.id.id_talk_input);
            idTalkPic1=(ImageView)view.findViewById(R.id.id_talk_pic1);
            idTalkCha1=(ImageView)view.findViewById(R.id.id_talk_cha1);
            idTalkPic2=(ImageView)view.findViewById(R.id.id_talk_pic2);
            idTalkCha2=(ImageView)view.findViewById(R.id.id_talk_cha2);
            idTalkPic3=(ImageView)view.findViewById(R.id.id_talk_pic3);
            idTalkCha3=(ImageView)view.findViewById(R.id.id_talk_cha3);
            idTalkPic4=(ImageView)view.findViewById(R.id.id_talk_pic4);
            idTalkCha4=(ImageView)view.findViewById(R.id.id_talk_cha4);
        }
    }

}
