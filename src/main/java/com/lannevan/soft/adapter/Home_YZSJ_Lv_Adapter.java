/*
 * Binds a list of shops to yz_item rows, each showing the shop's image, name and rating plus up to
 * two of its SKUs. getView inflates a row only when none is recycled and keeps its views in a
 * ViewHodler tag. It then binds every field and click listener again for the requested position,
 * because a recycled row still holds another shop's data. Tapping tv_jrsj opens ShopDetail for the
 * shop, and tapping a SKU image opens NearShopWebUI on a bundled HTML page built from the SKU id
 * and the stored token.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.YZSJ_Bean;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.ui.home.ShopDetail;
import com.lannevan.soft.utils.Util;

import java.util.List;

public class Home_YZSJ_Lv_Adapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * May be null; getCount then reports no rows, so the ListView never asks getView for one.
     */
    private List<YZSJ_Bean.DataBean> list;
    /**
     * The listeners call startActivity on this directly without a new-task flag, so it is expected
     * to be an Activity.
     */
    Context context;

    public Home_YZSJ_Lv_Adapter(Context context, List<YZSJ_Bean.DataBean> list) {
        super();
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself; the position must lie below getCount.
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids only stay meaningful while the list is
        // unchanged.
        return position;
    }

    @Override

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yz_item, null);
            vh = new ViewHodler();
            vh.tv_name = (TextView) convertView.findViewById(R.id.yz_name);
            vh.tv_img = (ImageView) convertView.findViewById(R.id.img);
            vh.tv_hp = (TextView) convertView.findViewById(R.id.yz_hp);
            vh.tv_jrsj = (TextView) convertView.findViewById(R.id.tv_jrdj);
            vh.img1 = (ImageView) convertView.findViewById(R.id.iv_1);
            vh.img2 = (ImageView) convertView.findViewById(R.id.iv_2);
            vh.img3 = (ImageView) convertView.findViewById(R.id.iv_3);
            vh.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            vh.goods_name1 = (TextView) convertView.findViewById(R.id.goods_name1);
            vh.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
            vh.goods_price1 = (TextView) convertView.findViewById(R.id.goods_price1);

            // Storing the holder in the tag lets later recycles of this row skip every
            // findViewById.
            convertView.setTag(vh);

        } else {
            vh = (ViewHodler) convertView.getTag();
        }

        // Always reloaded, since a recycled row may still show an earlier shop's image.
        MyApplication.bitmapUtils.display(vh.tv_img, list.get(position).getImg());

        vh.tv_name.setText(list.get(position).getShopname());
        // The rating is appended as is, so a rating of 98 reads "好评率：98".
        vh.tv_hp.setText("好评率：" + list.get(position).getRating());

        // The listener is replaced on each bind and captures the final position, so a click reads
        // the shop at that position when it happens.
        vh.tv_jrsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ShopDetail.class);
                intent.putExtra("shop_id", String.valueOf(list.get(position).getId()));
                context.startActivity(intent);

            }
        });

        // Only the first two SKUs are bound; any further entries are iterated but ignored, and
        // img3 is never filled here. Both slots are hidden first, so a slot without a SKU shows
        // nothing of a recycled row.
        List<YZSJ_Bean.DataBean.SkuBean> spulist = list.get(position).getSku();
        ((View) vh.img1.getParent()).setVisibility(View.INVISIBLE);
        ((View) vh.img2.getParent()).setVisibility(View.INVISIBLE);

        // An empty SKU list leaves both slots hidden; with one SKU only the first slot is made
        // visible again.
        for (int i=0; i<spulist.size(); i++){
            int po = i;

            if (po==0){

                get_sku(vh.img1, vh.goods_name, vh.goods_price, po, spulist);
            }else if (po==1){
                get_sku(vh.img2, vh.goods_name1, vh.goods_price1, po, spulist);
            }

        }

        return convertView;
    }

    /**
     * Shows one SKU slot: it makes the slot's parent visible again, loads the image, sets the name
     * and a "￥"-prefixed price (12.5 becomes "￥12.5") and sets a click target.
     */
    private void get_sku(ImageView img, TextView name, TextView price, int po, List<YZSJ_Bean.DataBean.SkuBean> spulist) {

        ((View) img.getParent()).setVisibility(View.VISIBLE);
        MyApplication.bitmapUtils.display(img, spulist.get(po).getImg());

        name.setText(spulist.get(po).getName());
        price.setText("￥" + spulist.get(po).getPrice());


        // The token is read when the image is tapped, not when the row is bound, so a token stored
        // after binding is still sent.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NearShopWebUI.class);
                // The asset page gets the SKU id as sid, ch=1 and the token, all in the query
                // string.
                String url = "file:///android_asset/h5/ProductDetails.html?sid="
                        + String.valueOf(spulist.get(po).getId()) + "&ch=1&token=" + Util.getDataOut(context,"token");
                intent.putExtra("url", url);
                intent.putExtra("isYsType", 0);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Caches each row's views once per inflation so that rebinding only sets values.
     */
    class ViewHodler {
        TextView tv_name;
        ImageView tv_img;
        TextView tv_hp; //！好评率
        TextView tv_jrsj;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        TextView goods_name;//商品名
        TextView goods_name1;
        TextView goods_price;
        TextView goods_price1;
    }
}
