/*
 * Lists platform coupons for the CombinationUI package screen and lets the user pick one. Each row
 * shows the coupon name, face value, usage rule and a validity range cut to its date parts.
 * Checking a row's box marks that coupon selected and clears the others, copies its face value,
 * shop id and coupon id into fields of the screen and shows the discounted package price.
 * Unchecking clears every selection and restores the full price.
 */
package com.lannevan.soft.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.beans.Shop_CouponBean;
import com.lannevan.soft.ui.mall.CombinationUI;

import java.text.DecimalFormat;
import java.util.List;

public class CombinationCoupon_a_Adapter extends BaseAdapter {
	DecimalFormat df=new DecimalFormat("0.00");
	private List<Shop_CouponBean.DataBean.PlatCouponBean> list;
	private LayoutInflater inflater;
	CombinationUI context;
	public CombinationCoupon_a_Adapter(CombinationUI context, List<Shop_CouponBean.DataBean.PlatCouponBean> list) {
		this.context=context;
		this.list=list;
		inflater= LayoutInflater.from(context);
	}
	/**
	 * If position is not yet selected it becomes selected and every other coupon is cleared; if it
	 * already was, all flags stay as they are. The list is redrawn either way.
	 */
	public void select(int position){
		if(!list.get(position).isSelected()){
			list.get(position).setSelected(true);
			for (int i = 0; i < list.size(); i++) {
				if (i != position) {
					list.get(i).setSelected(false);
				}
			}
		}
		notifyDataSetChanged();
	}
	/**
	 * Clears the selection flag on every coupon, used when a checked box is unchecked.
	 */
	public void isselect(){
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setSelected(false);
		}
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list!=null?list.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler vh;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.shop_coupon_item,null);
			vh = new ViewHodler();
			vh.tv_name = (TextView)convertView.findViewById(R.id.tv_sp_name);
			vh.tv_price = (TextView)convertView.findViewById(R.id.tv_sp_price);
			vh.tv_faluce = (TextView)convertView.findViewById(R.id.tv_sp_faluve);
			vh.tv_time = (TextView)convertView.findViewById(R.id.tv_sp_time);
			vh.radioBtn = (CheckBox)convertView.findViewById(R.id.rb_select);
			convertView.setTag(vh);
		}else{
			vh=(ViewHodler)convertView.getTag();
		}
		final ViewHodler finalVh = vh;
		finalVh.radioBtn.setChecked(list.get(position).isSelected());
		finalVh.tv_name.setText(list.get(position).getCouponname());
		finalVh.tv_price.setText("￥"+list.get(position).getFacevalue());
		// The type is compared as text: 0 means no minimum spend, 1 means usable once the
		// full-reduction amount is reached, and any other value leaves the text as it was.
		String conpontype=list.get(position).getCoupontype()+"";
		//判断优惠券使用情况 0使用不限制金额1满金额使用
		if(conpontype.equals("0")){
			finalVh.tv_faluce.setText("不限金额");
		}else if(conpontype.equals("1")){
			finalVh.tv_faluce.setText("满"+ list.get(position).getFullreductionvalue()+"使用");
		}
		String gettime=list.get(position).getGettime();
		// Each time string must contain a space and only the part before the first one is kept, so
		// "A B" becomes "A"; with no space, indexOf gives -1 and substring throws.
		String strtime=gettime.substring(0,gettime.indexOf(" "));
		String outtime=list.get(position).getOuttime();
		String strout=outtime.substring(0,outtime.indexOf(" "));
		finalVh.tv_time.setText(strtime+"-"+strout);
		finalVh.radioBtn.setOnClickListener(new View.OnClickListener() {
			@Override
				public void onClick(View v) {
				// The box has already toggled when onClick runs, so isChecked reports the state
				// the click produced.
				if(finalVh.radioBtn.isChecked()){
					select(position);
					//优惠券面值
					String couprice=list.get(position).getFacevalue()+"";
					context.mDelmoney=String.valueOf(couprice);
					context.ShopId=list.get(position).getShopid();
					context.Couponid=list.get(position).getCouponid();
					//可用优惠券显示部分
					context.yhq_zh_down.setVisibility(View.VISIBLE);
					//判断优惠券的面值大于商品的价格
					if(context.gpBean.getPackagePrice()-Double.parseDouble(context.mDelmoney)>=0){
						context.price.setText(context.gpBean.getPackagePrice()-Double.parseDouble(context.mDelmoney)+"");
					}else{
						context.price.setText("0");
					}

				}else{
					// Resets the screen's coupon state to none: zero discount, shop id -1, coupon
					// id 0, a hidden coupon panel, empty coupon text and the full package price.
					isselect();
					context.mDelmoney="0";
					context.ShopId=-1;
					context.Couponid=0;
					context.yhq_zh_down.setVisibility(View.GONE);
					context. shopcarcon_coupon.setText("");
					context. price.setText(context.gpBean.getPackagePrice()+"");
				}
			}
		});
		notifyDataSetChanged();
		return convertView;
	}
	class ViewHodler{
		CheckBox radioBtn;
		private TextView tv_price,tv_name,tv_time,tv_faluce;
	}
}
