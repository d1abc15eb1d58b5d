/*
 * Shows the platform coupons as a single-choice checkbox list and writes the chosen coupon
 * directly into the public fields of the ShopcarConUI screen passed in. getView binds a coupon
 * bean to a row and attaches a click listener. Checking a box calls select to make that bean the
 * only selected one, then copies its face value, shop id, coupon id and use type into the screen
 * and recomputes the amount shown. Unchecking calls isselect to clear all beans and restores the
 * screen's no-coupon values and full amount. Selection is stored in the beans, not the rows, so
 * recycled rows redraw correctly.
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
import java.util.List;

//平台优惠券---适配器(选择优惠券使用)
public class ShopCoupon_a_Adapter extends BaseAdapter {
    ShopcarConUI context;
    private LayoutInflater inflater;
    private List<Shop_CouponBean.DataBean.PlatCouponBean> list;
    /**
     * Formats amounts to two decimals; for example, 70 becomes "70.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    public ShopCoupon_a_Adapter(ShopcarConUI context, List<Shop_CouponBean.DataBean.PlatCouponBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * If the bean is already selected, nothing changes but the list is still refreshed. Otherwise
     * it becomes the only selected bean, so after this call at most one coupon is marked.
     */
    public void select(int id) {
        if (!list.get(id).isSelected()) {
            // 这条说明本行原来没有打勾
            list.get(id).setSelected(true);
            for (int i = 0; i < list.size(); i++) {
                if (i != id)
                    // 将其它的都设成没打勾
                    list.get(i).setSelected(false);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Clears the flag on all beans, so no coupon is marked; the click listener calls this when the
     * user unchecks the current coupon.
     */
    public void isselect() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(false);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list shows as an empty list instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler vh = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.shop_coupon_item, null);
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

        // The checkbox state is set from the bean on every bind, because a reused CheckBox may
        // still show another position's state.
        vh.radioBtn.setChecked(list.get(position).isSelected());

        vh.tv_name.setText(list.get(position).getCouponname());
        vh.tv_price.setText("￥"+list.get(position).getFacevalue());
        String conpontype = list.get(position).getCoupontype() + "";
        // coupontype is compared as text: "0" shows the no-minimum label, and "1" shows the spend
        // threshold from getFullreductionvalue. Any other value leaves this label as it was.
        if (conpontype.equals("0")) {
            vh.tv_faluce.setText("不限金额");
        } else if (conpontype.equals("1")) {
            vh.tv_faluce.setText("满" + list.get(position).getFullreductionvalue() + "使用");
        }
        // Keeps only the text before the first space of each time string and joins the two parts
        // with "-". Each value must contain a space, because otherwise indexOf returns -1 and
        // substring throws.
        String gettime = list.get(position).getGettime();
        String strtime = gettime.substring(0, gettime.indexOf(" "));
        String outtime = list.get(position).getOuttime();
        String strout = outtime.substring(0, outtime.indexOf(" "));
        vh.tv_time.setText(strtime + "-" + strout);

        final ViewHodler finalVh = vh;
        // A new listener is set on every bind, so a recycled checkbox acts on the position it now
        // shows. The CheckBox has already toggled when onClick runs, so isChecked gives the new
        // state.
        vh.radioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(finalVh.radioBtn.isChecked()){
                    select(position);
                    String couprice = list.get(position).getFacevalue() + "";
                    context.Facevalue =String.valueOf(couprice);
                    context.ShopId =list.get(position).getShopid();
                    context.Couponid =list.get(position).getCouponid();
                    context.couponusetype =list.get(position).getCouponusetype();

                    context.yhq_down.setVisibility(View.VISIBLE);
                    context.shopcarcon_coupon.setText("已减"+context.Facevalue+"元");
                    // The discounted total never goes below zero. A payable amount of 100 with a
                    // face value of 30 shows "70.00"; with a face value of 120 it shows "0".
                    if(Double.parseDouble(context.list.getAmountpayable()) - Double.parseDouble(context.Facevalue) >= 0){
                        context.price.setText(""+df.format(Double.parseDouble(context.list.getAmountpayable()) - Double.parseDouble(context.Facevalue)));
                    }else{
                        context.price.setText("0");
                    }
                }else{
                    isselect();
                    // Resets the screen's coupon fields to their no-coupon values and shows the
                    // full payable amount to two decimals again.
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

    class ViewHodler {
        CheckBox radioBtn;
        private TextView tv_name;
        private TextView tv_price;
        private TextView tv_faluce;
        private TextView tv_time;
    }


}
