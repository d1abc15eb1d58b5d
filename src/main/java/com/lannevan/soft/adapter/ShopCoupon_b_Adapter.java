/*
 * Shows the coupons of all suppliers as one flat single-choice checkbox list and writes the chosen
 * coupon into the public fields of the ShopcarConUI screen passed in. The constructor flattens the
 * per-supplier lists into shoplist, and every position used by getView, select and the click
 * listener is an index into that flat list. Checking a row makes it the only selected coupon
 * across all suppliers, copies its face value, shop id, coupon id and use type into the screen,
 * and recomputes the amount shown. Unchecking clears every bean and restores the screen's
 * no-coupon values. Selection is stored in the beans, so recycled rows redraw from them.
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
import com.lannevan.soft.ui.shopcar.ShopcarConUI;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//供应商优惠券--适配器
public class ShopCoupon_b_Adapter extends BaseAdapter {
    ShopcarConUI context;
    private LayoutInflater inflater;
    /**
     * Starts empty and is filled only by the constructor. It holds references to the caller's
     * coupon beans, so setSelected changes are visible through the supplier objects too.
     */
    List<Shop_CouponBean.DataBean.SupplierCouponBean.ShopCouponBean> shoplist = new ArrayList<>();
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Lists every supplier's coupons, one supplier after another.
     */
    public ShopCoupon_b_Adapter(ShopcarConUI context, List<Shop_CouponBean.DataBean.SupplierCouponBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Appends each supplier's coupons in order. With two suppliers holding 2 and 3 coupons,
        // positions 0–1 belong to the first supplier and 2–4 to the second. The list and every
        // getShopCoupon() result must be non-null, or the loop throws.
        for (int i = 0; i <list.size() ; i++) {
            shoplist.addAll(list.get(i).getShopCoupon());
        }
    }

    /**
     * Clears every selection.
     */
    public void isselect() {
        for (int i = 0; i < shoplist.size(); i++) {
            shoplist.get(i).setSelected(false);
        }
        // Refreshes the list so each visible checkbox redraws from its cleared bean.
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // shoplist is assigned once at declaration and never set to null, so this returns its
        // size; an empty supplier list gives 0 rows.
        return shoplist == null ? 0 : shoplist.size();
    }

    @Override
    public Object getItem(int position) {
        return shoplist != null ? shoplist.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler vh = null;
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
        // The checkbox state is rebuilt from the bean on every bind, because the CheckBox may be
        // reused from another position.
        vh.radioBtn.setChecked(shoplist.get(position).isSelected());

        vh.tv_name.setText(shoplist.get(position).getCouponname());
        vh.tv_price.setText("￥"+shoplist.get(position).getFacevalue());
        // The type is matched as text: "0" and "1" choose the two threshold labels, and any other
        // value leaves the label as it was.
        String conpontype = shoplist.get(position).getCoupontype() + "";
        if (conpontype.equals("0")) {
            vh.tv_faluce.setText("不限金额");
        } else if (conpontype.equals("1")) {
            vh.tv_faluce.setText("满" + shoplist.get(position).getFullreductionvalue() + "使用");
        }
        // Shows only the part of each time before its first space, joined with "-". A time with no
        // space makes indexOf return -1 and substring throw.
        String gettime = shoplist.get(position).getGettime();
        String strtime = gettime.substring(0, gettime.indexOf(" "));
        String outtime = shoplist.get(position).getOuttime();
        String strout = outtime.substring(0, outtime.indexOf(" "));
        vh.tv_time.setText(strtime + "-" + strout);

        final ViewHodler finalVh = vh;
        // The listener is replaced on every bind, so the click acts on the position the row now
        // shows. The CheckBox toggles before onClick runs, so isChecked is the new state.
        vh.radioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(finalVh.radioBtn.isChecked()){
                    // Clears every other entry in the flat list, so choosing one supplier's coupon
                    // also deselects any coupon chosen from another supplier.
                    select(position);
                    String couprice = shoplist.get(position).getFacevalue() + "";
                    context.Facevalue =String.valueOf(couprice);
                    context.ShopId =shoplist.get(position).getShopid();
                    context.Couponid =shoplist.get(position).getCouponid();
                    context.couponusetype =shoplist.get(position).getCouponusetype();
                    context.yhq_down.setVisibility(View.VISIBLE);
                    context.shopcarcon_coupon.setText("已减"+context.Facevalue+"元");
                    // Payable amount minus face value, floored at zero: 100 and 30 give "70.00",
                    // while 100 and 120 give "0".
                    if(Double.parseDouble(context.list.getAmountpayable()) - Double.parseDouble(context.Facevalue) >= 0){
                        context.price.setText(""+df.format(Double.parseDouble(context.list.getAmountpayable()) - Double.parseDouble(context.Facevalue)));
                    }else{
                        context.price.setText("0");
                    }
                }else{
                    isselect();
                    // Resets the screen to no coupon: face value "0", shop id -1 and coupon id 0,
                    // with the full payable amount shown to two decimals.
                    context.Facevalue ="0";
                    context.ShopId =-1;
                    context.Couponid =0;
                    context.yhq_down.setVisibility(View.GONE);
                    context.shopcarcon_coupon.setText("");
                    context.price.setText(""+df.format(Double.parseDouble(context.list.getAmountpayable())));
                }
            }
        });
        notifyDataSetChanged();
        return convertView;
    }

    public void select(int id) {
        // An already selected bean is left as it is and only the refresh runs. Otherwise all other
        // beans are cleared, leaving exactly one selected.
        if (!shoplist.get(id).isSelected()) {
            // 这条说明本行原来没有打勾
            shoplist.get(id).setSelected(true);
            for (int i = 0; i < shoplist.size(); i++) {
                if (i != id)
                    // 将其它的都设成没打勾
                    shoplist.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    class ViewHodler {
        CheckBox radioBtn;
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_faluce;
        private TextView tv_time;
    }
}
