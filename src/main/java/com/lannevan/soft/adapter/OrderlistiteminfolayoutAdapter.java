/*
 * Binds order line items to rows showing the product name, packaging and ordered count, a
 * Glide-loaded image and a return-status label. The status string given to the constructor is
 * fixed for the adapter. It decides whether a tap stores "qrid" and opens QueRengshouhuoUI (status
 * "3") or stores "oid" and opens OrderShowlist_a. It also decides whether id_tk_status is made
 * visible (status "5"). Items must be LsitdetaisBean, since the list is cast to that type when
 * binding.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.OrderListBean;
import com.lannevan.soft.ui.mall.OrderShowlist_a;
import com.lannevan.soft.ui.vip.QueRengshouhuoUI;
import com.lannevan.soft.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderlistiteminfolayoutAdapter<T>  extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<T> objects=new ArrayList<T>();
    private Context context;
    private Button bt_qfk;
    /**
     * Compared with equals both when binding and on each tap, so it must be non-null.
     */
    String status;

    public OrderlistiteminfolayoutAdapter(Context context, List objects, String status){
        this.context=context;
        this.layoutInflater=LayoutInflater.from(context);
        this.objects=objects;
        this.status = status;

    }

    @Override
    public int getCount() { return objects.size(); }
    @Override
    public T getItem(int position) {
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
                    R.layout.orderlistiteminfolayout,
                    null);
            ViewHolder viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        initializeViews(
                (T) this.getItem(position),
                (ViewHolder) convertView.getTag(),position);
        return convertView;
    }

    private void initializeViews(final T object,  final ViewHolder holder, final int position) {
        // The generic list is cast to LsitdetaisBean, and the bean at position is read from it
        // rather than from the object argument.
        final List<OrderListBean.DataBean.OrderlistBean.LsitdetaisBean> lsitdetais = (List<OrderListBean.DataBean.OrderlistBean.LsitdetaisBean>) objects;
        holder.idShangpingName.setText(lsitdetais.get(position).getProductname());
        // A price of 0 or below replaces the plain name with the name followed by a red marker
        // parsed from HTML.
        if(lsitdetais.get(position).getProductprice()<=0){
            holder.idShangpingName.setText(Html.fromHtml(lsitdetais.get(position).getProductname()+"(<font color='red'>赠品</font>)"));
        }
        // Joins unit, unit count and ordered count, e.g. unit "box", unitcount 12 and count 3 give
        // "包装: box/12 订货: 3".
        holder.idGysName.setText("包装: "+lsitdetais.get(position).getUnitvalue()+"/"+lsitdetais.get(position).getUnitcount()+ " 订货: "+lsitdetais.get(position).getProductcount());
        String icoStr = lsitdetais.get(position).getProductimg();
        // The same drawable serves as placeholder and error image, and DiskCacheStrategy.NONE
        // skips Glide's disk cache for these loads.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_luncher)
                .error(R.drawable.ic_luncher)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(icoStr).apply(options).into(holder.idDingdanIcon);
        // A one-entry map keyed by this row's ll_info, so the click reads back the order id
        // captured at bind time.
        final  Map<LinearLayout, String> mapInfo = new HashMap<>();
        mapInfo.put(holder.ll_info, lsitdetais.get(position).getOrderid() + "");
        holder.ll_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With status "3" the id is stored under "qrid" and the intent has no extras.
                // Every other status stores it under "oid" and also passes it as the "oid" extra.
                if(status.equals("3")){
                    Util.saveDataInto(context,"qrid", lsitdetais.get(position).getOrderid() + "");
                    Intent intent = new Intent(context, QueRengshouhuoUI.class);
                    context.startActivity(intent);
                }else {
                    Util.saveDataInto(context,"oid",mapInfo.get(holder.ll_info));
                    Intent intent = new Intent(context, OrderShowlist_a.class);
                    intent.putExtra("oid", mapInfo.get(holder.ll_info));
                    context.startActivity(intent);
                }
            }
        });
        // Only ever set to VISIBLE here. Because status is fixed per adapter, all rows behave
        // alike, and for other statuses the label keeps whatever visibility the layout gives it.
        if (status.equals("5")){
            holder.id_tk_status.setVisibility(View.VISIBLE);
        }
        // Codes 50–52, 59–62 and 99 each set a label. Any other code sets nothing, so a reused row
        // keeps the text from the item bound before, or the layout's text on a new row.
        int statas = lsitdetais.get(position).getStatus();
        if (statas==50){
            holder.id_tk_status.setText("退货申请中");
        }else if (statas==51){
            holder.id_tk_status.setText("退货审核通过");
        }else if (statas==52){
            holder.id_tk_status.setText("退货审核不通过");
        }else if (statas==59){
            holder.id_tk_status.setText("已退货");
        }else if (statas==60){
            holder.id_tk_status.setText("仲裁待处理");
        }else if (statas==61){
            holder.id_tk_status.setText("仲裁已处理");
        }else if (statas==62){
            holder.id_tk_status.setText("已取消仲裁");
        }else if (statas==99){
            holder.id_tk_status.setText("订单完成");
        }
    }

    /**
     * Holds the row's view lookups, made once in the constructor and reused through the view tag.
     */
    protected class ViewHolder{
        private LinearLayout idOneGood,ll_info;
        private ImageView idDingdanIcon;
        private TextView idShangpingName,idGysName,id_tk_status;
        public ViewHolder(View view){
            ll_info = (LinearLayout)view.findViewById(R.id.id_ll_info);
            idOneGood=(LinearLayout)view.findViewById(R.id.id_one_good);
            idDingdanIcon=(ImageView)view.findViewById(R.id.id_dingdan_icon);
            idShangpingName=(TextView)view.findViewById(R.id.id_shangping_name);
            idGysName=(TextView)view.findViewById(R.id.id_gys_name);
            id_tk_status = (TextView)view.findViewById(R.id.id_tk_status);
        }
    }
}
