/*
 * Lists the stores in the cart. Each row holds a nested list bound to that store's own product
 * adapter, plus a banner built from the store's selected promotions. The constructor goes over the
 * shops once and creates one selection flag and one ShopProductAdapter per shop at the same index,
 * so index i in getSelect, pAdapterList and getShops refers to the same store. getView hides the
 * banner first and then applies each selected promotion in turn. Type 0 shows a reduction line,
 * and type 1 shows coupons followed by gift items. After each step it notifies every product
 * adapter, not only the one for this row. pAdapterList is built only in the constructor, so it
 * matches the shop list as it was then.
 */
package com.lannevan.soft.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.beans.Asd;
import com.lannevan.soft.beans.CartList;
import com.lannevan.soft.beans.Shops;
import com.lannevan.soft.beans.Skuscd;
import com.lannevan.soft.ui.shopcar.ShopcarConUI;
import com.lannevan.soft.utils.CustomListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 商铺Adapter
 */
public class ShopStoreAdapter extends BaseAdapter {
	/**
	 * One flag per store, indexed like getShops().
	 */
	private final LinkedList<Boolean> selected = new LinkedList<>();
	private CartList list;
	private LayoutInflater inflater;
	/**
	 * Product adapters, one per store, at the same index as the store.
	 */
	private List<ShopProductAdapter> pAdapterList = new ArrayList<ShopProductAdapter>();
	private ShopcarConUI context;

	public ShopStoreAdapter(ShopcarConUI context, CartList list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.context = context;
		// Example: three shops give three false flags and three product adapters, with store
		// positions 0, 1 and 2.
		for (int i = 0; i < list.getShops().size(); i++) {
			getSelect().add(false);
			ShopProductAdapter pAdapter = new ShopProductAdapter(context, list
					.getShops().get(i).getSkuscd(), this, i);
			pAdapterList.add(pAdapter);
		}
	}

	public class ViewHolder {
		public TextView tv_shopname;// 商铺名称
		public CustomListView lv_shopconproduct;
		public TextView tv_shopads;
		public TextView tv_manzen_name;//满赠优惠活动标题
		public TextView tv_manzenshopname;//满赠优惠品集合 ，需要换行
		public LinearLayout ll_manzenname;//满赠模块 父节点 ，如果不是满赠活动则隐藏
	
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shopcarcon_mall_title, null);
			holder = new ViewHolder();
			holder.tv_shopname = (TextView) convertView
					.findViewById(R.id.tv_shopname); // 商户
			holder.lv_shopconproduct = (CustomListView) convertView
					.findViewById(R.id.lv_shopconproduct);
			
			holder.tv_shopads = (TextView)convertView
					.findViewById(R.id.tv_shopads); //活动标题
			
			holder.tv_manzen_name = (TextView)convertView
					.findViewById(R.id.tv_manzen_name);//满赠优惠活动标题

			holder.tv_manzenshopname = (TextView)convertView
					.findViewById(R.id.tv_manzenshopname);//满赠优惠品集合
			
			holder.ll_manzenname = (LinearLayout)convertView
					.findViewById(R.id.ll_manzenname); //满赠模块 父节点 ，如果不是满赠活动则显示GONE
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each row is bound again to the adapter for its own position, so a reused row shows the
		// correct store's items.
		holder.lv_shopconproduct.setAdapter(pAdapterList.get(position));

		Shops store = list.getShops().get(position);

		List<Asd> promotions = store.getAsd();

