/*
 * List adapter for collected shops: each row is inflated from collection_b_item and its injected
 * views show the shop image, loaded over the network with a default icon, the shop name and the
 * shop number.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.Collection_shop;

public class Collection_b_Adapter<T extends Collection_shop> extends BaseListAdapter<T> {
	@Override
	protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
		return new ViewHolder(context, getViewId(bean, position));
	}

	private class ViewHolder extends BaseViewHolder<T> {
		@ViewInject(R.id.collect_name)
		private TextView tv_name;
		@ViewInject(R.id.collect_time)
		private TextView tv_time;

		@ViewInject(R.id.collect_img)
		private ImageView collect_img;
		
		public ViewHolder(Context context, int layoutID) {
			super(context, layoutID);
			// 提供的默认的图像信息
			bitmapInfo(R.drawable.ic_luncher);
		}

		@Override
		protected void prepareData() {
			// XUtils加载网络图片
			bitmapUtils.display(collect_img,
					list.get(position).getShopimg());
			// String.valueOf turns a null name into the text "null" instead of throwing.
			tv_name.setText(String.valueOf(list.get(position).getShopname()));
			// The shop number is written into the view injected from collect_time.
			tv_time.setText("供应商编码："+list.get(position).getShopnum());
		}
	}


	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	protected int getViewId(T bean, int position) {
		return R.layout.collection_b_item;
	}
	

}
