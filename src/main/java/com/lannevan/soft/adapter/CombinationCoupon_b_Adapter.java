/*
 * Shows the shop coupons of all suppliers as checkable rows and keeps at most one coupon selected,
 * using each coupon's selected flag. getView restores each row's check state from that flag and
 * installs a click listener on the row's CheckBox. Checking a row calls select and copies the
 * coupon's face value, shop id and coupon id into the owning CombinationUI. Unchecking calls
 * isselect and resets those fields. In both cases the listener recomputes the shown package price
 * from the screen's gpBean, so gpBean must be set before any row is tapped.
 */
package com.lannevan.soft.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.beans.Shop_CouponBean;
import com.lannevan.soft.ui.mall.CombinationUI;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the shop coupons of every supplier and lets at most one be checked; checking or unchecking
 * one writes the chosen coupon and the reduced package price straight into the owning
 * CombinationUI.
 */
public class CombinationCoupon_b_Adapter extends BaseAdapter{
     /**
      * The owning screen. The click listener reads and writes its public fields directly:
      * mDelmoney, ShopId, Couponid, gpBean, price, yhq_zh_down and shopcarcon_coupon.
      */
     CombinationUI context;
    private LayoutInflater inflater;
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Flattened coupons of all suppliers. The selected flag on each entry alone decides whether
     * its row shows as checked.
     */
    List<Shop_CouponBean.DataBean.SupplierCouponBean.ShopCouponBean> shoplist;
    /**
     * Neither couponList nor any supplier's getShopCoupon() is checked for null, so both must be
     * non-null. An empty supplier list leaves shoplist empty and getCount returns 0.
     */
    public CombinationCoupon_b_Adapter(CombinationUI context, List<Shop_CouponBean.DataBean.SupplierCouponBean> couponList) {
        this.context=context;
        inflater = LayoutInflater.from(context);
        // Lists every supplier's coupons, one supplier after another, as CombinationUI indexes them.
        shoplist = new ArrayList<>();
        for (int i=0; i<couponList.size();i++){
            shoplist.addAll(couponList.get(i).getShopCoupon());
        }
    }
    /**
     * Clears the selected flag on every coupon and redraws, so no row stays checked. The click
     * listener calls it when the checked row is unchecked.
     */
    public void isselect() {
        for (int i = 0; i < shoplist.size(); i++) {
            shoplist.get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return shoplist == null ? 0 : shoplist.size();
    }

    @Override
    public Object getItem(int position) {
        return shoplist == null ? null : shoplist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shop_coupon__b_item, null);
            vh = new ViewHodler();
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_sp_name);
            vh.tv_price = (TextView) convertView.findViewById(R.id.tv_sp_price);
            vh.tv_faluce = (TextView) convertView.findViewById(R.id.tv_sp_faluve);
            vh.tv_time = (TextView) convertView.findViewById(R.id.tv_sp_time);
            vh.radioBtn = (CheckBox) convertView.findViewById(R.id.rb_select);
            convertView.setTag(vh);
        } else {
            vh = (ViewHodler) convertView.getTag();
        }
       // 重用convertView时，使用此方式使单选按钮保持正确的状态
        vh.radioBtn.setChecked(shoplist.get(position).isSelected());
        vh.tv_name.setText(shoplist.get(position).getCouponname());
        vh.tv_price.setText("￥"+shoplist.get(position).getFacevalue());
        // The coupon type is compared as text. "0" shows the no-minimum label and "1" shows the
        // spend threshold; any other value sets no text.
        final String conpontype=shoplist.get(position).getCoupontype()+"";
        if(conpontype.equals("0")){
            vh.tv_faluce.setText("不限金额");
        }else if(conpontype.equals("1")){
        vh.tv_faluce.setText("满"+shoplist.get(position).getFullreductionvalue()+"使用");
         }
        // Both times must contain a space. Only the text before the first space is kept, and the
        // two parts are joined with a hyphen.
        String gettime = shoplist.get(position).getGettime();
        String strtime = gettime.substring(0, gettime.indexOf(" "));
        String outtime = shoplist.get(position).getOuttime();
        String strout=outtime.substring(0, outtime.indexOf(" "));
        vh.tv_time.setText(strtime+"-"+strout);
        final ViewHodler finalVh = vh;
        vh.radioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The CheckBox has already toggled when onClick runs, so isChecked gives the new
               // state. True means the user has just checked this row.
               if (finalVh.radioBtn.isChecked()){
                       select(position);
                       String couprice=shoplist.get(position).getFacevalue()+"";
                       context.mDelmoney = String.valueOf(couprice);
                       context.ShopId=shoplist.get(position).getShopid();
                       context.Couponid=shoplist.get(position).getCouponid();
                       context.yhq_zh_down.setVisibility(View.VISIBLE);
                       // The reduced price is the package price minus the face value, floored at
                       // 0. With a package of 100, a coupon of 30 shows 70.0 and a coupon of 120
                       // shows 0.
                       if (context.gpBean.getPackagePrice()-Double.parseDouble(context.mDelmoney)>=0){
                           context.price.setText(context.gpBean.getPackagePrice()-(Double.parseDouble(context.mDelmoney))+"");
                       }else {
                           context.price.setText("0");
                       }
                }else{
                   // Unchecking restores the no-coupon state: discount "0", shop id -1, coupon id
                   // 0, coupon row hidden, coupon text emptied and the full package price shown.
                   isselect();
                   context.mDelmoney="0";
                   context.ShopId=-1;
                   context.Couponid=0;
                   context.yhq_zh_down.setVisibility(View.GONE);
                   context.shopcarcon_coupon.setText("");
                   context.price.setText(""+context.gpBean.getPackagePrice());
               }


            }
        });

        notifyDataSetChanged();
        return convertView;

    }
    /**
     * Marks only the given row as selected and every other row as unselected, then redraws. If the
     * row is already selected, the flags are left as they are.
     */
    public void select(int position) {
        if (!shoplist.get(position).isSelected()) {
            shoplist.get(position).setSelected(true);
            for (int i = 0; i < shoplist.size(); i++) {
                if (i != position) {
                    shoplist.get(i).setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Cached in the convertView tag so that a recycled row skips the findViewById lookups.
     */
    class ViewHodler {
        private TextView tv_name;
        private TextView  tv_faluce;
        private TextView  tv_price;
        private TextView  tv_time;
        CheckBox radioBtn;
    }
}
