/*
 * Renders each SKU of one shop as a row with a checkbox, name, price, quantity editor, plus and
 * minus buttons and an image. Quantity changes are written to the bean and reported to the
 * activity through add or changeCount. Plus and minus enforce stock, max and min limits. Selection
 * changes roll up to the shop flag at storePosition in the parent adapter's list and then to the
 * activity's select-all box. Each selection change ends with sunMoney and a refresh of the parent
 * adapter.
 */
package com.lannevan.soft.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.PurchaseOredeBean;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.ui.vip.PurchaseOrderActivity;
import com.lannevan.soft.utils.Util;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * One instance serves one shop: list is that shop's SKU list and storePosition is its index in the
 * parent adapter's list.
 */
public class Purchase_ProductAdapter extends BaseAdapter {
    private List<PurchaseOredeBean.DataBean.ShopsBean.SkuscdBean> list;
    private LayoutInflater inflater;
    private int storePosition;
    private PurchaseAdapter adapter;
    private PurchaseOrderActivity context;
    /**
     * Maps a row position to the checkbox most recently bound for it. Each getView overwrites the
     * entry for its position.
     */
    private HashMap<Integer, CheckBox> hashMap = new HashMap<>();
    private BitmapUtils bitmapUtils = new BitmapUtils();


    public Purchase_ProductAdapter(PurchaseOrderActivity context, List<PurchaseOredeBean.DataBean.ShopsBean.SkuscdBean> list, PurchaseAdapter adapter, int storePosition) {
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.adapter = adapter;
        this.storePosition = storePosition;
        this.context = context;
    }

    /**
     * One holder is shared by the whole adapter and replaced on each getView, so it refers only to
     * the last row built.
     */
    private ViewHolder holder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PurchaseOredeBean.DataBean.ShopsBean.SkuscdBean product = list.get(position);
        // A new row is inflated on every call and convertView is ignored, so each bind creates
        // fresh views and listeners.
        convertView = inflater.inflate(R.layout.purchase_two_item, null);
        holder = new ViewHolder();

        holder.cb_select = (CheckBox) convertView.findViewById(R.id.shopcar_two_item_cb);
        holder.tv_content = (TextView) convertView.findViewById(R.id.shopcar_two_item_tv);
        holder.tv_price = (TextView) convertView.findViewById(R.id.shopcar_two_item_price);
        holder.tv_count = (TextView) convertView.findViewById(R.id.count);
        holder.tv_add = (TextView) convertView.findViewById(R.id.tv_num_add);
        holder.tv_del = (TextView) convertView.findViewById(R.id.tv_num_del);
        holder.iv_img = (ImageView) convertView.findViewById(R.id.shopcar_two_item_iv);
        holder.counts_et = (EditText) convertView.findViewById(R.id.counts_et);
        holder.tv_activity = (TextView) convertView.findViewById(R.id.tv_activity);
        holder.tv_lm = (TextView) convertView.findViewById(R.id.tv_lm);
        holder.tv_stock = (TextView) convertView.findViewById(R.id.tv_stock);
        convertView.setTag(holder);

        holder.counts_et.setFocusable(true);//设置输入框可聚集
        holder.counts_et.setFocusableInTouchMode(true);//设置触摸聚焦
        DecimalFormat df = new DecimalFormat("0.00");

        hashMap.put(Integer.valueOf(position), holder.cb_select);
        holder.tv_content.setText(product.getName());
        // Prices are shown with two decimals, so 12.5 displays as 12.50.
        holder.tv_price.setText(df.format(product.getPrice()));
        holder.tv_count.setText(String.valueOf(product.getCount()));//设置购物车的商品数量


        if (product.getLimitcount() < product.getCount()) {
            holder.counts_et.setText(String.valueOf(product.getCount()));
        } else {
            holder.counts_et.setText(String.valueOf(product.getLimitcount()));
        }

        // The edit box ends up showing the smaller of stock and count, replacing the text set just
        // above. When stock is lower, the bean's count is cut to match. Example: count 8 and stock
        // 5 shows 5 and stores 5.
        if (product.getStock() < product.getCount()) {
            holder.counts_et.setText(String.valueOf(product.getStock()));
            product.setCount(product.getStock());
        } else {
            holder.counts_et.setText(String.valueOf(product.getCount()));
        }

        //显示购物车商品是否选中
        holder.cb_select.setChecked(product.getIsselected());
        holder.tv_lm.setText("最小购买量: " + product.getLimitcount() + " ，最大购买量: " + product.getMaxcount());
        holder.tv_stock.setText("库存: " + product.getStock());
        holder.tv_activity.setText(product.getSpecsinfo());


        int max = (int) Runtime.getRuntime().maxMemory();   //获取最大内存，单位是byte
        int cacheSize = max / 8;

        BitmapDisplayConfig bc = new BitmapDisplayConfig();
        bc.setShowOriginal(false);
        bitmapUtils.display(holder.iv_img, product.getImg(), bc);

