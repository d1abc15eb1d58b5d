/*
 * Binds one store's cart items to list rows, showing name, price, count, spec text, image and a
 * gift or reduction strip taken from the item's first promotion. Rows are inflated once and reused
 * through a ViewHolder stored in the view tag, so each branch sets the strip's visibility itself,
 * or a reused row would keep the previous item's state. A parallel list of selection flags gets
 * one false entry per item at construction. ShopStoreAdapter creates one instance per store and
 * calls notifyDataSetChanged on it whenever it rebuilds a store banner.
 */
package com.lannevan.soft.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.Asd;
import com.lannevan.soft.beans.CartList;
import com.lannevan.soft.beans.Shops;
import com.lannevan.soft.beans.Skuscd;
import com.lannevan.soft.ui.shopcar.ShopcarConUI;
import com.lannevan.soft.utils.core.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品Adapter
 */
public class ShopProductAdapter extends BaseAdapter {
	/**
	 * Selection flags in the same order as list; index i belongs to item i.
	 */
	private final List<Boolean> selected = new ArrayList<>();
	private List<Skuscd> list;
	List<Shops> shops;
	List<Integer> intid;
	private LayoutInflater inflater;
	/**
	 * A single BitmapUtils instance loads the remote images for all rows of this adapter.
	 */
	private BitmapUtils bitmapUtils = new BitmapUtils();
	private CartList cartList;
	private ShopStoreAdapter adapter;
	private ShopcarConUI context;
	private int storePosition;
	
	public ShopProductAdapter(ShopcarConUI context, List<Skuscd> list, ShopStoreAdapter adapter, int i) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.adapter = adapter;
		this.storePosition = i;
		this.context = context;
		this.cartList = cartList;
		shops = new ArrayList<>();
		intid = new ArrayList<>();
		// One false flag per item, so getSelect().get(i) is valid for every position the list had
		// at construction.
		for (int j = 0; j < list.size(); j++) {
			getSelect().add(false);
		}
	}
	
	public class ViewHolder {
		TextView tv_name;// 商品名称
		TextView tv_price;// 商品价格
		TextView tv_count;// 商品数量
		ImageView iv_img;// 商品图片
		// 赠品
		TextView tv_manjian_name;
		TextView tv_manjian;
		LinearLayout zenpin_ll;
		TextView js_tv_specsinfo;
		
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shopcarcon_mall_item, null);

			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.shopcarcon_name_tv);
			holder.tv_price = (TextView) convertView.findViewById(R.id.shopcarcon_price_tv);
			holder.tv_count = (TextView) convertView.findViewById(R.id.shopcarcon_count_tv);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.shopcar_ont_item_iv);
			holder.tv_manjian = (TextView) convertView.findViewById(R.id.tv_manjian);
			holder.tv_manjian_name = (TextView) convertView.findViewById(R.id.tv_manjian_name);
			holder.js_tv_specsinfo = (TextView) convertView.findViewById(R.id.js_tv_specsinfo);
			holder.zenpin_ll = (LinearLayout) convertView.findViewById(R.id.zenpin_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Two-decimal format, e.g. 12.5 becomes "12.50"; it is also used for the price further
		// down.
		DecimalFormat df = new DecimalFormat("0.00");

		Skuscd product = list.get(position);
		List<Asd> promotions = list.get(position).getAsd();

		// Only the first promotion is read; a null or empty list hides the strip.
		if (promotions != null && promotions.size() > 0) {
			Asd promotion = promotions.get(0);
			if (promotion.getIsselect()) {
				// Types 3 and 1 list gift items and then coupons, one entry per line as "name x
				// count"; a gift item is marked as used up when its count is 0 or less, and a
				// coupon when its stock is. Example: gifts A with count 1 and B with count 0 give
				// "A x 1\r\nB x 0(已赠完)".
				if (promotion.getType() == 3 || promotion.getType() == 1) {
					holder.zenpin_ll.setVisibility(View.VISIBLE);
					holder.tv_manjian_name.setVisibility(View.VISIBLE);
					holder.tv_manjian_name.setText("满赠:  ");
					StringBuilder stringBuilder = new StringBuilder();
					for (int i = 0; i < promotion.getSkuscd().size(); i++) {
						String name = promotion.getSkuscd().get(i).getName() + " x "
								+ promotion.getSkuscd().get(i).getCount();
						if (promotion.getSkuscd().get(i).getCount() > 0) {
							stringBuilder.append(name);
						} else {
							stringBuilder.append(name + "(已赠完)");
						}
						// A line break goes between entries only, never after the last one.
						if (promotion.getSkuscd().size() > 0
								&& i < promotion.getSkuscd().size() - 1) {
							stringBuilder.append("\r\n");
						}
					}
					for (int i = 0; i < promotion.getGifscd().size(); i++) {
						String name = promotion.getGifscd().get(i).getFacevalue() + "元优惠券 x "
								+ promotion.getGifscd().get(i).getCount();
						if (promotion.getGifscd().get(i).getStock() > 0) {
							stringBuilder.append(name);
						} else {
							stringBuilder.append(name + "(已赠完)");
						}
						if (promotion.getGifscd().size() > 0
								&& i < promotion.getGifscd().size() - 1) {
							stringBuilder.append("\r\n");
						}
					}
					holder.tv_manjian.setText(stringBuilder.toString());
				} else if (promotion.getType() == 0) {
					holder.zenpin_ll.setVisibility(View.VISIBLE);
					holder.tv_manjian_name.setText("减免:  ");
					df = new DecimalFormat("0.00");
					holder.tv_manjian.setText(df.format(promotion.getDelmoney()) + "元");
				} else {
					holder.zenpin_ll.setVisibility(View.GONE);
				}
			} else {
				holder.zenpin_ll.setVisibility(View.GONE);
			}
		}else{
			holder.zenpin_ll.setVisibility(View.GONE);
		}

		// 显示商品名称
		holder.tv_name.setText(product.getName());
		// When the rule info is not empty, the plain name is replaced by HTML that adds the rule
		// text in red inside parentheses, e.g. "Tea(<font color='red'>rule</font>)".
		if (!StringUtils.isNull(product.getActruleinfo())) {
			holder.tv_name.setText(Html.fromHtml(product.getName()+"(<font color='red'>"+product.getActruleinfo()+"</font>)"));
		}

		// The price is formatted with df, so 3 is shown as "3.00".
		Double d = product.getPrice().doubleValue();
		String priceText = df.format(d);
		// 价格
		holder.tv_price.setText("" + priceText);
		// 数量
		holder.tv_count.setText("x" + String.valueOf(product.getCount()));
		holder.js_tv_specsinfo.setText(product.getSpecsinfo());
		// 图片
		if (product.getImg().equals("")) {
			holder.iv_img.setImageResource(R.drawable.zanwu);
		} else {
			bitmapUtils.display(holder.iv_img, product.getImg());
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as the id.
		return position;
	}

	/**
	 * Returns the live list and not a copy, so callers read and change the flags in place.
	 */
	public List<Boolean> getSelect() {
		return selected;
	}

}
