/*
 * Fills grid cells of the home_good_item layout from a HomeSXSGBean list, reusing recycled cells
 * through the ViewHodler stored in each cell's tag. Glide loads the main image and the shared
 * bitmapUtils loads the title image. The name and stock follow, and then a price that shows a
 * struck-through original when the item's discount is nonzero. A failure while binding is printed
 * and logged through LogHandle, and the cell is still returned.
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

public class Home_SXSG_Gv_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * A null list gives a count of zero and getItem returns null.
	 */
	private List<HomeSXSGBean.DataBean.ListBean> list;
	Context context;
	
	public Home_SXSG_Gv_Adapter(Context context, List<HomeSXSGBean.DataBean.ListBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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
		// The position serves as the id, so ids change meaning when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh = null;
		try{
			// New cells find their views once; recycled cells reuse the holder and must have every
			// view set again below.
			if (convertView == null) {
				// The view ids come from home_good_item and differ from the other grid adapters'
				// ids, so the holder fields must match this layout.
				convertView = inflater.inflate(R.layout.home_good_item, null);
				vh = new ViewHodler();
				vh.name = (TextView) convertView.findViewById(R.id.tv_name);
				vh.price = (TextView) convertView.findViewById(R.id.tv_price);
				vh.img = (ImageView) convertView.findViewById(R.id.iv_image);
				vh.iv_new_titleimg= (ImageView) convertView.findViewById(R.id.iv_new_titleimg);
				vh.tv_discount= (TextView) convertView.findViewById(R.id.tv_good_discount);
				vh.stock = (TextView) convertView.findViewById(R.id.tv_good_store);
				convertView.setTag(vh);
				
			} else {
				vh = (ViewHodler) convertView.getTag();
			}
			String  img = "";
			if(list.size()>0){
				img = list.get(position).getImg();
			}
	    		// An empty string shows the launcher icon as background. The clear call first
	    		// cancels any pending Glide load for this reused view so it cannot overwrite the
	    		// icon later.
	    		if(img.equals("")){
	    			Glide.with(context).clear(vh.img);
	    			vh.img.setImageDrawable(null);
	    			vh.img.setBackgroundResource(R.drawable.ic_luncher);
	    		}else {
					String icoStr = list.get(position).getImg();
					// The launcher icon serves as both placeholder and error image, and with no
					// disk cache a bind downloads again unless the image is in memory.
					RequestOptions options = new RequestOptions()
							.placeholder(R.drawable.ic_luncher)
							.error(R.drawable.ic_luncher)
							.priority(Priority.HIGH)
							.diskCacheStrategy(DiskCacheStrategy.NONE);
					Glide.with(context)
							.load(icoStr)
							.apply(options)
							.into(vh.img);
	    		}
			// Cleared when empty, so a reused cell does not keep a previous title image.
			if(!list.get(position).getTitleimg().equals("")){
				MyApplication.bitmapUtils.display(vh.iv_new_titleimg,list.get(position).getTitleimg());
			}else {
				vh.iv_new_titleimg.setImageDrawable(null);
			}

			// Unlike the earlier image step, these lines have no list.size() check and read the
			// item at the position directly.
			vh.name.setText(list.get(position).getName());
			vh.stock.setText("库存:"+list.get(position).getStock());

			DecimalFormat df   = new DecimalFormat("0.00");
			// A zero discount hides the original-price view but keeps its space. For price 8 and
			// discount 6.5, the price shows "￥6.50" and "￥8.00" is struck through.
			if(list.get(position).getDiscount()==0){
				vh.tv_discount.setVisibility(View.INVISIBLE);
				vh.price.setText("￥"+df.format(list.get(position).getPrice()));
			}else {
				vh.tv_discount.setVisibility(View.VISIBLE);
				vh.tv_discount.setText("￥"+df.format(list.get(position).getPrice()));
				vh.tv_discount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				vh.price.setText("￥"+df.format(list.get(position).getDiscount()));
			}
		}catch (Exception e) {
			// After a failure the cell is still returned, so views not yet set may show the
			// previous item's data.
			e.printStackTrace();
			LogHandle.error("index", "", e, "/Home_SXSG_Gv_Adapter/getView");
		}
		return convertView;
	}
	
	/**
	 * Holds the views of one inflated cell so that reuse skips the lookups.
	 */
	class ViewHodler {
		TextView name, price,tv_discount,stock;
		ImageView img,iv_new_titleimg;
	}
}
