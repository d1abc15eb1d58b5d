/*
 * Lists coupons from YouHuiJuanBean.DataBean in layoutyouhuiui rows, each with a claim button.
 * Tapping the button posts token, couponid and ch=1 to the host plus getYHJ endpoint through
 * NetUtils. On a reply with code "0" the id is added to the adapter's claimed set and all rows are
 * bound again. Each bind labels the button from that set. The set lives only in this adapter
 * instance, so a new adapter starts with every button reading "领取".
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.YouHuiJuanBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LayoutyouhuiuiAdapter<T> extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Replaced by the constructor argument, which is kept by reference; getCount calls size() with
     * no null check, so it must not be null.
     */
    private List<T> objects = new ArrayList<T>();
    // Ids of the coupons claimed here; each bind labels its row's button from it.
    private Set<String> claimed = new HashSet<>();

    /**
     * Raw List: whatever it holds, initializeViews reads it as YouHuiJuanBean.DataBean.
     */
    public LayoutyouhuiuiAdapter(Context context, List objects) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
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
        // Inflates only when no row is recycled and stores the six looked-up views in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layoutyouhuiui, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews((T) getItem(position),
                (ViewHolder) convertView.getTag(), position);
        return convertView;
    }


    private void initializeViews(T object, final ViewHolder holder, final int position) {

        // This cast is unchecked, so a list of any other bean type fails with a ClassCastException
        // on the first getter call.
        List<YouHuiJuanBean.DataBean> data = (List<YouHuiJuanBean.DataBean>) objects;
        holder.youhuiNum.setText("￥" + data.get(position).getFacevalue());
        holder.priceDel.setText(data.get(position).getCouponname());
        if (data.get(position).getFullreductionvalue() == 0.0) {
            holder.whenCan.setText("不限制金额");
        } else {
            holder.whenCan.setText("满" + data.get(position).getFullreductionvalue() + "可用");
        }
        holder.startTime.setText("开始时间：" + data.get(position).getProvidetime());
        holder.endTime.setText("截止时间：" + data.get(position).getOuttime());

        // A fresh one-entry map on every bind, captured by the listener, so a tap sends the id of
        // the coupon this row was last bound to, even after recycling.
        final Map<TextView, String> mapId = new HashMap<>();
        mapId.put(holder.tv_get, data.get(position).getId() + "");
        // Set on every bind from the claimed set, so a recycled row never keeps the label of the
        // coupon it showed before.
        holder.tv_get.setText(claimed.contains(mapId.get(holder.tv_get)) ? "已领取" : "领取");


        holder.tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //领取优惠券的http请求
                String url = context.getResources().getString(R.string.host).
                        concat(context.getResources().getString(R.string.getYHJ));
                String token = Util.getDataOut(context, "token");
                // Read at click time and kept final so the callback records the id that was
                // actually sent.
                final String id = mapId.get(holder.tv_get);
                RequestParams params = new RequestParams();
                params.addBodyParameter("token", token);
                params.addBodyParameter("couponid", id);
                params.addBodyParameter("ch", "1");
                NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Only code "0" counts as success: the sent id is kept as claimed and the
                        // rows are bound again, so its row shows "已领取" wherever it is now.
                        if (baseBean.getCode().equals("0")) {
                            Toast.makeText(context, baseBean.getDesc(), Toast.LENGTH_SHORT).show();
                            claimed.add(id);
                            notifyDataSetChanged();
                        } else {
                            // Any other code shows a generic message, not the server's desc.
                            Toast.makeText(context, "领取失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });

            }
        });


    }

    /**
     * Looks up the six row views once per inflated row.
     */
    protected class ViewHolder {
        private TextView youhuiNum;
        private TextView priceDel;
        private TextView whenCan;
        private TextView startTime;
        private TextView endTime;
        private TextView tv_get;

        public ViewHolder(View view) {
            youhuiNum = (TextView) view.findViewById(R.id.youhui_num);
            priceDel = (TextView) view.findViewById(R.id.price_del);
            whenCan = (TextView) view.findViewById(R.id.when_can);
            startTime = (TextView) view.findViewById(R.id.start_time);
            endTime = (TextView) view.findViewById(R.id.end_time);
            tv_get = (TextView) view.findViewById(R.id.id_get);
        }
    }
}
