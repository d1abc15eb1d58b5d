/*
 * Lists goods packages as single-choice rows. Each row shows the package name, the package price,
 * the old price and their difference, all formatted to two decimals, above a nested ListView of
 * its SKUs that is filled by a new PackageChildAdapter. Selection lives in states, keyed by
 * position as a string. Clicking a row's RadioButton clears every entry, records the clicked one,
 * passes the bean to the callback and redraws, and the redraw then checks only that row. When
 * mSelect is false, the price and select bars are hidden.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.beans.GoodPackageBean;
import com.lannevan.soft.beans.GoodPackageListBean;
import com.lannevan.soft.utils.ListViewUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PackageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<GoodPackageBean> packages;
    PackageChildAdapter<GoodPackageListBean> packageChildAdapter;
    /**
     * Compared with == false in getView, which unboxes it, so it must not be null.
     */
    private Boolean mSelect;
    /***用HashMap存放选择的项***/
    HashMap<String, Boolean> states = new HashMap<String, Boolean>();

    public PackageAdapter(Context context, List<GoodPackageBean> packages, Boolean s) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.packages = packages;
        this.mSelect = s;
    }

    /**
     * Optional; when null, clicks still update the selection but report nothing.
     */
    private AdapterPackageCallBack<GoodPackageBean> callBack;

    public void setCallBack(AdapterPackageCallBack<GoodPackageBean> callBack) {
        this.callBack = callBack;
    }

    public List<GoodPackageBean> getPackages() {
        return packages;
    }

    public void setPackages(List<GoodPackageBean> packages) {
        this.packages = packages;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        if (getPackages() != null) {
            return getPackages().size();
        } else
            return 0;
    }

    @Override
    public Object getItem(int i) {
        if (getPackages() == null)
            return null;
        return getPackages().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final GoodPackageBean bean = packages.get(position);
        if (view == null) { //listview加载数据 节约资源 先判断view是否为空
            view = layoutInflater.inflate(R.layout.shopcarspchilddata, null);
        }
        ListView lv_shoppack = (ListView) view.findViewById(R.id.shopcardata_lv);
        // A new child adapter is made on every bind; the field keeps only the last one.
        packageChildAdapter = new PackageChildAdapter<>();
        // Pattern "0.00" always prints two decimals, so 12.5 becomes "12.50".
        DecimalFormat df = new DecimalFormat("0.00");
        LinearLayout child_ll_select = view.findViewById(R.id.child_ll_select);
        LinearLayout child_ll_price = view.findViewById(R.id.child_ll_price);
        TextView tv_pack_title = view.findViewById(R.id.pack_title_id);
        TextView tv_shopcars_skuPackPrice = view.findViewById(R.id.tv_shopcars_skuPackPrice);
        TextView tv_shopcars_skuprice = view.findViewById(R.id.tv_shopcars_skuprice);
        TextView tv_shopcars_shengPrice = view.findViewById(R.id.tv_shopcars_shengPrice);
        /**用RadioButton实现单选功能
         * 1.先用HashMap存放数据，key为position，值为false，表示未选中状态
         * 2.getView时，每次都判断一下该position对应的key值，然后根据这个key对应的value值决定是否选中
         * 3.radioButton选择，遍历map进行重置，将之前选择的“true”清除，最后设置当前的position对应的键值为true
         * **/
        final RadioButton rd_packsc = view.findViewById(R.id.id_pack_rd);

        rd_packsc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset happens before the put, so only one key can be true. With "2"
                // selected, clicking row 4 leaves {"2": false, "4": true}.
                for (String key : states.keySet()) {
                    states.put(key, false);
                }
                states.put(String.valueOf(position), rd_packsc.isChecked());

                if (callBack != null) {
                    callBack.adpackagecallback(bean);
                }
                notifyDataSetChanged();
            }
        });

        boolean res;
        // A missing key is seeded with false so that later click resets cover it as well.
        if (states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false) {
            res = false;
            states.put(String.valueOf(position), false);
        } else
            res = true;
        rd_packsc.setChecked(res);
        tv_shopcars_skuPackPrice.setText(df.format(bean.getPackagePrice()));
        ArrayList<GoodPackageListBean> skus = bean.getSkus();
        tv_pack_title.setText(bean.getPackageName());
        tv_shopcars_skuprice.setText(df.format(bean.getOldprice()));
        // Saving is old price minus package price, so 30 and 25.5 show "4.50".
        tv_shopcars_shengPrice.setText(df.format(bean.getOldprice()-bean.getPackagePrice()));
        // The bars are only ever hidden, never shown again. That holds together because mSelect is
        // the same for every row of the adapter.
        if (mSelect == false) {
            child_ll_price.setVisibility(View.GONE);
            child_ll_select.setVisibility(View.GONE);
        }
        packageChildAdapter.setList(skus);
        lv_shoppack.setAdapter(packageChildAdapter);

        // Called after setAdapter so the helper works with the new SKU rows.
        ListViewUtil.setListViewHeightBasedOnChildren(lv_shoppack);
        return view;
    }

    private void setGoodPackageBean(GoodPackageBean goodPackageBean, PackageChildAdapter<GoodPackageListBean> packageAdapter) {
    }

}
