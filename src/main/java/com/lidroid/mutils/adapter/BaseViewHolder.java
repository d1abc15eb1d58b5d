/*
 * Base for row holders. The constructor inflates the layout, fills annotated fields through xUtils
 * ViewUtils.inject, and tags the view with the holder so adapters can recover it.
 * prepareData(bean, position) stores the item, then calls the subclass's prepareData to bind it.
 */
package com.lidroid.mutils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;

public abstract class BaseViewHolder<T> {
	protected Context context;
	protected View convertView;
	protected BitmapUtils bitmapUtils;
	protected T bean;
	protected int position;

	public BaseViewHolder(Context context, int layoutId) {
		this.context = context;
		convertView = LayoutInflater.from(context).inflate(layoutId, null);
		ViewUtils.inject(this, convertView);
		// BaseGridAdapter reads the plain tag, BaseListAdapter the tag under the layout id
		convertView.setTag(this);
		convertView.setTag(layoutId, this);
		bitmapUtils = new BitmapUtils(context);
	}

	protected void bitmapInfo(int resId) {
		// One resource serves as both the loading placeholder and the failure image.
		bitmapUtils.configDefaultLoadingImage(resId);
		bitmapUtils.configDefaultLoadFailedImage(resId);
	}

	public View getView() {
		return convertView;
	}

	public void prepareData(T bean, int position) {
		// The fields are set before the abstract prepareData runs, because subclasses read bean
		// and position there.
		this.bean = bean;
		this.position = position;
		prepareData();
	}

	protected abstract void prepareData();
}
