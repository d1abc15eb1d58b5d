/*
 * Builds the rows for the goods inside one order. Each row shows a product's name, packing and
 * ordered count, its image and, for returns, a status label. A tap on the row opens the next
 * screen for that order. The status string given at construction decides both the target screen
 * and whether the return label is shown, while statuss is only passed on to the order list screen.
 * Rows reuse inflated views through a ViewHolder kept in each view's tag.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.LousBean;
import com.lannevan.soft.ui.mall.OrderShowlist_a;
import com.lannevan.soft.ui.vip.QueRengshouhuoUI;
import com.lannevan.soft.utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单中一组商品信息适配器
 */
public class LousorderlistiteminfolayoutAdapter extends BaseAdapter {

    private Context mContext;
    private List<LousBean.DataBean.OrderlistBean.LsitdetaisBean> lsitdetais;
    private String status;
    private String statuss;


    /**
     * status must not be null, since every bind and every tap calls status.equals on it; the list
     * is kept by reference, so later changes to it appear after notifyDataSetChanged.
     */
    public LousorderlistiteminfolayoutAdapter(Context mContext, List<LousBean.DataBean.OrderlistBean.LsitdetaisBean> lsitdetais,String status,String statuss) {
        this.mContext = mContext;
        this.lsitdetais = lsitdetais;
        this.status=status;
        this.statuss=statuss;
    }

    @Override
    public int getCount() {
        return lsitdetais.size();
    }

    @Override
    public Object getItem(int i) {
        return lsitdetais.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means there is no row to recycle, so the layout is inflated once and its
        // child views are looked up and stored in the tag; later binds only read the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.lousorderlistiteminfolayout, null);
            holder.ll_info = (LinearLayout) view.findViewById(R.id.id_ll_info);
            holder.idOneGood = (LinearLayout) view.findViewById(R.id.id_one_good);
            holder.idDingdanIcon = (ImageView) view.findViewById(R.id.id_dingdan_icon);
            holder.idShangpingName = (TextView) view.findViewById(R.id.id_shangping_name);
            holder.idGysName = (TextView) view.findViewById(R.id.id_gys_name);
            holder.id_tk_status = (TextView) view.findViewById(R.id.id_tk_status);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.idShangpingName.setText(lsitdetais.get(position).getProductname());
        // A price of zero or less marks a gift: the plain name set just above is replaced by HTML
        // with a red 赠品 suffix, so a 0.0 item named X shows as X(赠品).
        if (lsitdetais.get(position).getProductprice()<=0){
            holder.idShangpingName.setText(Html.fromHtml(lsitdetais.get(position).getProductname()+"("+"<font color='red'>"+"赠品"+"</font>"+")"));
        }
        // The left operand is already a String, so '/' joins as a character; unitvalue 24,
        // unitcount 1 and productcount 3 give "包装: 24/1 订货: 3".
        holder.idGysName.setText("包装: " + lsitdetais.get(position).getUnitvalue() + '/' + lsitdetais.get(position).getUnitcount() + " 订货: " + lsitdetais.get(position).getProductcount());
        // A new BitmapUtils is built on every bind and loads the product image URL into the row's
        // icon.
        BitmapUtils bm = new BitmapUtils(mContext);
        bm.display(holder.idDingdanIcon, lsitdetais.get(position).getProductimg());

        // Final copy through which the anonymous listener below reaches this row's ll_info.
        final ViewHolder holder1 = holder;

        // Holds the order id as text, keyed by this row's info layout; the listener's else branch
        // reads it back by that key, so both branches work with the same order id.
        Map<LinearLayout, String> mapInfo = new HashMap<LinearLayout, String>();
        mapInfo.put(holder.ll_info, lsitdetais.get(position).getOrderid() + "");
        holder.ll_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status "2" saves the order id under qrid and opens the confirm screen with type
                // 2; any other status saves it under oid and passes oid, type 2 and statuss to the
                // order list screen.
                if (status.equals("2")) {
                    Util.saveDataInto(mContext, "qrid", lsitdetais.get(position).getOrderid()+"");
                Intent intent = new Intent(mContext, QueRengshouhuoUI.class);
                intent.putExtra("type", "2");
                mContext.startActivity(intent);
                }else {
                    Util.saveDataInto(mContext, "oid", mapInfo.get(holder1.ll_info));
                    Intent intent = new Intent(mContext,OrderShowlist_a.class);
                    intent.putExtra("oid", mapInfo.get(holder1.ll_info));
                    intent.putExtra("type","2");
                    intent.putExtra("statuss",statuss);
                    mContext.startActivity(intent);
                }
            }
        });
        // Only status "5" makes the return label visible.
        if (status.equals("5")){
            holder.id_tk_status.setVisibility(View.VISIBLE);
        }
        // Per-item codes map to return, arbitration or completion texts; a code other than 50, 51,
        // 52, 59, 60, 61, 62 or 99 leaves the label's text unchanged.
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
        return view;
    }


    /**
     * Views looked up once per inflated row and kept in that row's tag.
     */
    public class ViewHolder {
        LinearLayout idOneGood;
        ImageView idDingdanIcon;
        TextView idShangpingName;
        TextView idGysName;
        LinearLayout ll_info;
        TextView id_tk_status;
    }
}
