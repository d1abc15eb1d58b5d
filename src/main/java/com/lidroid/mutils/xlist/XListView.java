/*
 * ListView that listens to its own scrolling. When scrolling stops with the last row visible and
 * the row count differs from the last request, it asks the listener for the next page number.
 */
package com.lidroid.mutils.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 分页ListView：滚动到底部时加载下一页
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	private IXListViewListener listener;
	/**
	 * Last page requested; the first load asks for page 2.
	 */
	private int page = 1;
	private int lastCount;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount() != lastCount stops repeat requests at the same end until new rows arrive.
		if (scrollState == SCROLL_STATE_IDLE && listener != null && getCount() > 0
				&& getLastVisiblePosition() == getCount() - 1 && getCount() != lastCount) {
			// Fewer rows than before means the list was replaced, so numbering restarts and the
			// next request is page 2.
			if (getCount() < lastCount) {
				page = 1;
			}
			lastCount = getCount();
			listener.onLoad(++page);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public interface IXListViewListener {
		void onLoad(int page);
	}
}
