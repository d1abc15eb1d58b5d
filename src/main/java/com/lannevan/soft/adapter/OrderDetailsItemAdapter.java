/*
 * Binds each child item of an order-details list to a reused row. The item's numeric status code
 * picks the status text, the optional reason line and which of three action buttons (tv_sqsh,
 * tv_sqzc, tv_qxzc) are visible. tv_sqsh opens a bottom popup that can start BuFengtuiUI or
 * ZhengdantuiUI with the item's fields as extras. tv_sqzc and tv_qxzc each post a form request
 * and, on success, fire a "refreshorder" EventBus event. The constructor's type string only
 * matters for status 99, and the price check that runs afterwards can hide tv_sqsh again.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.mutils.utils.Log;
import com.lidroid.xutils.http.RequestParams;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.OrderDatailsbean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.vip.BuFengtuiUI;
import com.lannevan.soft.ui.vip.ZhengdantuiUI;
import com.lannevan.soft.utils.Util;

import java.text.DecimalFormat;
import java.util.List;

import org.simple.eventbus.EventBus;

public class OrderDetailsItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    /**
     * May be null, in which case getCount reports 0 rows; getView reads list.get(position) without
     * its own null check, so it relies on no rows being requested then.
     */
    List<OrderDatailsbean.DataBean.ChildrenBean> list;
    /**
     * Compared with type.equals("2") only when an item has status 99, so it must be non-null
     * whenever such an item can appear.
     */
    private String type;

    public OrderDetailsItemAdapter(Context ct, List<OrderDatailsbean.DataBean.ChildrenBean> list, String type) {
        this.context = ct;
        this.list = list;
        this.inflater = LayoutInflater.from(ct);
        this.type=type;
    }

    @Override
    public int getCount() {
        if (null == list) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // With a non-null list an out-of-range index still throws from List.get.
        return null == list ? null : list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHodler holder;
        // A row is inflated once and then reused; the holder kept in the view's tag saves
        // repeating the findViewById lookups on every bind.
        if (null == view) {
            view = inflater.inflate(R.layout.order_details_item_dsh, null);
            holder = new ViewHodler();
            holder.name = (TextView) view.findViewById(R.id.tv_order_name);
            holder.price = (TextView) view.findViewById(R.id.tv_order_price);
            holder.num = (TextView) view.findViewById(R.id.tv_order_sum);
            holder.img = (ImageView) view.findViewById(R.id.img_order);
            holder.tv_status = (TextView) view.findViewById(R.id.tv_status1);
            holder.tv_ss_count = (TextView) view.findViewById(R.id.tv_ss);
            holder.tv_th_count = (TextView) view.findViewById(R.id.tv_th);
            holder.tv_sqsh = (TextView) view.findViewById(R.id.tv_sqsh);
            holder.tv_sqzc = (TextView) view.findViewById(R.id.tv_sqzc);
            holder.tv_qxzc= (TextView) view.findViewById(R.id.tv_qxzc);
            holder.tv_reson= (TextView) view.findViewById(R.id.tv_reson);
            view.setTag(holder);
        } else {
            holder = (ViewHodler) view.getTag();

        }
        // The int status is turned into a string by concatenation, so 50 becomes "50". Each branch
        // below sets the visibility of all five status views, because a reused row would otherwise
        // keep the visibility left by the item bound before.
        String order_status = "" + list.get(position).getStatus();
        if (order_status.equals("50")){
            holder.tv_status.setText("退货申请中");
            holder.tv_sqsh.setVisibility(View.GONE);
            holder.tv_qxzc.setVisibility(View.GONE);
            holder.tv_sqzc.setVisibility(View.GONE);
            holder.tv_reson.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.VISIBLE);
        }else if (order_status.equals("51")){
            holder.tv_status.setText("退货审核通过");
            holder.tv_sqsh.setVisibility(View.GONE);
            holder.tv_qxzc.setVisibility(View.GONE);
            holder.tv_sqzc.setVisibility(View.GONE);
            holder.tv_reson.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.VISIBLE);
        }else if (order_status.equals("52")){
            holder.tv_status.setText("退货审核不通过");
            holder.tv_sqzc.setVisibility(View.VISIBLE);
            holder.tv_sqsh.setVisibility(View.GONE);
            holder.tv_qxzc.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_reson.setText("退货审核失败，原因:"+list.get(position).getShdeal());
            holder.tv_reson.setVisibility(View.VISIBLE);
        }else if (order_status.equals("59")){
            holder.tv_status.setText("已退货");
            holder.tv_sqsh.setVisibility(View.GONE);
            holder.tv_qxzc.setVisibility(View.GONE);
            holder.tv_sqzc.setVisibility(View.GONE);
            holder.tv_reson.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.VISIBLE);
        }else if (order_status.equals("60")){
            holder.tv_status.setText("仲裁待处理");
            holder.tv_qxzc.setVisibility(View.VISIBLE);
            holder.tv_sqsh.setVisibility(View.GONE);
            holder.tv_sqzc.setVisibility(View.GONE);
            holder.tv_reson.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.VISIBLE);
        }else if (order_status.equals("61")){
            holder.tv_status.setText("仲裁已处理");
            holder.tv_sqsh.setVisibility(View.GONE);
            holder.tv_qxzc.setVisibility(View.GONE);
            holder.tv_sqzc.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.VISIBLE);
            // For 61 the reason text comes from getThhzcdeal() rather than getShdeal().
            holder.tv_reson.setText("仲裁被驳回，原因:"+list.get(position).getThhzcdeal());
            holder.tv_reson.setVisibility(View.VISIBLE);
        }else if (order_status.equals("62")){
            holder.tv_status.setText("已取消仲裁");
            holder.tv_sqsh.setVisibility(View.GONE);
            holder.tv_qxzc.setVisibility(View.GONE);
            holder.tv_sqzc.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.VISIBLE);
            holder.tv_reson.setVisibility(View.GONE);
        }else if (order_status.equals("99")) {
            holder.tv_qxzc.setVisibility(View.GONE);
            holder.tv_sqzc.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.GONE);
            if (type.equals("2")){
                holder.tv_sqsh.setVisibility(View.GONE);
            }else {
                holder.tv_sqsh.setVisibility(View.VISIBLE);
            }
            holder.tv_reson.setVisibility(View.GONE);
            holder.tv_sqsh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click inflates a new full-screen popup. pop.getBackground() assumes the
                    // popshouhou root declares a background, and setAlpha(80) on the 0–255
                    // drawable scale makes it mostly transparent.
                    final View pop = LayoutInflater.from(context).inflate(R.layout.popshouhou, null);
                    final PopupWindow popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    pop.getBackground().setAlpha(80);
                    TextView tv_zheng = (TextView) pop.findViewById(R.id.id_zhengdan);
                    TextView tv_bufen = (TextView) pop.findViewById(R.id.id_bufen);
                    TextView tv_quxiao = (TextView) pop.findViewById(R.id.id_quxiao);
                    // The anchor view only supplies the window token; the popup is placed at the
                    // bottom with zero offsets.
                    popupWindow.showAtLocation(holder.tv_status, Gravity.BOTTOM, 0, 0);
                    // An item with returntype 2 gets no tv_bufen option in the popup.
                    if (list.get(position).getReturntype()==2) {
                        tv_bufen.setVisibility(View.GONE);
                    }else {
                        tv_bufen.setVisibility(View.VISIBLE);
                    }
                    tv_bufen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Numeric fields go out as strings through concatenation, e.g.
                            // receivecount 3 becomes "3", and orderid here is the item's getId().
                            Intent intent = new Intent(context, BuFengtuiUI.class);
                            intent.putExtra("returntype",""+list.get(position).getReturntype());
                            intent.putExtra("name", list.get(position).getProductname());
                            intent.putExtra("num", "" + list.get(position).getReceivecount());
                            intent.putExtra("time", list.get(position).getOrderTime());
                            intent.putExtra("ocode", list.get(position).getOrdercode());
                            intent.putExtra("orderid", "" + list.get(position).getId());
                            intent.putExtra("img", list.get(position).getProductimg());
                            context.startActivity(intent);
                            popupWindow.dismiss();
                        }
                    });
                    tv_zheng.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Unlike the tv_bufen path, which sends getId(), this one puts
                            // getOrderid() under the same "orderid" key and passes the order code
                            // as "code" instead of "ocode".
                            Intent intent = new Intent(context, ZhengdantuiUI.class);
                            intent.putExtra("time", list.get(position).getOrderTime());
                            intent.putExtra("code", list.get(position).getOrdercode());
                            intent.putExtra("orderid", ""+list.get(position).getOrderid());
                            context.startActivity(intent);
                            popupWindow.dismiss();
                        }
                    });
                    tv_quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                        }
                    });

                }
            });
        } else {
            // Any code not listed above hides all five status views.
            holder.tv_sqsh.setVisibility(View.GONE);
            holder.tv_qxzc.setVisibility(View.GONE);
            holder.tv_sqzc.setVisibility(View.GONE);
            holder.tv_reson.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.GONE);
        }
        // Both server-action listeners are attached on every bind whatever the status, but they
        // can only fire while their button is visible, i.e. for status 52 or 60.
        holder.tv_sqzc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is the host string with the path resource appended. The body carries ch
                // "1", the stored "token", the item's getId() as orderid, and type "2".
                String host = context.getResources().getString(R.string.host);
                String add = context.getResources().getString(R.string.sqzc);
                String url = host.concat(add);
                RequestParams p = new RequestParams();
                p.addBodyParameter("ch", "1");
                p.addBodyParameter("token", Util.getDataOut(context,"token"));
                p.addBodyParameter("orderid",""+list.get(position).getId());
                p.addBodyParameter("type","2");
                NetUtils.getNetUtils().send(url, p, new NetUtils.NetBack() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // Only a response code of "0" gives feedback; any other code produces no
                        // toast and no refresh event.
                        if (bean.getCode().equals("0")){
                            Toast.makeText(context, bean.getDesc(),Toast.LENGTH_SHORT).show();
                            // Posts 0 under the "refreshorder" tag so subscribers on the default
                            // bus can reload the order.
                            EventBus.getDefault().post(0,"refreshorder");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast.makeText(context, msg,Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // Sends the same request as tv_sqzc except that the path comes from R.string.qxzc.
        holder.tv_qxzc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String host = context.getResources().getString(R.string.host);
                String add = context.getResources().getString(R.string.qxzc);
                String url = host.concat(add);
                RequestParams p = new RequestParams();
                p.addBodyParameter("ch", "1");
                p.addBodyParameter("token", Util.getDataOut(context,"token"));
                p.addBodyParameter("orderid",""+list.get(position).getId());
                p.addBodyParameter("type","2");
                NetUtils.getNetUtils().send(url, p, new NetUtils.NetBack() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        if (bean.getCode().equals("0")){
                            Toast.makeText(context, bean.getDesc(),Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(0,"refreshorder");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        Toast.makeText(context, msg,Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // "0.00" always prints two decimals, e.g. 12.5 becomes "12.50" and 0.5 becomes "0.50".
        DecimalFormat df = new DecimalFormat("0.00");
        holder.name.setText(list.get(position).getProductname());
        // A price of exactly 0 takes the else branch and also hides tv_sqsh, overriding the
        // status-99 branch above.
        if (list.get(position).getProductprice()!=0){
            holder.price.setText("￥"+df.format(list.get(position).getProductprice()));
        }else {
            holder.price.setText("(赠品)");
            holder.tv_sqsh.setVisibility(View.GONE);
        }
        // Runs after the check above. A zero price therefore ends with this red label, and a
        // negative price first gets the "￥" text, e.g. "￥-1.00", which is then replaced here while
        // tv_sqsh stays as the status branch left it.
        if(list.get(position).getProductprice()<=0){
            holder.price.setText(Html.fromHtml("<font color='red'>赠品</font>"));
        }
        // The ordered count is followed directly by the unit string, and the out-of-stock flag
        // only appends a suffix.
        if(!(list.get(position).getIsOOSFlag())){
            holder.num.setText("订货:" + String.valueOf(list.get(position).getProductcount())+list.get(position).getUnitvalue());
        }else{
            holder.num.setText("订货:" + String.valueOf(list.get(position).getProductcount())+list.get(position).getUnitvalue()+"(缺货)");
        }
        Log.d("zhi","" + list.get(position).getProductname());
        // Both lines are hidden only when both counts are 0. If either is non-zero both show, e.g.
        // received 3 and returned 0 shows both lines.
        String ss_num = "" +  list.get(position).getReceivecount();
        String th_num = "" + list.get(position).getReturncount();
        if (ss_num.equals("0") && th_num.equals("0")) {
            holder.tv_ss_count.setVisibility(View.GONE);
            holder.tv_th_count.setVisibility(View.GONE);
        }else {
            holder.tv_ss_count.setText("实收:" + ss_num +list.get(position).getUnitvalue());
            holder.tv_th_count.setText("退货数量:" + th_num +list.get(position).getUnitvalue());
            holder.tv_ss_count.setVisibility(View.VISIBLE);
            holder.tv_th_count.setVisibility(View.VISIBLE);
        }
        // The image is loaded through the application-wide bitmapUtils instance.
        MyApplication.bitmapUtils.display(holder.img, list.get(position).getProductimg());
        return view;
    }

    /**
     * Caches the row's view lookups; it is stored in the row's tag and read back when the row is
     * reused.
     */
    class ViewHodler {
        TextView name, price, num;
        ImageView img;
        TextView tv_status;//退货状态
        TextView tv_ss_count;
        TextView tv_th_count;
        TextView tv_sqsh;
        TextView tv_sqzc;
        TextView tv_qxzc;
        TextView tv_reson;
    }
}
