/*
 * Shows the user's shopping cart and turns the selected items into a checkout. getCartList fetches
 * the cart for the stored token and parses it into mList, which PurchaseAdapter displays. The
 * selection flags on mList's beans are the shared state: sunMoney, the delete button and the
 * checkout button all read them, and the select-all box writes them. Deleting and clearing each go
 * through a confirm dialog and then a request. Checkout validates each selected item and copies it
 * into a CartList for ShopcarConUI. The click handlers use mList and mAdapter, so a cart load must
 * have succeeded first.
 */
package com.lannevan.soft.ui.vip;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.mutils.utils.Log;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.PurchaseAdapter;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.CartList;
import com.lannevan.soft.beans.PurchaseOredeBean;
import com.lannevan.soft.beans.Shops;
import com.lannevan.soft.beans.Skuscd;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.shopcar.ShopcarConUI;
import com.lannevan.soft.ui.vip.LoginRegist.LoginUI;
import com.lannevan.soft.utils.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的采购单
 */
@ContentView(R.layout.purchaseorder_activity)
public class PurchaseOrderActivity extends BaseUI {
	/**
	 * Besides select-all, its state decides whether the delete button clears the whole cart or
	 * deletes only the selected items.
	 */
	@ViewInject(value = R.id.shopcar_cb)
	private CheckBox shopcar_cb;// 全选
	@ViewInject(value = R.id.back)
	private ImageView back;// 返回
	@ViewInject(value = R.id.lv_store)
	private ListView lv_store;// 店铺列表
	@ViewInject(value = R.id.tv_amount)
	private TextView tv_amount;// 应付金额
	/**
	 * Empty-cart view; its visibility is also how the select-all handler decides that the cart is
	 * empty.
	 */
	@ViewInject(value = R.id.ll_store)
	private LinearLayout ll;
	/**
	 * Hidden together with the list whenever the cart turns out empty.
	 */
	@ViewInject(value = R.id.chopcar_ll)
	private LinearLayout chopcar_ll;
	private PurchaseOredeBean mOredeBean;// 购物车请求内容解析
	private PurchaseAdapter mAdapter;// 商品列表适配器
	private AlertDialog.Builder builder;
	/**
	 * Replaced on each successful load; the isselected flags on these beans are the selection
	 * state that totals, deletion and checkout read.
	 */
	private List<PurchaseOredeBean.DataBean.ShopsBean> mList;// 购物车商品列表
	/**
	 * Always two decimals, e.g. 12.5 is shown as "12.50".
	 */
	DecimalFormat df = new DecimalFormat("0.00");// 设置保留位数

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(this);
		setTitle("我的采购单");
		rightVisible("删除");// 显示右btn按钮
		shopcar_cb.setChecked(false);
	}

	@Override
	protected void prepareData() {
		getCartList();// 请求购物车内容
	}

	/**
	 * 请求购物车内容
	 */
	private void getCartList() {
		RequestParams params = new RequestParams();
		// Every request in this screen sends ch "1" and the token that Util.getDataOut stored
		// under "token".
		params.addBodyParameter("ch", String.valueOf(1));
		params.addBodyParameter("token", Util.getDataOut(this, "token"));
		String url = this.getResources().getString(R.string.host)
				+ "/api/app/sl/getlist";
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				try {
					Log.d("getCartList", baseBean.getData().toString());
					Gson gson = new Gson();
					// The beans are built from getH5Json, and getData is only logged; any
					// exception is printed, which leaves the screen as it was.
					mOredeBean = gson.fromJson(baseBean.getH5Json(),
							PurchaseOredeBean.class);
					mList = mOredeBean.getData().getShops();
					// An empty shop list swaps the list and the bottom bar for the empty view, and
					// leaves the total text as it was.
					if (mList.isEmpty()) {
						lv_store.setVisibility(View.GONE);
						ll.setVisibility(View.VISIBLE);
						chopcar_ll.setVisibility(View.GONE);
					} else {
						// A new adapter is built on each load so that it wraps the freshly parsed
						// list.
						mAdapter = new PurchaseAdapter(
								PurchaseOrderActivity.this, mList);
						lv_store.setAdapter(mAdapter);
						sunMoney();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
			}
		});
	}

	/**
	 * 增加商品数量
	 * 
	 * @param id
	 *            购物车条目id
	 * @param counts
	 *            数量
	 */
	public void add(int id, int counts) {
		// add and del do the same thing: both pass the number on unchanged as the "count"
		// parameter.
		changeCount(id, counts);
	}

	/**
	 * 减少商品数量
	 * 
	 * @param id
	 *            购物车条目id
	 * @param counts
	 *            数量
	 */
	public void del(int id, int counts) {
		changeCount(id, counts);
	}

	/**
	 * 修改购物车内商品数量
	 * 
	 * @param id
	 *            购物车条目id
	 * @param count
	 *            数量
	 */
	public void changeCount(int id, int count) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("ch", String.valueOf(1));
		params.addBodyParameter("token", Util.getDataOut(this, "token"));
		params.addBodyParameter("id", String.valueOf(id));
		params.addBodyParameter("count", String.valueOf(count));
		String url = this.getResources().getString(R.string.host)
				+ "/api/app/sl/updatecount";
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				// The total is recomputed from the counts held in mList, not from the response.
				sunMoney();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
			}
		});
	}

	@OnClick(value = R.id.btn)
	private void rightClick(View v) {
		// Set once at least one selected item is found, so deletion asks for confirmation only
		// when there is something to delete.
		boolean mFlag = false;
		if (shopcar_cb.isChecked()) {
			deleteUtils();// 确认清空
		} else {
			List<Integer> ids = new ArrayList<>();
			for (PurchaseOredeBean.DataBean.ShopsBean s : mList) {
				for (PurchaseOredeBean.DataBean.ShopsBean.SkuscdBean b : s
						.getSkuscd()) {
					if (b.getIsselected()) {
						// Cart entry ids (getId) go to deletion, whereas checkout uses getSkuid.
						ids.add(b.getId());
						mFlag = true;
					}
				}
			}
			if (mFlag) {
				try {
					deleteUtil(ids);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				makeText("未选中商品");
				// Returning here skips the unchecking below.
				return;
			}
		}
		// Runs right after the dialog opens, before the user answers, so the box is cleared even
		// if they cancel.
		shopcar_cb.setChecked(false);
	}

	/**
	 * 确认清空？
	 */
	private void deleteUtils() {
		builder = new AlertDialog.Builder(this);
		builder.setMessage("确认清空吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				clearCart();
			}
		});
		builder.setNegativeButton("取消", new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
				onResume();
			}
		});
		builder.show();
	}

	/**
	 * 确认删除？？
	 */
	private void deleteUtil(final List<Integer> ids) {
		builder = new AlertDialog.Builder(this);
		builder.setMessage("确认删除吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
				// One deletebyid request goes out per id, and each success reloads the cart: three
				// ids mean three deletes and three reloads.
				for (int id : ids) {
					deleCartSpu(id);
				}
			}
		});
		builder.setNegativeButton("取消", new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
				onResume();
			}
		});
		builder.show();
	}

	/**
	 * 清空购物车
	 */
	@SuppressWarnings("static-access")
	private void clearCart() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("ch", String.valueOf(1));
		params.addBodyParameter("token", Util.getDataOut(this, "token"));
		String url = this.getResources().getString(R.string.host)
				+ "/api/app/sl/deleteall";
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@SuppressWarnings("deprecation")
			@Override
			public void onSuccess(BaseBean baseBean) {
				// The UI is reset to the empty state and the total to "0.00" without reloading;
				// mList keeps its old beans.
				makeText(baseBean.getDesc());
				lv_store.setVisibility(View.GONE);
				ll.setVisibility(View.VISIBLE);
				chopcar_ll.setVisibility(View.GONE);
				tv_amount.setText("0.00");
			}

			@Override
			public void onFailure(String msg) {
			}
		});
	}

	/**
	 * 删除购物车内商品
	 */
	private void deleCartSpu(int id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("ch", String.valueOf(1));
		params.addBodyParameter("token", Util.getDataOut(this, "token"));
		params.addBodyParameter("id", String.valueOf(id));
		String url = this.getResources().getString(R.string.host)
				+ "/api/app/sl/deletebyid";
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				makeText(baseBean.getDesc());
				// getCartList returns before its reply arrives, so this notify redraws the current
				// adapter, and the reload later installs a new one.
				getCartList();
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
			}
		});
	}

	/**
	 * 点击采购商品按钮，购物车的全选按钮也会被点击
	 */
	public void checkAll(boolean checked) {
		// setChecked does not fire the OnClick handler below, so the items' flags are left
		// unchanged.
		shopcar_cb.setChecked(checked);
	}

	/**
	 * 全选按钮
	 */
	@OnClick(value = R.id.shopcar_cb)
	private void shopcar_cb(View v) {
		// 0 is View.VISIBLE, meaning the empty view is showing.
		int isv = ll.getVisibility();
		// 如果ll是显示的则判断为购物车为空
		if (isv == 0) {
			makeText("购物车为空");
			shopcar_cb.setChecked(false);
			return;
		}
		boolean flag = shopcar_cb.isChecked();
		for (PurchaseOredeBean.DataBean.ShopsBean s : mList) {
			// Every shop and every item gets the box's new state, then the total and the list are
			// refreshed.
			s.setIsselected(flag);
			for (PurchaseOredeBean.DataBean.ShopsBean.SkuscdBean b : s
					.getSkuscd()) {
				if (b.getIsselected() == flag) {
				} else
					b.setIsselected(flag);
			}
		}
		sunMoney();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 计算已选中的商品总金额
	 */
	public void sunMoney() {
		double amount = 0d;
		for (PurchaseOredeBean.DataBean.ShopsBean s : mList) {
			for (PurchaseOredeBean.DataBean.ShopsBean.SkuscdBean b : s
					.getSkuscd()) {
				if (b.getIsselected()) {
					// Example: price 2.5 × 3 plus 1.2 × 2 gives 9.9, shown as "9.90".
					amount += b.getPrice() * b.getCount();
				}
			}
			// Written after each shop, so the last write holds the full sum; with no shops,
			// nothing is written.
			tv_amount.setText("" + df.format(amount));
		}
	}

	/**
	 * 结算购物车（跳转）
	 */
	@OnClick(value = R.id.bal_btn)
	private void bal(View v) {
		// Without a token, checkout opens the login screen instead.
		if (TextUtils.isEmpty(Util.getDataOut(this, "token"))) {
			Intent intent = new Intent(getActivity(), LoginUI.class);
			startActivity(intent);
			return;
		}
		// The displayed text "0.00" is taken to mean that nothing is selected.
		if (tv_amount.getText().toString().equals("0.00")) {
			makeText("未选中商品");
		} else {
			CartList clist = new CartList();
			// 处理已选中的商品内容
			for (PurchaseOredeBean.DataBean.ShopsBean s : mList) {
				for (PurchaseOredeBean.DataBean.ShopsBean.SkuscdBean b : s
						.getSkuscd()) {
					if (b.getIsselected()) {
						String name = b.getName();
						int count = b.getCount();
						int min = b.getLimitcount();
						int maxcount = b.getMaxcount();
						int stock = b.getStock();
						// Zero means no limit for the minimum and the maximum; e.g. count 3 with
						// limitcount 5 stops at the first check, and count 8 with maxcount 6 stops
						// at the second.
						if (min != 0 && count < min) {
							makeText(name + "购买数量小于起订量！");
							return;
						}
						if (maxcount != 0 && maxcount < count) {
							makeText(name + "购买数量不能超过限购！");
							return;
						}
						if (stock != 0 && stock < count) {
							makeText(name + "购买数量不能超过库存");
							return;
						}
						// Stock 0 skips the check above (stock != 0) and is caught here instead,
						// so any selected sold-out item blocks checkout.
						if (stock == 0) {
							makeText(name + "商品已售完");
							return;
						}
						// Items are grouped under one Shops entry per shopid; the shop totals are
						// copied from the source bean the first time that shop is seen.
						Shops temshop = getShop(clist, s);
						if (temshop == null) {
							temshop = new Shops();
							temshop.setCount(s.getCount());
							temshop.setIsselected(s.getIsselected());
							temshop.setShopid(s.getShopid());
							temshop.setShopname(s.getShopname());
							temshop.setTotalmoney("" + s.getTotalmoney());
							temshop.setDelmoney("0");
							temshop.setAsd(null);
							clist.getShops().add(temshop);
						}
						Skuscd skuscd = new Skuscd();
						skuscd.setIsselected(b.getIsselected());
						skuscd.setCount(b.getCount());
						skuscd.setId(b.getSkuid());
						skuscd.setImg(b.getImg());
						skuscd.setLimitcount(b.getLimitcount());
						skuscd.setMaxcount(b.getMaxcount());
						skuscd.setName(b.getName());
						skuscd.setPrice(b.getPrice());
						skuscd.setProunit(b.getProunit());
						skuscd.setSpecsinfo(b.getSpecsinfo());
						skuscd.setStock(b.getStock());
						temshop.getSkuscd().add(skuscd);
					}
				}
			}
			// The displayed total text, the grouped CartList and type 1 are passed to the next
			// screen.
			Intent intent = new Intent(this, ShopcarConUI.class);
			intent.putExtra("amount", tv_amount.getText().toString());
			intent.putExtra("list", clist);
			intent.putExtra("type", 1);
			startActivity(intent);
		}
	}

	/**
	 * 判断转换后的商家（店铺）能否追加商品
	 */
	private Shops getShop(CartList clist, PurchaseOredeBean.DataBean.ShopsBean s) {
		// A linear search by shopid; null tells bal to create a new shop entry.
		for (Shops w : clist.getShops()) {
			if (w.getShopid() == s.getShopid()) {
				return w;
			}
		}
		return null;
	}
}
