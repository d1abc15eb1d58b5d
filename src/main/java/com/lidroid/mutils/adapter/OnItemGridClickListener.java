/*
 * Callback for a click on a grid item, given the item and its position.
 */
package com.lidroid.mutils.adapter;

public interface OnItemGridClickListener<T> {
	void OnItemClick(T item, int position);
}
