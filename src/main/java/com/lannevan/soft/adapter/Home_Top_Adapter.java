/*
 * Shows a ranked product list as rows of the home_top_item layout, built on the BaseListAdapter
 * and BaseViewHolder classes. loadView creates a ViewHolder for the layout id from getViewId. The
 * holder's annotated fields are bound to views by id, and prepareData fills in the image, name,
 * sales count and price from the inherited list and position. The rank shown is the position plus
 * one, and the first three ranks get their own status image.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.Home_Top_Bean;

import java.text.DecimalFormat;

public class Home_Top_Adapter<T extends Home_Top_Bean> extends BaseListAdapter<T> {

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return list==null?0:list.size();
	}
	
	@Override
	protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
		return new ViewHolder(context, getViewId(bean, position));
	}

	@Override
	protected int getViewId(T bean, int position) {
		// Every position uses the same layout.
		return R.layout.home_top_item;
	}
	
	private class ViewHolder extends BaseViewHolder<T> {

		/**
		 * Each ViewInject annotation ties the field to the view with that id in the row's layout.
		 */
		@ViewInject(R.id.iv_top_img)
		private ImageView iv_top_img;

		@ViewInject(R.id.tv_top_name)
		private TextView tv_name;

		@ViewInject(R.id.tv_top_price)
		private TextView tv_price;

		@ViewInject(R.id.tv_top_xl)
		private TextView tv_top_xl;

		@ViewInject(R.id.img_top_status)
		ImageView iv_status;

		@ViewInject(R.id.tv_top_count)
		TextView tv_top_count;

		

		public ViewHolder(Context context, int layoutID) {
			super(context, layoutID);
			// The launcher icon is passed to the base holder's bitmapInfo call.
			bitmapInfo(R.drawable.ic_luncher);
		}

		@Override
		protected void prepareData() {
			// Prices are shown with two decimals, for example 12 becomes "￥12.00".
			DecimalFormat df   = new DecimalFormat("0.00");
			bitmapUtils.display(iv_top_img,list.get(position).getProimg());
			tv_name.setText(String.valueOf(list.get(position).getProname()));
			tv_top_xl.setText("销量："+ String.valueOf(list.get(position).getSalescount()));
			tv_price.setText("￥"+df.format(list.get(position).getProprice()));


			String s= list.get(position).getOrderby()+"";
			for (int i=0;i<list.size();i++){

			}
			// The rank comes from the position, not from the item's data. Position 0 shows "1"
			// with image t1, and position 7 shows "8" with image t4.
			int po=position+1;
			tv_top_count.setText(""+po);
			System.out.println("--------fspopofsd--------"+po);
			if (po==1){
				iv_status.setImageResource(R.drawable.t1);
			}else if (po==2){
				iv_status.setImageResource(R.drawable.t2);
			}else if (po==3){
				iv_status.setImageResource(R.drawable.t3);
			}else {
				iv_status.setImageResource(R.drawable.t4);
			}


		}
	}

}
