/*
 * Shows shops from YZSJ_Bean data as grid cells of the home_near_gv_item layout, each cell holding
 * a shop image loaded by Glide and the shop name. getView reuses a recycled cell through the
 * ViewHodler in its tag, then binds both views again for the current position.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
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
import com.lannevan.soft.R;
import com.lannevan.soft.beans.YZSJ_Bean;

import java.util.List;

public class Home_YZSJ_Gv_Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * A null list gives a count of zero, but getView reads the list without checks.
	 */
	private List<YZSJ_Bean.DataBean> list;
	Context context;
	
	public Home_YZSJ_Gv_Adapter(Context context, List<YZSJ_Bean.DataBean> list) {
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
		// The position is used as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh=null;
		// A new cell finds its two views once, and a recycled cell takes them from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_near_gv_item, null);
			vh = new ViewHodler();
			vh.img = (ImageView) convertView.findViewById(R.id.home_img_iv);
			vh.tv_name = (TextView) convertView.findViewById(R.id.home_name_tv);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}

		// The image string goes to Glide as it is, with no empty check, so any value uses the
		// launcher-icon placeholder until it loads or fails.
		String icoStr = list.get(position).getImg();
		// High priority and no disk cache: each bind fetches the image again unless Glide already
		// holds it in memory.
		RequestOptions options = new RequestOptions()
				.placeholder(R.drawable.ic_luncher)//加载成功之前占位图
				.error(R.drawable.ic_luncher)//加载错误之后的错误图
				.priority(Priority.HIGH)//指定图片的优先级（优先级高的优先加载）
				.diskCacheStrategy(DiskCacheStrategy.NONE);//指定glide在加载图片之前是否应该尝试 从磁盘中读取图片
		Glide.with(context)
				.load(icoStr)
				.apply(options)
				.into(vh.img);
		// The name is set on every call, so a reused cell never shows the previous shop's name.
		vh.tv_name.setText(list.get(position).getShopname());
		return convertView;
	}
	
	class ViewHodler {
		TextView tv_name;
		ImageView img;
	}
}
