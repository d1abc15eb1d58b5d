/*
 * Shows picked images as square grid cells with a delete button, plus a trailing add tile while
 * fewer than three images are held. The caller fills the public imglist, and getCount and getView
 * both derive the add tile's position from its size. Deleting a cell tells the DelImgsCallBack
 * first, then removes the image and redraws.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.utils.CommonUtils;
import com.lannevan.soft.utils.ImageItem;
import com.lannevan.soft.utils.other.DelImgsCallBack;

import java.util.ArrayList;
import java.util.List;

public class UploadImgGridExAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private boolean shape;
	/**
	 * Starts at -1 and is only stored and returned here.
	 */
	private int selectedPosition = -1;
	public List<ImageItem> imglist = new ArrayList<>();
	Context c;
	public DelImgsCallBack delcallBack;

	public List<ImageItem> getImglist() {
		return imglist;
	}

	public UploadImgGridExAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		c = context;
		// The context must implement DelImgsCallBack, or this cast throws ClassCastException.
		delcallBack = (DelImgsCallBack) context;
	}

	/**
	 * Counts the images plus one for the add tile, capped at three cells: 0 images give 1 cell, 2
	 * give 3, and 3 give 3 with no add tile.
	 */
	public int getCount() {
		if (imglist.size() == 3) {
			return 3;
		}
		return (imglist.size() + 1);
	}

	public Object getItem(int arg0) {
		return arg0;
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void refresh() {
		notifyDataSetChanged();
		notifyDataSetInvalidated();
	}

	/**
	 * ListView Item设置
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final int p = position;
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_img_item, parent,
					false);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView
					.findViewById(R.id.item_grida_image);
			holder.delete_img = (ImageView) convertView
					.findViewById(R.id.delete);
			holder.rel = (RelativeLayout) convertView.findViewById(R.id.rel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Fits three square cells per row from the screen width less 38dp. If 38dp converts to
		// 114px on a 1080px screen, each side is (1080-114)/3 = 322px.
		int width = (MyApplication.getScreenWidth() - CommonUtils.dip2px(c, 38)) / 3;
		ViewGroup.LayoutParams params = holder.rel.getLayoutParams();
		params.width = width;
		params.height = width;
		// The cell right after the last image is the add tile, so it gets no delete button.
		if (position == imglist.size()) {
			holder.image.setImageBitmap(BitmapFactory.decodeResource(
					c.getResources(), R.drawable.add));
			holder.delete_img.setVisibility(View.GONE);
		} else {
			holder.image.setImageBitmap(imglist.get(position).getBitmap());
			holder.delete_img.setVisibility(View.VISIBLE);
		}
		// p is the position at bind time. After a removal, notifyDataSetChanged rebinds the cells,
		// so each listener gets its new index.
		holder.delete_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (delcallBack != null) {
					// The callback receives the image before it is removed from the list.
					delcallBack.delcallback(imglist.get(p));
				}
				imglist.remove(p);
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	public class ViewHolder {
		public ImageView image;
		public ImageView delete_img;
		RelativeLayout rel;
	}
}
