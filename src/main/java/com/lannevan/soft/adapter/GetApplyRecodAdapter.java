/*
 * Shows each GetApplyBean.DataBean as a row of R.layout.moneydetail_item with its apply and check
 * times, remarks, price, status, user id and user name. getView inflates a row only when no
 * recycled view is given, and keeps the found TextViews in a ViewHolder stored as the view's tag.
 * On every call it rewrites all eight fields from the item at that position. The list passed to
 * the constructor is kept by reference, not copied.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.beans.GetApplyBean;

import java.util.List;

public class GetApplyRecodAdapter extends BaseAdapter {

    private List<GetApplyBean.DataBean> mList;
    private Context mContext;

    public GetApplyRecodAdapter(Context context, List<GetApplyBean.DataBean> list) {

        mList = list;
        mContext = context;

    }

    @Override
    public int getCount() {
        return mList.isEmpty() ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // Because the parent is null when inflating, layout params on the root of the item
            // layout are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.moneydetail_item,null);

            mViewHolder.applytime = (TextView) convertView.findViewById(R.id.applytime);
            mViewHolder.checkremark = (TextView) convertView.findViewById(R.id.checkremark);
            mViewHolder.checktime = (TextView) convertView.findViewById(R.id.checktime);
            mViewHolder.price = (TextView) convertView.findViewById(R.id.price);
            mViewHolder.remark = (TextView) convertView.findViewById(R.id.remark);
            mViewHolder.status = (TextView) convertView.findViewById(R.id.status);
            mViewHolder.userid = (TextView) convertView.findViewById(R.id.userid);
            mViewHolder.username = (TextView) convertView.findViewById(R.id.username);

            // The holder is stored as the tag so that a recycled row skips the eight findViewById
            // lookups.
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.applytime.setText(mList.get(position).getApplytime());
        mViewHolder.checkremark.setText(mList.get(position).getCheckremark());
        mViewHolder.checktime.setText(mList.get(position).getChecktime());
        // Appending an empty string turns price and user id into text; an int passed straight to
        // setText would be treated as a string resource id.
        mViewHolder.price.setText(mList.get(position).getPrice() + "");
        mViewHolder.remark.setText(mList.get(position).getRemark());
        // Status 0 maps to 未处理, 1 to 审核通过 and 2 to 驳回. Any other value leaves item null, which a
        // TextView shows as empty text.
        String item = null;
        if(mList.get(position).getStatus() == 0){
            item = "未处理";
        }
        if(mList.get(position).getStatus() == 1){
            item = "审核通过";
        }
        if(mList.get(position).getStatus() == 2){
            item = "驳回";
        }
        mViewHolder.status.setText(item);
        mViewHolder.userid.setText(mList.get(position).getUserid() + "");
        mViewHolder.username.setText(mList.get(position).getUsername());

        return convertView;
    }

    /**
     * Caches the eight TextViews of one row; the fields are filled only in getView.
     */
    public class ViewHolder{

        TextView applytime,checkremark,checktime,price,remark,status,userid,username;

    }
}
