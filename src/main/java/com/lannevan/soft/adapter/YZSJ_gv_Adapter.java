/*
 * Grid adapter over a list of SkuBean entries, whose cell count equals the list size. Each cell,
 * whatever its position, loads the images of list entries 0, 1 and 2 into its three image views
 * through the application's shared bitmapUtils, skipping any entry past the list's end.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.YZSJ_Bean.DataBean.SkuBean;

import java.util.List;

public class YZSJ_gv_Adapter extends BaseAdapter {

	Context context;
	private List<SkuBean> list;
	private LayoutInflater inflater;

	public YZSJ_gv_Adapter(Context context,List<SkuBean> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero cells, so getView is never asked for one.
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
			convertView = inflater.inflate(R.layout.yz_girditem, null);
			vh = new ViewHodler();
			vh.img1 = (ImageView) convertView.findViewById(R.id.iv_1);
			vh.img2 = (ImageView) convertView.findViewById(R.id.iv_2);
			vh.img3 = (ImageView) convertView.findViewById(R.id.iv_3);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}
		// Writes each bound position to standard output.
		System.out.println("=================="+position);
		// The size checks keep short lists from indexing past the end; with two entries, img3 is
		// left as it was.
		if(list.size()>0){MyApplication.bitmapUtils.display(vh.img1, list.get(0).getImg());
		}
		if(list.size()>1){
			MyApplication.bitmapUtils.display(vh.img2, list.get(1).getImg());
		}
		if(list.size()>2){
			MyApplication.bitmapUtils.display(vh.img3, list.get(2).getImg());
		}
		return convertView;
	}

	class ViewHodler {
		ImageView img1,img2,img3;
	}

}
