/*
 * Shows group-buy items from LfTBean data as rows of the home_lft_item layout. Each call to
 * getView inflates a new row and fills in two copies of the product image, a tag image, the name,
 * the struck-through original price, the current price, and the packaging unit and count. The
 * item's isstart value then switches the row between a dimmed overlay that shows the start time
 * and a row marked as open.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.LfTBean;

import java.text.DecimalFormat;
import java.util.List;

public class Home_LFT_Adapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * A null list gives a count of zero, but getView reads the list without a null check.
     */
    private List<LfTBean.DataBean> list;

    Context context;

    public Home_LFT_Adapter(Context context, List<LfTBean.DataBean> list) {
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
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when items move.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so nothing carries over
        // from another position; the tag set below is never read in this class.
        convertView = inflater.inflate(R.layout.home_lft_item, null);
        ViewHodler vh = new ViewHodler();
        vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        vh.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        vh.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
        vh.tv_yPrice = (TextView) convertView.findViewById(R.id.tv_yPrice);
        vh.starttime = (TextView) convertView.findViewById(R.id.starttime);
        vh.tv_home_lft_num = (TextView) convertView.findViewById(R.id.tv_home_lft_num);
        vh.tv_isstart = (TextView) convertView.findViewById(R.id.tv_isstart);
        vh.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
        vh.rl_flt_bg = (RelativeLayout) convertView.findViewById(R.id.rl_flt_bg);
        vh.iv_new_titleimg = (ImageView) convertView.findViewById(R.id.iv_new_titleimg);

        convertView.setTag(vh);

        // The list.size() check does not cover the lines after it, which read the item at this
        // position regardless.
        String img="";
        if(list.size()>0){
             img=list.get(position).getImg();
        }

        // A null image string skips this branch and is passed to the loader as it is; only an
        // empty string shows the launcher icon in both image views.
        if (img != null && img.equals("")) {
            vh.iv_img.setImageResource(R.drawable.ic_luncher);
            vh.iv_image.setImageResource(R.drawable.ic_luncher);
        } else {
            // The same URL is loaded into both image views.
            MyApplication.bitmapUtils.display(
                    vh.iv_img, list.get(position).getImg());
            MyApplication.bitmapUtils.display(
                    vh.iv_image, list.get(position).getImg());
        }

        DecimalFormat df = new DecimalFormat("0.00");
        // When the tag image is empty, nothing is loaded, and since the row is freshly inflated
        // its image view keeps the layout default.
        if(!list.get(position).getTagimg().equals("")){
            MyApplication.bitmapUtils.display(vh.iv_new_titleimg,list.get(position).getTagimg());
        }
        vh.tv_name.setText(String.valueOf(list.get(position).getName()));
        // The original price is struck through and the current price is shown next to it, both to
        // two decimals, for example 20 becomes "￥20.00".
        vh.tv_yPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        vh.tv_yPrice.setText("￥"+df.format(list.get(position).getYPrice()));
        vh.tv_price.setText("￥"+df.format(list.get(position).getPrice()));
        // The text joins the unit value and unit count after their labels, for example a unit of
        // 500g and a count of 2 give "包装:500g,数量:2".
        vh.tv_home_lft_num.setText("包装:"+list.get(position).getUnitvalue()+","+"数量:"
                +list.get(position).getUnitcount());
        int isstart=list.get(position).getIsstart();//是否开团。0=未开团，1=已开团

        // Not yet open: the overlay background alpha is set to 80 of 255, about 31 percent opaque,
        // and the start time is shown. Open: the overlay is hidden and the label is shown. Any
        // other value leaves the layout defaults.
        if (isstart==0){
            vh.rl_flt_bg.getBackground().setAlpha(80);//0~255透明度值
            vh.starttime.setText(list.get(position).getStarttime());
            vh.tv_isstart.setVisibility(View.GONE);

        }else if (isstart==1){
            vh.tv_isstart.setText("已开团");
            vh.rl_flt_bg.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Filled on every call, because each row is newly inflated.
     */
    class ViewHodler {
        TextView tv_name, tv_price, tv_yPrice,starttime,tv_home_lft_num,tv_isstart;
        ImageView iv_image, iv_img,iv_new_titleimg;
        RelativeLayout rl_flt_bg;

    }
}
