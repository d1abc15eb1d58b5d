/*
 * Lists each GoodListBean.DataBean as a row of R.layout.mall_detial_item with its name, price,
 * sales count, lot number, main image and an optional tag image. Tapping a row opens a details
 * page in NearShopWebUI. getView creates or reuses a row and its ViewHolder, then initializeViews
 * binds the item at that position and sets a new click listener. The isYsType value given to the
 * constructor is fixed for the adapter's life and is passed to every page it opens.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.GoodListBean;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodlistAdapter extends BaseAdapter {
    private Context context;
    private List<GoodListBean.DataBean> objects;

    private LayoutInflater layoutInflater;
    private int isYsType = 0;

    public GoodlistAdapter(Context ctx, List<GoodListBean.DataBean> objects, int ystype) {
        this.context = ctx;
        this.isYsType = ystype;
        layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
    }

    @Override
    public int getCount() {

        // objects must be non-null. It is the caller's list, not a copy, so changes the caller
        // makes to it show up here.
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated with a null parent. The new ViewHolder is kept in the tag so
            // that later reuse of this view skips the lookups.
            convertView = layoutInflater.inflate(R.layout.mall_detial_item, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews((GoodlistAdapter.ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(GoodlistAdapter.ViewHolder holder, int position) {

        Map<LinearLayout, Integer> mapId = new HashMap<LinearLayout, Integer>();
        final List<GoodListBean.DataBean> data = objects;

        holder.idName.setText(data.get(position).getName());
        holder.idPrice.setText("￥" + data.get(position).getPrice());
        holder.xiaoliang.setText("销量:" + data.get(position).getSalescount());
        holder.idlotnum.setText("批号: " + data.get(position).getLotnum());
        data.get(position).getId();
        // A new map is made on every bind and ties the row container to the current item's id. The
        // click listener reads the id from this map, so a recycled row opens the item it now
        // shows, not the one it showed before.
        final Map<LinearLayout, Integer> mapId2 = new HashMap<LinearLayout, Integer>();
        mapId2.put(holder.ll_list, data.get(position).getId());
        BitmapUtils bmu = new BitmapUtils();
        String imgurl = data.get(position).getImgurl();
        mapId.put(holder.ll_list, data.get(position).getId());
        // An empty url puts a placeholder behind the image view as its background. display is
        // still called with the url afterwards.
        if (TextUtils.isEmpty(imgurl)) {
            holder.idIcon.setBackgroundResource(R.drawable.zanwu);
        }
        bmu.display(holder.idIcon, data.get(position).getImgurl());
        // getTagimg must be non-null, or this throws. When it is empty the tag image is
        // cleared, so a recycled row does not keep an old tag image.
        if (!data.get(position).getTagimg().equals("")) {

            MyApplication.bitmapUtils.display(holder.iv_new_titleimg, data.get(position).getTagimg());
        } else {
            holder.iv_new_titleimg.setImageDrawable(null);
        }
        // Log.d throws on a null message, so the image url is passed through String.valueOf.
        Log.d("2-2-2", String.valueOf(data.get(position).getImgurl()));
        // Each bind replaces the row's listener. A tap opens the bundled ProductDetails.html page
        // with sid set to the item id, ch fixed at 1 and the stored token, and passes isYsType as
        // an extra. For id 42 and token abc, the url ends in ?sid=42&ch=1&token=abc.
        holder.ll_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NearShopWebUI.class);
                String url = "file:///android_asset/h5/ProductDetails.html?sid=" +
                        mapId2.get(holder.ll_list) + "&ch=" + "1" +
                        "&token=" + Util.getDataOut(context, "token");
                intent.putExtra("url", url);
                intent.putExtra("isYsType", isYsType);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Looks up a row's views once. The view given to the constructor must be inflated from
     * mall_detial_item so that every id is found.
     */
    protected class ViewHolder {

        private LinearLayout ll_list;
        private ImageView idIcon;
        private TextView idName, idPrice;
        private TextView xiaoliang, idlotnum;
        private ImageView iv_new_titleimg;

        public ViewHolder(View view) {
            iv_new_titleimg = (ImageView) view.findViewById(R.id.iv_new_titleimg);
            idIcon = (ImageView) view.findViewById(R.id.iv_mall_detial_item_img);
            idName = (TextView) view.findViewById(R.id.tv_mall_detial_item_title);
            idPrice = (TextView) view.findViewById(R.id.tv_mall_detial_item_money);
            idlotnum = (TextView) view.findViewById(R.id.tv_mall_detial_item_lotnum);
            ll_list = (LinearLayout) view.findViewById(R.id.lin_listitem);
            xiaoliang = (TextView) view.findViewById(R.id.tv_mall_detial_item_count);
        }


    }
}