		// Both are hidden first so a reused row does not keep another store's banner; only a
		// selected promotion turns them back on.
		holder.tv_shopads.setVisibility(View.GONE);
		holder.ll_manzenname.setVisibility(View.GONE);
		if (promotions != null) {

			// Every selected promotion is applied in turn, so the last selected one decides the
			// banner text and visibility; an unselected one leaves a block shown by an earlier
			// one in place.
			for (int i = 0; i < promotions.size(); i++) {

				if (promotions.get(i).getIsselect()) {
					final int type = promotions.get(i).getType();
					if (type == 0) {
						holder.tv_shopads.setVisibility(View.VISIBLE);
						holder.ll_manzenname.setVisibility(View.GONE);
						// Delmoney is appended as it is, without the two-decimal format the
						// product rows use.
						holder.tv_shopads.setText(promotions.get(i).getTypename()+"："+promotions.get(i).getDelmoney());
						for (int k = 0; k < pAdapterList.size(); k++) {
							pAdapterList.get(k).notifyDataSetChanged();
						}
					} else if (type == 1) {
						// Holds the coupon lines so the gift section below can put them in front
						// of the gift items in the same text view.
						String couponText = "";
						// The coupon text and the title both come from promotion i; the body runs
						// once per coupon but rebuilds the same
						// text each time, so one pass would give the same result.
						for (int j = 0; j < promotions.get(i).getGifscd().size(); j++) {
							holder.ll_manzenname.setVisibility(View.VISIBLE);
							holder.tv_shopads.setVisibility(View.VISIBLE);
							holder.tv_shopads.setText(promotions.get(i).getTypename());
							// 赠券
							StringBuilder stringBuilder = new StringBuilder();
							
							for (int k = 0; k < promotions.get(i).getGifscd().size(); k++) {
								String name = promotions.get(i).getGifscd().get(k).getFacevalue() + "元优惠券 x "
										+ promotions.get(i).getGifscd().get(k).getCount();
								if (promotions.get(i).getGifscd().get(k).getStock() > 0) {
									stringBuilder.append(name);
								} else {
									stringBuilder.append(name + "(已赠完)");
								}
								if (promotions.get(i).getGifscd().size() > 0
										&& k < promotions.get(i).getGifscd().size() - 1) {
									stringBuilder.append("\r\n");
								}
							}
							holder.tv_manzenshopname.setText(stringBuilder.toString());
							couponText = stringBuilder.toString();
							for (int k = 0; k < pAdapterList.size(); k++) {
								pAdapterList.get(k).notifyDataSetChanged();
							}
						}

						// 赠品商品
						final List<Skuscd> skuscd = promotions.get(i).getSkuscd();

						// The final text is the coupon lines, a line break, then the gift lines,
						// e.g. "10元优惠券 x 1\r\nA x 0(已赠完)"; when there are no coupons it starts
						// directly with the gifts.
						if (!skuscd.isEmpty()) {
							for (int j = 0; j < skuscd.size(); j++) {
								holder.ll_manzenname.setVisibility(View.VISIBLE);
								holder.tv_shopads.setVisibility(View.VISIBLE);
								holder.tv_shopads.setText(promotions.get(i).getTypename());
								
								// 赠品
								StringBuilder stringBuilder = new StringBuilder(couponText.isEmpty() ? "" : couponText + "\r\n");
								for (int k = 0; k < skuscd.size(); k++) {
									String name = skuscd.get(k).getName() + " x "
											+ skuscd.get(k).getCount();
									if (skuscd.get(k).getCount() > 0) {
										stringBuilder.append(name);
									} else {
										stringBuilder.append(name + "(已赠完)");
									}
									if (skuscd.size() > 0
											&& k < skuscd.size() - 1) {
										stringBuilder.append("\r\n");
									}
								}
								holder.tv_manzenshopname.setText(stringBuilder.toString());
								for (int k = 0; k < pAdapterList.size(); k++) {
									pAdapterList.get(k).notifyDataSetChanged();
								}
							}
						}
					}

				} else if (holder.tv_shopads.getVisibility() != View.VISIBLE) {
					holder.ll_manzenname.setVisibility(View.GONE);
				}
			}
			
		}else{
			// A store with a null promotion list shows no gift block.
			holder.ll_manzenname.setVisibility(View.GONE);
		}

		holder.tv_shopname.setText(store.getShopname());

		return convertView;
	}

	@Override
	public int getCount() {
		return list.getShops().size();
	}

	@Override
	public Object getItem(int position) {
		return list.getShops().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the live list, so callers change the store flags in place.
	 */
	public List<Boolean> getSelect() {
		return selected;
	}

	/**
	 * The position must be below the number of shops there were at construction.
	 */
	public ShopProductAdapter getPAdapter(int position) {
		return pAdapterList.get(position);
	}
	public List<ShopProductAdapter> getPAdapterList() {
		return pAdapterList;
	}
}
