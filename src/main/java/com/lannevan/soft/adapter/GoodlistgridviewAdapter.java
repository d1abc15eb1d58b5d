/*
 * Binds each GoodListBean.DataBean in the inherited list to a grid cell of
 * R.layout.goodlistgridview, showing name, price, sales count, lot number, main image and an
 * optional tag image. The base adapter builds a ViewHolder through loadView and getViewId and then
 * calls prepareData, which reads the holder's bean. Tapping a cell opens the bundled
 * ProductDetails.html page in NearShopWebUI with the item id and the stored token.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.mutils.adapter.BaseListAdapter;
import com.lidroid.mutils.adapter.BaseViewHolder;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.GoodListBean;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.utils.Util;

import java.util.HashMap;
import java.util.Map;

public class GoodlistgridviewAdapter<T extends GoodListBean.DataBean> extends BaseListAdapter<T> {
    /**
     * This field is read when a cell is tapped, not when it is bound. A value set through
     * setYsTypeData therefore also reaches listeners that are already attached.
     */
    private int isYsType = 0;
    @Override
    public int getCount() {
        // A null list counts as empty, so no cells are requested before data has been set.
        return list == null ? 0 : list.size();
    }

    @Override
    protected BaseViewHolder<T> loadView(Context context, T bean, int position) {
        return new ViewHolder(context, getViewId(bean, position));
    }

    public void setYsTypeData(int ytype) {
        isYsType = ytype;
    }

    @Override
    protected int getViewId(T bean, int position) {
        return R.layout.goodlistgridview;
    }

    private class ViewHolder extends BaseViewHolder<T> {

        @ViewInject(R.id.id_icon)
        private ImageView idIcon;
        @ViewInject(R.id.id_name)
        private TextView idName;
        @ViewInject(R.id.id_price)
        private TextView idPrice;
        @ViewInject(R.id.id_lotnum)
        TextView id_lotnum;
        @ViewInject(R.id.id_xiaoliang)
        TextView xiaoliang;
        @ViewInject(R.id.id_list_gv)
        private LinearLayout ll_list;
        @ViewInject(R.id.iv_new_titleimg)
        ImageView iv_new_titleimg;

        public ViewHolder(Context context, int layoutID) {
            super(context, layoutID);
            bitmapInfo(R.drawable.ic_launcher);
        }

        @Override
        protected void prepareData() {
            idName.setText(bean.getName());
            idPrice.setText("￥" + bean.getPrice());
            xiaoliang.setText("销量:" + bean.getSalescount());
            id_lotnum.setText("批号: " + bean.getLotnum());
            bean.getId();
            // The map is created on every bind and captured by the listener, so the id it sends
            // belongs to the bean most recently bound to this holder.
            final Map<LinearLayout, Integer> mapId = new HashMap<LinearLayout, Integer>();
            mapId.put(ll_list, bean.getId());
            BitmapUtils bmu = new BitmapUtils();
            String imgurl = bean.getImgurl();

            // An empty url sets a placeholder background behind the icon. display is still called
            // with the url afterwards.
            if (TextUtils.isEmpty(imgurl)) {
                idIcon.setBackgroundResource(R.drawable.zanwu);
            }
            bmu.display(idIcon, bean.getImgurl());
            // getTagimg must be non-null. An empty tag url hides the tag image with GONE, so it
            // takes no space and a reused cell does not show an old tag.
            if (!bean.getTagimg().equals("")) {
                iv_new_titleimg.setVisibility(View.VISIBLE);
                MyApplication.bitmapUtils.display(iv_new_titleimg, bean.getTagimg());
            } else {
                iv_new_titleimg.setVisibility(View.GONE);
            }
            // The image url is passed through String.valueOf, because Log.d rejects a null message.
            Log.d("2-2-2", String.valueOf(bean.getImgurl()));
            // A tap builds an url of the form ProductDetails.html?sid=<id>&ch=1&token=<stored
            // token>, and passes the current isYsType as an extra.
            ll_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NearShopWebUI.class);
                    String url = "file:///android_asset/h5/ProductDetails.html?sid=" +
                            mapId.get(ll_list) + "&ch=" + "1" +
                            "&token=" + Util.getDataOut(context, "token");
                    intent.putExtra("url", url);
                    intent.putExtra("isYsType", isYsType);
                    context.startActivity(intent);
                }
            });
        }
    }
}
