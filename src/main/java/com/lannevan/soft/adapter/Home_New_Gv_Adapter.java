/*
 * Fills grid cells of the home_new_item layout from a HomeSXSGBean list. A recycled cell gets its
 * ViewHodler back from the tag, and a new cell looks up its views once. Glide loads the main
 * image, the shared bitmapUtils loads the title image, and the name, stock and price follow, with
 * the struck-through original shown when a discount is nonzero. Exceptions during binding are
 * printed and logged through LogHandle, and the cell is returned either way.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.HomeSXSGBean;
import com.lannevan.soft.utils.logs.LogHandle;

import java.text.DecimalFormat;
import java.util.List;

public class Home_New_Gv_Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<HomeSXSGBean.DataBean.ListBean> list;
	Context context;

	public Home_New_Gv_Adapter(Context context, List<HomeSXSGBean.DataBean.ListBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() {
		// Calls size on the list directly, so the list passed to the constructor must be non-null
		// here, unlike in getItem.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list!=null?list.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// The position is returned as the id, so the id follows the slot rather than the product.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh=null;
		try {
			// Only a new cell looks up its views; a reused cell keeps whatever was bound before,
			// so each view below is set again on every call.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.home_new_item, null);
				vh = new ViewHodler();
				vh.name = (TextView) convertView.findViewById(R.id.tv_new_name);
				vh.price = (TextView) convertView.findViewById(R.id.tv_new_price);
				vh.img =  (ImageView) convertView.findViewById(R.id.iv_new_img);
				vh.stock =  (TextView) convertView.findViewById(R.id.tv_new_store);
				vh.tv_discount =  (TextView) convertView.findViewById(R.id.tv_new_discount);
				vh.iv_new_titleimg= (ImageView) convertView.findViewById(R.id.iv_new_titleimg);
				convertView.setTag(vh);
			} else {
				vh = (ViewHodler) convertView.getTag();
			}

			// A single formatter serves both prices; "0.00" always gives two decimals, for example
			// 7.5 becomes "7.50".
			DecimalFormat df   = new DecimalFormat("0.00");
			String  img = "";
			if(list.size()>0){
				img = list.get(position).getImg();
			}
			// A null image string throws on equals and control jumps to the catch, leaving the
			// rest of the cell as it was.
			if(img.equals("")){
				// Clearing the view in Glide cancels a load started for the item previously shown
				// in this recycled cell, so that image cannot arrive after the launcher icon is
				// set.
				Glide.with(context).clear(vh.img);
				vh.img.setImageDrawable(null);
	    			vh.img.setBackgroundResource(R.drawable.ic_luncher);
	    		}else {
				String icoStr = list.get(position).getImg();
				RequestOptions options = new RequestOptions()
						.placeholder(R.drawable.ic_luncher)//加载成功之前占位图
						.error(R.drawable.ic_luncher)//加载错误之后的错误图
						.priority(Priority.HIGH)//指定图片的优先级（优先级高的优先加载）
						//指定glide在加载图片之前是否应该尝试 从磁盘中读取图片
						.diskCacheStrategy(DiskCacheStrategy.NONE);
				Glide.with(context)
						.load(icoStr)
						.apply(options)
						.into(vh.img);
	    		}
			// The title image is only bound when non-empty; otherwise it is cleared.
			if(!list.get(position).getTitleimg().equals("")){
			MyApplication.bitmapUtils.display(vh.iv_new_titleimg,list.get(position).getTitleimg());
		}else {
			vh.iv_new_titleimg.setImageDrawable(null);
		}
		if(list.size()>0){
			vh.name.setText(list.get(position).getName());
			vh.stock.setText("库存:" + list.get(position).getStock());

			double discount=list.get(position).getDiscount();
			// A discount of exactly zero hides the second price with INVISIBLE, which keeps its
			// space. For price 15 and discount 11.8, the price reads "￥11.80" and "￥15.00" is
			// shown struck through.
			if(discount==0){
				vh.tv_discount.setVisibility(View.INVISIBLE);
				vh.price.setText("￥"+df.format(list.get(position).getPrice()));
			}else {
				vh.tv_discount.setVisibility(View.VISIBLE);
				vh.tv_discount.setText("￥"+df.format(list.get(position).getPrice()));
				vh.price.setText("￥"+df.format(discount));
				vh.tv_discount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
			}
		}
		}catch (Exception e) {
			// Logged with the tag "index" and this adapter's path so the failing getView can be
			// told apart in the logs.
			e.printStackTrace();
			LogHandle.error("index", "", e, "/Home_New_Gv_Adapter/getView");
		}

		return convertView;
	}
	
	/**
	 * Caches the cell's views in its tag so findViewById runs once per inflated cell.
	 */
	class ViewHodler {
		TextView name, price,tv_discount,stock;
		ImageView img,iv_new_titleimg;
	}
}
