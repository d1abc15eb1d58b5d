/*
 * Fills a grid with goods cells from a list of DataBean entries, each cell showing the item's
 * image, name and price. getView reuses the ViewHodler cached in a recycled view's tag and loads
 * the image through the application's shared bitmapUtils.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.TopcnBean.DataBean;

import java.text.DecimalFormat;
import java.util.List;

public class Topcn_Gv_Adapter extends BaseAdapter {

	Context context;
	private List<DataBean> list;
	private LayoutInflater inflater;

	public Topcn_Gv_Adapter(Context context,List<DataBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_good_item, null);
			vh = new ViewHodler();
			vh.name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.price = (TextView) convertView.findViewById(R.id.tv_price);
			vh.img = (ImageView) convertView.findViewById(R.id.iv_image);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}
		MyApplication.bitmapUtils.display(vh.img, list.get(position).getImg());
		vh.name.setText(list.get(position).getName());
		DecimalFormat df = new DecimalFormat("0.00");
		// Puts two fixed decimals after the currency sign, so 12.5 shows as ￥12.50 and 3 as ￥3.00.
		vh.price.setText("￥" + df.format(list.get(position).getPrice()));

		return convertView;
	}

	class ViewHodler {
		ImageView img;
		TextView name, price;
	}

}
