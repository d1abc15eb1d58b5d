/*
 * Fills an order list in which each row shows one order group, its order number, a status label, a
 * row of action panels and a nested list of its orders. The status string given at construction,
 * together with each item's numeric status, decides the label text, whether the settle button
 * appears and which of seven action panels stays visible. getView inflates or reuses a row and
 * passes its ViewHolder to initializeViews. initializeViews resets shared views, applies the
 * status rules through showStatus and attaches a fresh LousListItemAdapter. The holder field is
 * rewritten on every getView call and setVisibility works on it, so that helper only affects the
 * row being bound at that moment.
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
import com.lannevan.soft.beans.LousBean;
import com.lannevan.soft.utils.MyListviewForScrollview;
import com.lannevan.soft.utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LousListAdapter extends BaseAdapter {

	private Context context;
	private List<LousBean.DataBean> mList;
	/**
	 * Holder of the row currently being bound; setVisibility reads it, so it only holds the right
	 * row during a getView call.
	 */
	private ViewHolder holder;
	/**
	 * List-level status compared as a string with each item's numeric status; it must not be null,
	 * since equals is called on it.
	 */
	private String statuss;
	Map<Button, String> map;
	Map<String,String> mapN;

	public LousListAdapter(Context context, List<LousBean.DataBean> list,
			String status) {
		this.mList = list;
		this.context = context;
		this.statuss = status;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.louslistitemlayout, null);
			holder.listview = (MyListviewForScrollview) view
					.findViewById(R.id.id_item_list);
			holder.ll_all = (LinearLayout) view.findViewById(R.id.id_all_item);
			holder.qxzc = (TextView) view.findViewById(R.id.id_qxzc);
			holder.re_b = (RelativeLayout) view.findViewById(R.id.id_all_button);
			holder.idLlYqx = (LinearLayout) view.findViewById(R.id.id_ll_yqx);
			holder.idSCddYqx = (TextView) view.findViewById(R.id.id_scddyqx);
			holder.idLlQxbtg = (LinearLayout) view.findViewById(R.id.id_ll_qxbtg);
			holder.idSqzc = (TextView) view.findViewById(R.id.id_sqzc);
			holder.idLlYqrsh = (LinearLayout) view.findViewById(R.id.id_ll_yqrsh);
			holder.idSh = (TextView) view.findViewById(R.id.id_sh);
			holder.idQrshQpj = (TextView) view.findViewById(R.id.id_qpj_yq);
			holder.idScdd = (TextView) view.findViewById(R.id.id_scdd);
			holder.idDingdanhaoNum = (TextView) view.findViewById(R.id.id_dingdanhao_num);
			holder.idDingdanzhuangtaiTv = (TextView) view.findViewById(R.id.id_dingdanzhuangtai_tv);
			holder.idOneGood = (LinearLayout) view.findViewById(R.id.id_one_good);
			holder.idDingdanIcon = (ImageView) view.findViewById(R.id.id_dingdan_icon);
			holder.idShangpingName = (TextView) view.findViewById(R.id.id_shangping_name);
			holder.idGysName = (TextView) view.findViewById(R.id.id_gys_name);
			holder.idJianshuNum = (TextView) view.findViewById(R.id.id_jianshu_num);
			holder.idDingdanMoeny = (TextView) view.findViewById(R.id.id_dingdan_moeny);
			holder.idLlDfh = (LinearLayout) view.findViewById(R.id.id_ll_dfh);
			holder.idCuidan = (TextView) view.findViewById(R.id.id_cuidan);
			holder.idDfhQuxiaodingdan = (TextView) view.findViewById(R.id.id_dfh_quxiaodingdan);
			holder.idLlDfk = (LinearLayout) view.findViewById(R.id.id_ll_dfk);
			holder.idQufukuan = (TextView) view.findViewById(R.id.id_qufukuan);
			holder.idDfkQuxiaodingdan = (TextView) view.findViewById(R.id.id_dfk_quxiaodingdan);
			holder.idLlDpj = (LinearLayout) view.findViewById(R.id.id_ll_dpj);
			holder.idPingjia = (TextView) view.findViewById(R.id.id_pingjia);
			holder.idShengqingshouhou = (TextView) view.findViewById(R.id.id_shengqingshouhou);
			holder.idLlDsh = (LinearLayout) view.findViewById(R.id.id_ll_dsh);
			holder.idQuerenshouhuo = (TextView) view.findViewById(R.id.id_querenshouhuo);
			holder.idChakanwuliu = (TextView) view.findViewById(R.id.id_chakanwuliu);
			holder.tv_look = (TextView) view.findViewById(R.id.tv_look);
			holder.id_tel=(TextView) view.findViewById(R.id.id_tel);
			holder.id_tel1=(TextView) view.findViewById(R.id.id_tel1);
			holder.id_tel2=(TextView) view.findViewById(R.id.id_tel2);
			holder.id_tel3=(TextView) view.findViewById(R.id.id_tel3);
			holder.id_bt_jiesuan=(TextView) view.findViewById(R.id.id_bt_jiesuan);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The tag holds the same holder just stored in the field, so initializeViews and
		// setVisibility both act on one row.
		initializeViews((ViewHolder) view.getTag(), position);
		return view;
	}

	private void initializeViews(ViewHolder holder, final int position) {
		// Reset first, because showStatus hides this bar for some statuses and a reused row would
		// otherwise stay hidden.
		holder.re_b.setVisibility(View.VISIBLE);
		// A stored value of "zc" shows qxzc and hides idSqzc, any other non-empty value does the
		// reverse, and an empty value leaves both as they were.
		String zc = Util.getDataOut(context, "zc");
		if (!TextUtils.isEmpty(zc)) {
			if (zc.equals("zc")) {
				holder.qxzc.setVisibility(View.VISIBLE);
				holder.idSqzc.setVisibility(View.INVISIBLE);
			} else if (TextUtils.isEmpty(zc) || !zc.equals("zc")) {
				holder.qxzc.setVisibility(View.INVISIBLE);
				holder.idSqzc.setVisibility(View.VISIBLE);
			}
		}
		map=new HashMap<>();
		mapN=new HashMap<>();
		List<LousBean.DataBean> data = mList;
		// The settle button appears only for list status "4", "0" or "6" with item status 9 or 11.
		// In that case all seven panels are first set GONE, and showStatus may make one visible
		// again.
		if(statuss.equals("4")||statuss.equals("0")||statuss.equals("6")){
			if(data.get(position).getStatus()==9 || data.get(position).getStatus()==11){
				holder.id_bt_jiesuan.setVisibility(View.VISIBLE);
				setVisibility();
			}else{
				holder.id_bt_jiesuan.setVisibility(View.GONE);

			}
		}else{
			holder.id_bt_jiesuan.setVisibility(View.GONE);

		}
		// Runs after the settle check, so any showButton call here overrides the GONE panels set
		// by setVisibility.
		showStatus(data.get(position).getStatus(),holder);
		List<LousBean.DataBean.OrderlistBean> orderlist = data.get(position).getOrderlist();
		String odm = data.get(position).getGcode();
		// Each pass overwrites the same text, so the last order's code wins. With list status "4"
		// the group code is shown instead, and an empty order list leaves the previous text.
		for (int i = 0; i < orderlist.size(); i++) {
			if(statuss.equals("4")){
				holder.idDingdanhaoNum.setText("订单号："+data.get(position).getGcode());
			}else{
				holder.idDingdanhaoNum.setText("订单号："+orderlist.get(i).getCode());
			}
		}
		// A new item adapter is built on every bind and receives the orders, the group code, the
		// list status and this row's action views.
		LousListItemAdapter adapter = new LousListItemAdapter(context,
				orderlist, odm, statuss, holder.idQufukuan,
				holder.idDfkQuxiaodingdan, holder.idCuidan,
				holder.idDfhQuxiaodingdan, holder.idSqzc, holder.qxzc,holder.idScdd,
				holder.idShengqingshouhou, holder.idQuerenshouhuo,holder.idSh,holder.idChakanwuliu,
				holder.idQrshQpj, statuss, holder.tv_look, holder.id_tel,holder.id_tel1,holder.id_tel2,holder.id_tel3,holder.id_bt_jiesuan);
		holder.listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	/**
	 * Branches are tested in order and the first match wins, so status 11 with list status "0" is
	 * handled before the later status 11 branches. For example, status 9 with list status "6" sets
	 * its label, shows idLlYqrsh through showButton, hides idQrshQpj and shows idScdd. A status
	 * that matches no branch, such as 10, leaves the label text and panel visibility unchanged.
	 */
	private void showStatus(int status, ViewHolder holder) {
		// Statuses 1 to 4 leave idLlDfh as the only visible panel.
		if (status == 1 || status == 2 || status == 3 || status == 4) {
			showButton(holder.idLlDfh, holder.idLlDfk, holder.idLlDpj, holder.idLlDsh,
					holder.idLlQxbtg, holder.idLlYqrsh, holder.idLlYqx);
			holder.idDingdanzhuangtaiTv.setText("待发货");
		} else if(statuss.equals("0") && status== 11){
			holder.idDingdanzhuangtaiTv.setText("结算未付款");
			// Status 11 with list status "0", "4" or "6" relabels the settle button, which
			// initializeViews has already made visible for these cases.
			holder.id_bt_jiesuan.setText("去付款");
		}else if(statuss.equals("0") && status== 12){
			holder.idDingdanzhuangtaiTv.setText("结算已付款");
			holder.re_b.setVisibility(View.GONE);
		} else if (status == 13) {
			showButton(holder.idLlDfk, holder.idLlDfh, holder.idLlDpj, holder.idLlDsh,
					holder.idLlQxbtg, holder.idLlYqrsh, holder.idLlYqx);
			holder.idQufukuan.setVisibility(View.GONE);
			holder.idDingdanzhuangtaiTv.setText("待确认");
		} else if (status == 5) {
			holder.idDingdanzhuangtaiTv.setText("取消申请中");
			// INVISIBLE keeps the bar's space, while statuses 6 and 12 use GONE, which collapses
			// it.
			holder.re_b.setVisibility(View.INVISIBLE);
		} else if (status == 6) {
			holder.idDingdanzhuangtaiTv.setText("已取消");
			holder.re_b.setVisibility(View.GONE);
		} else if (status == 7) {
			holder.idDingdanzhuangtaiTv.setText("取消不通过");
			showButton(holder.idLlQxbtg, holder.idLlDsh, holder.idLlDfh,
					holder.idLlDfk, holder.idLlDpj, holder.idLlYqrsh,
					holder.idLlYqx);
		} else if (status == 8) {
			holder.idDingdanzhuangtaiTv.setText("待收货");
			showButton(holder.idLlDsh, holder.idLlDpj, holder.idLlDfh,
					holder.idLlDfk, holder.idLlQxbtg, holder.idLlYqrsh,
					holder.idLlYqx);
		} else if (status == 9 && statuss.equals("4")) {
			holder.idDingdanzhuangtaiTv.setText("已收货");
			holder.id_bt_jiesuan.setText("去结算");

		} else if (status == 9 && statuss.equals("0")) {
			holder.idDingdanzhuangtaiTv.setText("已收货");
			holder.id_bt_jiesuan.setText("去结算");
		} else if (status == 9 && statuss.equals("3")) {
			holder.idDingdanzhuangtaiTv.setText("待评价");
			showButton(holder.idLlYqrsh, holder.idLlDpj, holder.idLlDsh,
					holder.idLlDfh, holder.idLlDfk, holder.idLlQxbtg,
					holder.idLlYqx);

		} else if (status == 9 && statuss.equals("5")) {
			holder.idDingdanzhuangtaiTv.setText("商户已收货");
			showButton(holder.idLlYqrsh, holder.idLlDpj, holder.idLlDsh,
					holder.idLlDfh, holder.idLlDfk, holder.idLlQxbtg,
					holder.idLlYqx);
		} else if (status == 9 && statuss.equals("")) {
			holder.idDingdanzhuangtaiTv.setText("商户已收货");
			showButton(holder.idLlYqrsh, holder.idLlDpj, holder.idLlDsh,
					holder.idLlDfh, holder.idLlDfk, holder.idLlQxbtg,
					holder.idLlYqx);
		}else if (status == 9 && statuss.equals("6")) {
			holder.idDingdanzhuangtaiTv.setText("已收货");
			showButton(holder.idLlYqrsh, holder.idLlDpj, holder.idLlDsh,
					holder.idLlDfh, holder.idLlDfk, holder.idLlQxbtg,
					holder.idLlYqx);
			holder.idQrshQpj.setVisibility(View.GONE);
			holder.idScdd.setVisibility(View.VISIBLE);
		}else if (status == 11 && statuss.equals("4")) {
			holder.idDingdanzhuangtaiTv.setText("结算未付款");
			holder.id_bt_jiesuan.setText("去付款");
		}else if (status == 11 && statuss.equals("6")) {
			holder.idDingdanzhuangtaiTv.setText("结算未付款");
			holder.id_bt_jiesuan.setText("去付款");
		} else if (status == 11 && statuss.equals("3")) {
			holder.idDingdanzhuangtaiTv.setText("结算未付款");
			showButton(holder.idLlYqrsh, holder.idLlDpj, holder.idLlDsh,
					holder.idLlDfh, holder.idLlDfk, holder.idLlQxbtg,
					holder.idLlYqx);
		} else if (status == 12 && statuss.equals("4")) {
			holder.idDingdanzhuangtaiTv.setText("结算已付款");
			holder.re_b.setVisibility(View.GONE);
		}else if (status == 12 && statuss.equals("6")) {
			holder.idDingdanzhuangtaiTv.setText("结算已付款");
			holder.re_b.setVisibility(View.GONE);
		} else if (status == 12 && statuss.equals("3")) {
			holder.idDingdanzhuangtaiTv.setText("结算已付款");
			showButton(holder.idLlYqrsh, holder.idLlDpj, holder.idLlDsh,
					holder.idLlDfh, holder.idLlDfk, holder.idLlQxbtg,
					holder.idLlYqx);
		}else if(status == 20){
			holder.idDingdanzhuangtaiTv.setText("仲裁待处理");
			// Statuses 20 and 21 remove every panel and show only the label.
			setVisibility();
		}else if(status == 21){
			holder.idDingdanzhuangtaiTv.setText("仲裁已处理");
			setVisibility();
		}else if(status == 22){
			holder.idDingdanzhuangtaiTv.setText("取消仲裁");
			showButton(holder.idLlQxbtg, holder.idLlDsh, holder.idLlDfh,
					holder.idLlDfk, holder.idLlDpj, holder.idLlYqrsh,
					holder.idLlYqx);
		}
	}

	/**
	 * 按钮初始化
	 */
	private void showButton(LinearLayout l1, LinearLayout l2,
			LinearLayout l3, LinearLayout l4, LinearLayout l5,
			LinearLayout l6, LinearLayout l7) {
		// The first argument becomes visible and the other six become INVISIBLE, so they still
		// take layout space; the argument order decides which panel shows.
		l1.setVisibility(View.VISIBLE);
		l2.setVisibility(View.INVISIBLE);
		l3.setVisibility(View.INVISIBLE);
		l4.setVisibility(View.INVISIBLE);
		l5.setVisibility(View.INVISIBLE);
		l6.setVisibility(View.INVISIBLE);
		l7.setVisibility(View.INVISIBLE);
	}

	private void setVisibility() {
		// Works on the holder field, not a parameter, and GONE removes all seven panels from the
		// layout, unlike the INVISIBLE used by showButton.
		holder.idLlQxbtg.setVisibility(View.GONE);
		holder.idLlDsh.setVisibility(View.GONE);
		holder.idLlDfh.setVisibility(View.GONE);
		holder.idLlDfk.setVisibility(View.GONE);
		holder.idLlDpj.setVisibility(View.GONE);
		holder.idLlYqrsh.setVisibility(View.GONE);
		holder.idLlYqx.setVisibility(View.GONE);
	}

	/**
	 * Views of one row, looked up once when the row is inflated and then stored as the row's tag.
	 */
	public class ViewHolder {
		MyListviewForScrollview listview;
		LinearLayout ll_all, idLlYqx, idLlQxbtg, idLlYqrsh, idOneGood,
				idLlDfh, idLlDfk, idLlDpj, idLlDsh;
		TextView qxzc, idSCddYqx, idSqzc, idScdd, idSh, idDingdanhaoNum, idDingdanzhuangtaiTv, idShangpingName,
				idGysName, idJianshuNum, idDingdanMoeny, idCuidan,
				idDfhQuxiaodingdan, idQufukuan, idDfkQuxiaodingdan, idPingjia,
				idShengqingshouhou, idQuerenshouhuo, idChakanwuliu,id_tel,
				id_tel1,id_tel2,id_tel3,id_bt_jiesuan,tv_look, idQrshQpj, idGongyinshangName;
		ImageView idDingdanIcon;
		GridView moreGood;
		RelativeLayout re_b;
	}

}
