/*
 * List adapter for collected goods built on BaseListAdapter: each row is inflated from
 * collection_a_item and filled by an inner holder whose injected views show a network image, the
 * title, the shop name and a two-decimal price.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.CollectGoodsBean;

import java.text.DecimalFormat;

public class Collection_a_Adapter<T extends CollectGoodsBean> extends BaseListAdapter<T> {
	@Override
	protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
		return new ViewHolder(context, getViewId(bean, position));
	}

	private class ViewHolder extends BaseViewHolder<T> {
		@ViewInject(R.id.collect_name)
		private TextView tv_name;
		@ViewInject(R.id.collect_des)
		private TextView tv_des;
		@ViewInject(R.id.collect_img)
		private ImageView collect_img;
		@ViewInject(R.id.tv_price)
		private TextView tv_price;
		public ViewHolder(Context context, int layoutID) {
			super(context, layoutID);
			// 提供的默认的图像信息
			bitmapInfo(R.drawable.ic_luncher);
		}

		@Override
		protected void prepareData() {
			// XUtils加载网络图片
			bitmapUtils.display(collect_img,
					list.get(position).getSpuimgurl());
			tv_name.setText(String.valueOf(list.get(position).getTitle()));
			tv_des.setText("供应商："+list.get(position).getShopname());
			DecimalFormat df = new DecimalFormat("0.00");
			tv_price.setText("￥"+df.format(list.get(position).getPrice()));
		}
	}


	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	protected int getViewId(T bean, int position) {
		return R.layout.collection_a_item;
	}
	

}
