/*
 * Draws a fixed grid of eight entries, each with an icon from images and a label from texts at the
 * same index, plus a count badge on the 天天抢券 entry. The base adapter builds a ViewHolder through
 * loadView and getViewId and calls prepareData for each position. prepareData reads only the two
 * arrays and ttqjCount, not the bean.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;

public class HomeTabAdapter<T> extends BaseListAdapter<T> {
    private Context mContext;

    @Override
    public int getCount() {
        // The count is always eight. images and texts are indexed by position, so both arrays need
        // at least eight entries in matching order.
        return 8;
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
        return new ViewHolder(context, getViewId(bean, position));
    }

    private int[] images = {R.drawable.ttqq, R.drawable.mrqd, R.drawable.gz, R.drawable.slyp,
            R.drawable.cj, R.drawable.lft, R.drawable.dgdr, R.drawable.jfdh};

    private String[] texts = {"天天抢券", "每日签到", "关注", "实力优品", "分类", "量贩团", "订购达人", "预售"};


    @Override
    protected int getViewId(T bean, int position) {
        return R.layout.home_tab_item;
    }

    private int ttqjCount = 0;//天天抢券的数量

    /**
     * The value is only stored here; the badge changes the next time prepareData runs for that
     * cell.
     */
    public void setTtqjCount(int ttqjCount) {
        this.ttqjCount = ttqjCount;
    }

    private class ViewHolder extends BaseViewHolder<T> {
        @ViewInject(R.id.tv_home_tab_item)
        private TextView tv_home_tab_item;
        @ViewInject(R.id.iv_home_tab_item)
        private ImageView iv_home_tab_item;
        @ViewInject(R.id.iv_home_tab_item_tv)//天天抢券的数量角标
        private TextView iv_home_tab_item_tv;


        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_luncher);
            mContext = context;
        }

        @Override
        protected void prepareData() {
            tv_home_tab_item.setText(texts[position]);
            iv_home_tab_item.setImageResource(images[position]);
            // The badge is tied to the label text, not the index, and shows the count only when it
            // is above zero. Every other cell hides its badge, so a reused view shows no stale
            // count.
            if ("天天抢券".equals(texts[position])) {
                if (ttqjCount > 0) {
                    iv_home_tab_item_tv.setText(String.valueOf(ttqjCount));
                    iv_home_tab_item_tv.setVisibility(View.VISIBLE);
                } else {
                    iv_home_tab_item_tv.setVisibility(View.GONE);
                }
            } else {
                iv_home_tab_item_tv.setVisibility(View.GONE);
            }
        }
    }
}
