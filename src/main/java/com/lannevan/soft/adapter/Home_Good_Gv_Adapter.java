/*
 * Binds product items from a HomeSXSGBean list into grid cells built from the home_new_item
 * layout. getView reuses a recycled cell through the ViewHodler tag. It loads the main image with
 * Glide and the title image with the application's shared bitmapUtils, then fills in the name, the
 * stock and the price. When a discount is set, the price is shown as a struck-through original
 * next to the discounted price. Any exception while binding is printed and passed to LogHandle,
 * and the cell is still returned.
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

public class Home_Good_Gv_Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Kept as the caller passed it, not copied; a null list gives a count of zero and getItem
	 * returns null.
	 */
	private List<HomeSXSGBean.DataBean.ListBean> list;

	Context context;
	
	public Home_Good_Gv_Adapter(Context context, List<HomeSXSGBean.DataBean.ListBean> list) {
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
		// The position doubles as the id, so an id follows its slot rather than its product when
		// the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh = null;
		try{
			// Only a newly inflated cell looks up its views; a recycled cell gets the same holder
			// back from its tag, so every view below must be set on each call or it keeps the
			// previous item's content.
			if (convertView == null) {
				// With a null parent, the item root's layout params are not resolved against the
				// grid.
				convertView = inflater.inflate(R.layout.home_new_item, null);
				vh = new ViewHodler();
				vh.name = (TextView) convertView.findViewById(R.id.tv_new_name);
				vh.price = (TextView) convertView.findViewById(R.id.tv_new_price);
				vh.img = (ImageView) convertView.findViewById(R.id.iv_new_img);
				vh.tv_stock = (TextView) convertView.findViewById(R.id.tv_new_store);
				vh.tv_discount = (TextView) convertView.findViewById(R.id.tv_new_discount);
				vh.iv_new_titleimg= (ImageView) convertView.findViewById(R.id.iv_new_titleimg);
				convertView.setTag(vh);
			} else {
				vh = (ViewHodler) convertView.getTag();
			}
			String  img = "";
			if(list.size()>0){
				img = list.get(position).getImg();
			}
	    		// For an empty string, clearing the Glide target first cancels any load still
	    		// pending for this recycled view, so a late image cannot replace the launcher-icon
	    		// background set here.
	    		if(img.equals("")){
	    			Glide.with(context).clear(vh.img);
	    			vh.img.setImageDrawable(null);
	    			vh.img.setBackgroundResource(R.drawable.ic_luncher);
	    		}else {
					String icoStr = list.get(position).getImg();
					// The placeholder and error images are both the launcher icon. With
					// DiskCacheStrategy.NONE nothing is written to or read from disk, so each bind
					// downloads again unless Glide's memory cache holds the image.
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
			// The title image is loaded when non-empty; otherwise it is cleared so a recycled cell
			// does not keep the previous item's title image.
			if(!list.get(position).getTitleimg().equals("")){
				MyApplication.bitmapUtils.display(vh.iv_new_titleimg,list.get(position).getTitleimg());
			}else {
				vh.iv_new_titleimg.setImageDrawable(null);
			}

			if(list.size()>0){
				vh.name.setText(list.get(position).getName());
				vh.tv_stock.setText("库存:"+list.get(position).getStock());
				// The "0.00" pattern always gives two decimals and uses DecimalFormat's default
				// HALF_EVEN rounding, for example 3 becomes "3.00" and 0.125 becomes "0.12".
				DecimalFormat df = new DecimalFormat("0.00");
				double discount=list.get(position).getDiscount();

				// A discount of exactly zero means no offer, and the original-price view is hidden
				// with INVISIBLE so it still takes its space. Otherwise, for price 12.5 and
				// discount 9.9, the cell shows "￥9.90" as the price and "￥12.50" struck through.
				if(discount==0){
					vh.tv_discount.setVisibility(View.INVISIBLE);
					vh.price.setText("￥"+ df.format(list.get(position).getPrice()));
				}else {
					vh.tv_discount.setVisibility(View.VISIBLE);
					vh.tv_discount.setText("￥"+ df.format(list.get(position).getPrice()));
					vh.tv_discount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					vh.price.setText("￥"+ df.format(discount));
				}
			}
		}catch (Exception e) {
			// The cell is returned even when binding stops part way, so some of its views may
			// still hold the values of the item last shown in it.
			e.printStackTrace();
			LogHandle.error("index", "", e, "/Home_Good_Gv_Adapter/getView");
		}

		return convertView;
	}
	
	/**
	 * Holds the views found once per inflated cell so that recycled cells skip findViewById.
	 */
	class ViewHodler {
		TextView name, price,tv_discount,tv_stock;
		ImageView img,iv_new_titleimg;
	}
}
