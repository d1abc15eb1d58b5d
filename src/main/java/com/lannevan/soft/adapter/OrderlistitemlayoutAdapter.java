/*
 * Binds each order group to one row of orderlistitemlayout, giving it a status label, a single
 * visible button bar out of seven, an order number, and a nested list of items. getView inflates a
 * row and tags a ViewHolder to it once, then calls initializeViews on every bind. initializeViews
 * toggles qxzc and idSqzc from the stored "zc" value, runs showStatus, and hands the row's item
 * list and action views to a new GyslistadapterAdapter. The objects list is cast to
 * List<OrderListBean.DataBean> whatever T is, so callers must pass those beans. statuss is fixed
 * when the adapter is built and steers both the order-number source and the status-9 labels.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.beans.OrderListBean;
import com.lannevan.soft.utils.MyListviewForScrollview;
import com.lannevan.soft.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderlistitemlayoutAdapter<T> extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<T> objects = new ArrayList<T>();
    /**
     * Replaced on every initializeViews call, so it holds the nested adapter of whichever row was
     * bound last.
     */
    private GyslistadapterAdapter adapter;
    private OrderlistirdAdapter grAdapter;
    /**
     * Must not be null, because initializeViews and showStatus call equals on it. "1" shows the
     * group code as the order number, and "4", "5" or "" pick the status-9 label.
     */
    private String statuss;
    String reason;
    Map<Button, String> map;
    Map<String, String> mapN;
    /**
     * Keeps the caller's list itself rather than a copy, so changes made to it show after
     * notifyDataSetChanged.
     */
    public OrderlistitemlayoutAdapter(Context context, List objects, String statuss) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
        this.statuss = statuss;
    }


    public int getCount() {
        return objects.size();
    }

    public T getItem(int i) {
        return objects.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A fresh row gets its ViewHolder once; recycled rows reuse the tagged holder and skip
            // every findViewById.
            view = layoutInflater.inflate(R.layout.orderlistitemlayout, null);
            view.setTag(new ViewHolder(view));
        }
        initializeViews((T) this.getItem(i), (ViewHolder) view.getTag(), i);
        return view;
    }

    private void initializeViews(final T object, final ViewHolder holder, final int position) {
        // When the stored value is empty, neither qxzc nor idSqzc is touched, so a recycled row
        // keeps the visibility it had before.
        String zc =Util.getDataOut(context,"zc");
        if (!TextUtils.isEmpty(zc)) {
            if (zc.equals("zc")) {
                holder.qxzc.setVisibility(View.VISIBLE);
                holder.idSqzc.setVisibility(View.INVISIBLE);
            } else if (TextUtils.isEmpty(zc)||!zc.equals("zc")) {
                // Reached only for a non-empty value other than "zc".
                holder.qxzc.setVisibility(View.INVISIBLE);
                holder.idSqzc.setVisibility(View.VISIBLE);
            }
        }

        map = new HashMap<>();
        mapN = new HashMap<>();
        // position indexes the same list that getCount sizes, so it stays in range.
        List<OrderListBean.DataBean> data = (List<OrderListBean.DataBean>) objects;
        int status = data.get(position).getStatus();
        showStatus(status, holder);
        List<OrderListBean.DataBean.OrderlistBean> orderlist = data.get(position).getOrderlist();
        final String odm = data.get(position).getGcode();
        // Each pass overwrites the text, so the last entry wins: with item codes A, B and C the
        // row shows C. With an empty orderlist the text is never set and a recycled row keeps its
        // old number.
        for (int i = 0; i < orderlist.size(); i++) {
            if (statuss.equals("1")) {
                holder.idDingdanhaoNum.setText("订单号：" + data.get(position).getGcode());
            } else {
                holder.idDingdanhaoNum.setText("订单号：" + orderlist.get(i).getCode());
            }

        }

        // The nested adapter is rebuilt on every bind with this row's items, group code and action
        // views, so it works on the views of the row it belongs to.
        adapter = new GyslistadapterAdapter<>(context, orderlist, odm, holder.idQufukuan, holder.idDfkQuxiaodingdan, holder.idCuidan, holder.idDfhQuxiaodingdan, holder.idSqzc, holder.qxzc, holder.idScdd, holder.idShengqingshouhou, holder.idQuerenshouhuo, holder.idSh, holder.idChakanwuliu, holder.idQrshQpj, statuss, holder.tv_look, holder.id_tel, holder.id_tel1, holder.id_tel2, holder.id_tel3, holder.id_zcgm);
        holder.listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Maps the order status to a label and to which of the seven button bars is shown. Statuses 5,
     * 20 and 21 hide the whole bar; status 9 with any statuss other than "4", "5" or "" (or null
     * statuss), and unlisted codes leave the bars as a recycled row left them.
     */
    private void showStatus(int status, OrderlistitemlayoutAdapter.ViewHolder holder) {
        holder.re_b.setVisibility(View.VISIBLE);
        // Statuses 1 to 4 all share the label and bar of 1.
        if (status == 1 || status == 2 || status == 3 || status == 4) {
            showButton(holder.idLlDfh, holder.idLlDfk, holder.idLlDpj, holder.idLlDsh, holder.idLlQxbtg, holder.idLlYqrsh, holder.idLlYqx);
            holder.idDingdanzhuangtaiTv.setText("待发货");
        } else if (status == 0) {
            holder.idDingdanzhuangtaiTv.setText("待付款");
            showButton(holder.idLlDfk, holder.idLlDfh, holder.idLlDpj, holder.idLlDsh, holder.idLlQxbtg, holder.idLlYqrsh, holder.idLlYqx);
        } else if (status == 5) {
            holder.idDingdanzhuangtaiTv.setText("取消申请中");
            // This branch and the arbitration ones hide re_b; every row is drawn with it shown first.
            holder.re_b.setVisibility(View.INVISIBLE);
        } else if (status == 6) {
            holder.idDingdanzhuangtaiTv.setText("已取消");
            showButton(holder.idLlYqx, holder.idLlQxbtg, holder.idLlDsh, holder.idLlDfh, holder.idLlDfk, holder.idLlDpj, holder.idLlYqrsh);
        } else if (status == 7) {
            holder.idDingdanzhuangtaiTv.setText("取消不通过");
            showButton(holder.idLlQxbtg, holder.idLlDsh, holder.idLlDfh, holder.idLlDfk, holder.idLlDpj, holder.idLlYqrsh, holder.idLlYqx);
        } else if (status == 8) {
            holder.idDingdanzhuangtaiTv.setText("待收货");
            // Nothing in this adapter sets idChakanwuliu visible again, so a row reused after a
            // status-8 order keeps it hidden.
            holder.idChakanwuliu.setVisibility(View.GONE);
            showButton(holder.idLlDsh, holder.idLlDpj, holder.idLlDfh, holder.idLlDfk, holder.idLlQxbtg, holder.idLlYqrsh, holder.idLlYqx);
        } else if (status == 9 && statuss.equals("4")) {
            holder.idDingdanzhuangtaiTv.setText("待评价");
            showButton(holder.idLlYqrsh, holder.idLlDpj, holder.idLlDsh, holder.idLlDfh, holder.idLlDfk, holder.idLlQxbtg, holder.idLlYqx);
        } else if (status == 9 && statuss.equals("5")) {
            holder.idDingdanzhuangtaiTv.setText("商户已收货");
            showButton(holder.idLlYqrsh, holder.idLlDpj, holder.idLlDsh, holder.idLlDfh, holder.idLlDfk, holder.idLlQxbtg, holder.idLlYqx);
        } else if (status == 9 && statuss.equals("")) {
            holder.idDingdanzhuangtaiTv.setText("商户已收货");
            showButton(holder.idLlYqrsh, holder.idLlDpj, holder.idLlDsh, holder.idLlDfh, holder.idLlDfk, holder.idLlQxbtg, holder.idLlYqx);
        } else if (status == 20) {
            holder.idDingdanzhuangtaiTv.setText("仲裁待处理");
            holder.re_b.setVisibility(View.INVISIBLE);
        } else if (status == 21) {
            holder.idDingdanzhuangtaiTv.setText("仲裁已处理");
            holder.re_b.setVisibility(View.INVISIBLE);
        } else if (status == 22) {
            // Status 22 shows the same bar as status 7.
            holder.idDingdanzhuangtaiTv.setText("取消仲裁");
            showButton(holder.idLlQxbtg, holder.idLlDsh, holder.idLlDfh, holder.idLlDfk, holder.idLlDpj, holder.idLlYqrsh, holder.idLlYqx);

        }
    }

    // Shows the first layout and hides the other six.
    private void showButton(LinearLayout idLlDfh, LinearLayout idLlDfk, LinearLayout idLlDpj, LinearLayout idLlDsh,
                            LinearLayout idLlQxbtg, LinearLayout idLlYqrsh, LinearLayout idLlYqx) {
        // Callers pass the bars in different orders, so the parameter names don't match the
        // arguments. Only the position matters: the first argument is shown. INVISIBLE keeps the
        // hidden bars' space in the layout.
        idLlDfh.setVisibility(View.VISIBLE);
        idLlDfk.setVisibility(View.INVISIBLE);
        idLlDpj.setVisibility(View.INVISIBLE);
        idLlDsh.setVisibility(View.INVISIBLE);
        idLlQxbtg.setVisibility(View.INVISIBLE);
        idLlYqrsh.setVisibility(View.INVISIBLE);
        idLlYqx.setVisibility(View.INVISIBLE);

    }

    /**
     * Holds the row's views looked up once by id from orderlistitemlayout. It travels with the row
     * through its tag.
     */
    protected class ViewHolder {
        private TextView id_zcgm;
        /**
         * Nested list that receives the GyslistadapterAdapter in initializeViews.
         */
        private MyListviewForScrollview listview;
        private LinearLayout ll_all;
        private TextView idSqzc, id_tel, id_tel1, id_tel2, id_tel3;

        private TextView idSCddYqx;
        private TextView qxzc;
        private LinearLayout idLlYqx, idLlDfh, idLlQxbtg, idLlYqrsh;
        private TextView idSh, idCuidan, idDfhQuxiaodingdan, idScdd, idDingdanhaoNum;
        private RelativeLayout re_b;
        private TextView idQrshQpj, tv_look;
        private GridView moreGood;
        private TextView idQuerenshouhuo, idChakanwuliu;
        private LinearLayout idLlDsh, idLlDpj, idLlDfk;
        private TextView idQufukuan, idDfkQuxiaodingdan, idShengqingshouhou, idPingjia;
        private TextView idGysName, idShangpingName, idJianshuNum, idDingdanMoeny, idDingdanzhuangtaiTv;
        private ImageView idDingdanIcon;
        private LinearLayout idOneGood;

        public ViewHolder(View view) {
            id_zcgm = view.findViewById(R.id.id_zcgm);
            listview = view.findViewById(R.id.id_item_list);
            ll_all = view.findViewById(R.id.id_all_item);
            qxzc = view.findViewById(R.id.id_qxzc);
            re_b = view.findViewById(R.id.id_all_button);
            idLlYqx = view.findViewById(R.id.id_ll_yqx);
            idSCddYqx = view.findViewById(R.id.id_scddyqx);
            idLlQxbtg = view.findViewById(R.id.id_ll_qxbtg);
            idSqzc = view.findViewById(R.id.id_sqzc);
            idLlYqrsh = view.findViewById(R.id.id_ll_yqrsh);
            idSh = view.findViewById(R.id.id_sh);
            idQrshQpj = view.findViewById(R.id.id_qpj_yq);
            idScdd = view.findViewById(R.id.id_scdd);
            idDingdanhaoNum = view.findViewById(R.id.id_dingdanhao_num);
            idDingdanzhuangtaiTv = view.findViewById(R.id.id_dingdanzhuangtai_tv);
            idOneGood = view.findViewById(R.id.id_one_good);
            idDingdanIcon = view.findViewById(R.id.id_dingdan_icon);
            idShangpingName = view.findViewById(R.id.id_shangping_name);
            idGysName = view.findViewById(R.id.id_gys_name);
            idJianshuNum = view.findViewById(R.id.id_jianshu_num);
            idDingdanMoeny = view.findViewById(R.id.id_dingdan_moeny);
            idLlDfh = view.findViewById(R.id.id_ll_dfh);
            idCuidan = view.findViewById(R.id.id_cuidan);
            idDfhQuxiaodingdan = view.findViewById(R.id.id_dfh_quxiaodingdan);
            idLlDfk = view.findViewById(R.id.id_ll_dfk);
            idQufukuan = view.findViewById(R.id.id_qufukuan);
            idDfkQuxiaodingdan = view.findViewById(R.id.id_dfk_quxiaodingdan);
            idLlDpj = view.findViewById(R.id.id_ll_dpj);
            idPingjia = view.findViewById(R.id.id_pingjia);
            idShengqingshouhou = view.findViewById(R.id.id_shengqingshouhou);
            idLlDsh = view.findViewById(R.id.id_ll_dsh);
            idQuerenshouhuo = view.findViewById(R.id.id_querenshouhuo);
            idChakanwuliu = view.findViewById(R.id.id_chakanwuliu);
            tv_look = view.findViewById(R.id.tv_look);
            id_tel = view.findViewById(R.id.id_tel);
            id_tel1 = view.findViewById(R.id.id_tel1);
            id_tel2 = view.findViewById(R.id.id_tel2);
            id_tel3 = view.findViewById(R.id.id_tel3);
        }
    }
}
