/*
 * Binds the child items of an order to read-only rows showing image, name, packing, ordered count,
 * price and quantity. The constructor keeps the list by reference and every bind reads it again,
 * so it must be non-null, and changes to it appear after the list view redraws. getView fills a
 * cached ViewHolder, then sets the visibility of the received block, the status text and the
 * missing-stock label from the item's status and stock flag.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.OrderDatailsbean;
import com.lannevan.soft.utils.other.OrderStatus;

import java.util.List;

/**
 * 继续售卖列表适配器
 */
public class ContinuedSaleAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrderDatailsbean.DataBean.ChildrenBean> mChildrenBeen;

    /**
     * Stores the given list as is. getCount, getItem and getView all index it directly without a
     * null check.
     */
    public ContinuedSaleAdapter(Context Context, List<OrderDatailsbean.DataBean.ChildrenBean> childrenBean) {
        mContext = Context;
        mChildrenBeen = childrenBean;
    }

    @Override
    public int getCount() {
        return mChildrenBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return mChildrenBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates the layout and caches all its views in a ViewHolder stored as the
        // tag. A recycled row reuses that holder, so every field below is set again on each bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.querenshouhuoadapter, null);
            holder.imgOrder = (ImageView) convertView.findViewById(R.id.img_order);
            holder.tvOrderName = (TextView) convertView.findViewById(R.id.tv_order_name);
            holder.tvOrderPrice = (TextView) convertView.findViewById(R.id.tv_order_price);
            holder.idShishouLl = (LinearLayout) convertView.findViewById(R.id.id_shishou_ll);
            holder.idShishou = (TextView) convertView.findViewById(R.id.id_shishou);
            holder.edit_num = (EditText) convertView.findViewById(R.id.edit_num);
            holder.tvOrderSum = (TextView) convertView.findViewById(R.id.tv_order_sum);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_no_goods = (TextView) convertView.findViewById(R.id.tv_no_goods);
            holder.tv_baozhuang = (TextView) convertView.findViewById(R.id.tv_baozhuang);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The quantity field is only for display. It is disabled on every bind, including recycled
        // rows.
        holder.edit_num.setEnabled(false);
        // Packing shows the unit value and the unit count of the item, in that order.
        holder.tv_baozhuang.setText("包装: " + mChildrenBeen.get(position).getUnitvalue() + " , 数量: " + mChildrenBeen.get(position).getUnitcount());
        holder.tvOrderName.setText(mChildrenBeen.get(position).getProductname());
        holder.tvOrderSum.setText("订货: " + mChildrenBeen.get(position).getProductcount());
        holder.tvOrderPrice.setText("￥" + mChildrenBeen.get(position).getProductprice());
        // The image path must be non-null. An empty path shows the local placeholder drawable; any
        // other path is loaded into the row through MyApplication.bitmapUtils.
        if (mChildrenBeen.get(position).getProductimg().equals("")) {
            holder.imgOrder.setImageResource(R.drawable.zanwu);
        } else {
            MyApplication.bitmapUtils.display(holder.imgOrder, mChildrenBeen.get(position).getProductimg());
        }
        int status = mChildrenBeen.get(position).getStatus();
        // Only rows awaiting receipt show the received block and hide the status; other rows
        // hide the received block and show the status.
        if (status == OrderStatus.orderschildtatus.待收货.getValue()) {
            holder.idShishouLl.setVisibility(View.VISIBLE);
            holder.tv_status.setVisibility(View.GONE);
        } else {
            holder.idShishouLl.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.VISIBLE);
        }
        // A price of zero or below replaces the price text set above with a red gift label. The
        // price text is written earlier on every bind, so a recycled row does not keep the label.
        if (mChildrenBeen.get(position).getProductprice() <= 0) {
            holder.tvOrderPrice.setText(Html.fromHtml("<font color='red'>"+"赠品"+"</font>"));
        }
        // A missing-stock item shows 0 instead of its ordered count. The label is shown for
        // missing-stock items and hidden otherwise.
        if (mChildrenBeen.get(position).isIsOOSFlag()) {
            holder.tv_no_goods.setVisibility(View.VISIBLE);
            holder.tv_no_goods.setText("(缺货)");
            holder.edit_num.setText("0");
        }else {
            holder.tv_no_goods.setVisibility(View.GONE);
            holder.edit_num.setText(mChildrenBeen.get(position).getProductcount()+"");
        }
        return convertView;
    }

    /**
     * Cached in the row's tag so that a recycled row skips the findViewById lookups.
     */
    class ViewHolder{
        ImageView imgOrder;//订单图片
        TextView tvOrderName;//产品名称
        TextView tv_baozhuang;
        TextView tvOrderPrice;//产品价格
        LinearLayout idShishouLl;
        TextView idShishou;//实收
        EditText edit_num;//数量
        TextView tvOrderSum;//订货
        TextView tv_status;
        TextView tv_no_goods;
    }

}