        Boolean isSelected = holder.cb_select.isChecked();
        holder.counts_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {//添加软件盘监听事件
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {//判断事件是否是完成事件
                    String count = v.getText().toString();
                    // Empty input becomes 0. A non-numeric entry restores the stored count.
                    int newCount;
                    try {
                        newCount = !TextUtils.isEmpty(count) ? Integer.parseInt(count) : 0;
                    } catch (NumberFormatException e) {
                        v.setText(String.valueOf(product.getCount()));
                        return true;
                    }
                    // The entered count is stored and sent to changeCount without stock or limit
                    // checks. The raw text is written back, so 007 stays on screen while 7 is
                    // stored.
                    product.setCount(newCount);
                    v.setText(count);
                    context.changeCount(product.getId(), newCount);
                    return true;
                }
                return false;
            }
        });
        // Selection rolls up in two steps. Any unselected SKU clears the shop flag at
        // storePosition, otherwise the flag is set. Then any unselected shop calls
        // checkAll(false), otherwise checkAll(true).
        holder.cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean isselected = ((CheckBox) v).isChecked();
                product.setIsselected(isselected);
                boolean bo = true;
                boolean flagStore = true;
                //判断商品是否被全选
                for (PurchaseOredeBean.DataBean.ShopsBean.SkuscdBean r : list) {
                    if (!r.getIsselected()) {
                        adapter.getList().get(storePosition).setIsselected(false);
                        flagStore = false;
                        break;
                    }
                }
                if (flagStore) {
                    adapter.getList().get(storePosition).setIsselected(true);
                }


                for (PurchaseOredeBean.DataBean.ShopsBean r : adapter.getList()) {
                    if (!r.getIsselected()) {
                        bo = false;
                        context.checkAll(false);
                        break;
                    }
                }
                if (bo) {
                    context.checkAll(true);
                }
                if (isselected) {//选中

                } else {//取消选择


                }
                // The parent adapter is refreshed rather than this one, so the shop checkbox picks
                // up the rolled-up flag.
                context.sunMoney();
                adapter.notifyDataSetChanged();
            }
        });

        holder.tv_add.setOnClickListener(new View.OnClickListener() {//添加货物商品的数量
            @Override
            public void onClick(View v) {
                int counts = product.getCount();
                // Adding is refused when the next step would pass stock or count equals the max
                // count. Example: stock 5, count 5 is refused.
                if (counts + (product.getIsretail() == 0 ? 1 : product.getMincount()) > product.getStock()) {
                    Toast.makeText(context, "商品库存不足", Toast.LENGTH_SHORT).show();
                    return;
                } else if (counts == product.getMaxcount()) {//已达到最大购买量
                    Toast.makeText(context, "商品数量最多为" + product.getMaxcount() + "件！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (product.getIsretail() == 0) {//isretail 为 0 时每次加 1，否则按最小购买单位增加
                    counts += 1;
                } else {
                    counts += product.getMincount();
                }
                // A max count of 0 sets no limit.
                if (product.getMaxcount() > 0 && counts > product.getMaxcount()) {
                    Toast.makeText(context, "商品数量最多为" + product.getMaxcount() + "件！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The activity receives the new absolute count, not the step, before the bean is
                // updated. Example: isretail 1, mincount 6, count 6, stock 20 and max 0 sends 12.
                // notifyDataSetChanged redraws only this shop's rows.
                int id = product.getId();
                context.add(id, counts);
                product.setCount(counts);
                notifyDataSetChanged();
            }
        });
        holder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int counts = product.getCount();

                // The lower stop is an exact match on limitcount. Counts that step past it are
                // caught after the step.
                if (counts == product.getLimitcount()) {//判断当前数量是否已等于最小购买量
                    Toast.makeText(context, "商品数量最少为" + product.getLimitcount() + "件！", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (product.getIsretail() == 0) {
                    // Items with isretail 0 step down by 1 and stop at 1.
                    if (counts <= 1) {
                        Toast.makeText(context, "商品数量最少为1件！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    counts -= 1;
                } else {
                    // Other items step down by mincount, and a step that would reach zero or less
                    // is refused. With mincount 6, a count of 12 drops to 6 and a count of 6 is
                    // refused.
                    if (counts <= product.getMincount()) {
                        Toast.makeText(context, "商品数量最少为1件！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    counts -= product.getMincount();
                }
                // Example: limitcount 10, count 12 and step 6 gives 6, which is refused and leaves
                // the count at 12.
                if (counts < product.getLimitcount()) {
                    Toast.makeText(context, "商品数量最少为" + product.getLimitcount() + "件！", Toast.LENGTH_SHORT).show();
                    return;
                }


                // Decreases go through the same add call as increases and carry the new absolute
                // count.
                int id = product.getId();
                context.add(id, counts);
                product.setCount(counts);

                notifyDataSetChanged();
            }
        });
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the product page bundled in assets, passing the SKU id, ch=1 and the
                // stored token in the query string, with isYsType 0.
                android.content.Intent intent = new Intent(context, NearShopWebUI.class);
                String url = "file:///android_asset/h5/ProductDetails.html?sid=" + product.getSkuid() + "&ch=1&token=" + Util.getDataOut(context, "token");
                intent.putExtra("url", url);
                intent.putExtra("isYsType", 0);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    public class ViewHolder {
        CheckBox cb_select;
        ImageView iv_img;
        TextView tv_content;
        TextView tv_price;
        TextView tv_count;
        TextView tv_add;
        TextView tv_del;
        EditText counts_et;
        TextView tv_activity;
        TextView tv_lm;
        TextView tv_stock;
    }

    @Override
    public int getCount() {
        // Requires a non-null SKU list, since size() is called on it directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public HashMap<Integer, CheckBox> getHashMap() {
        // Exposes the position-to-checkbox map. After setHashMap swaps in another map, later binds
        // write into the new one.
        return this.hashMap;
    }

    public void setHashMap(HashMap<Integer, CheckBox> hashMap) {
        this.hashMap = hashMap;
    }

}
