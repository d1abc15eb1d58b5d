/*
 * Binds a list of GoodPackageBean rows, each showing a package's title, its package price, the sum
 * of its SKU prices and the difference between the two, with a nested ListView of the SKUs driven
 * by a fresh PackageChildAdapter. A radio button on each row gives single selection. The states
 * map, keyed by position as a string, records which row is checked. A click clears every key
 * before marking its own, reports the bean through the optional callback and redraws the list. The
 * mSelect flag given at construction decides whether the price and selection areas are hidden.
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

public class PageItemAdapter extends BaseAdapter { 	/** 组套商品数据 */
	
	private Context context;
	private List<GoodPackageBean> packages;
	private LayoutInflater layoutInflater;
	
	private AdapterPackageCallBack<GoodPackageBean> callBack;
	/**
	 * Selection for each row, keyed by String.valueOf(position); getView fills a missing entry
	 * with false, so a key exists for every row bound so far.
	 */
	HashMap<String, Boolean> states = new HashMap<String, Boolean>();
	/**
	 * Reassigned on every getView call, so it holds the child adapter of the row bound last.
	 */
	PackageChildAdapter<GoodPackageListBean> packageChildAdapter; 
	private Boolean mSelect;
	
	public PageItemAdapter (Context context ,List<GoodPackageBean> packages,Boolean mSelect ) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.packages  =packages;
		this.mSelect = mSelect;
	}
	
	public void setCallBack(AdapterPackageCallBack<GoodPackageBean> callBack) {
		this.callBack = callBack;
	}
	
	public List<GoodPackageBean> getPackages() {
		return this.packages;
	}
	
	public void setPackages(List<GoodPackageBean> packages) {
		this.packages = packages;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		if(getPackages()!=null){
			return getPackages().size();
		}
		return 0;
	}
	
	@Override
	public Object getItem(int i) {
		if(getPackages()==null){
			return null ;
		}
		return getPackages().get(i);
	}
	
	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GoodPackageBean bean = packages.get(position);
		if(convertView == null ){
			convertView = layoutInflater.inflate(R.layout.shopcarspchilddata, null);
		}
		final ListView lv_shoppack = (ListView) convertView.findViewById(R.id.shopcardata_lv);
		packageChildAdapter = new PackageChildAdapter<GoodPackageListBean>();
		DecimalFormat df = new DecimalFormat("0.00");//格式化数据
		LinearLayout child_ll_select  =(LinearLayout) convertView.findViewById(R.id.child_ll_select);
		LinearLayout child_ll_price  =(LinearLayout) convertView.findViewById(R.id.child_ll_price);
		TextView tv_pack_title = (TextView) convertView.findViewById(R.id.pack_title_id);
		TextView tv_shopcars_skuPackPrice = (TextView) convertView.findViewById(R.id.tv_shopcars_skuPackPrice);
		TextView tv_shopcars_skuprice = (TextView) convertView.findViewById(R.id.tv_shopcars_skuprice);
		TextView tv_shopcars_shengPrice = (TextView) convertView.findViewById(R.id.tv_shopcars_shengPrice);
		final RadioButton rd_packsc = (RadioButton) convertView.findViewById(R.id.id_pack_rd);
		rd_packsc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only keys already in the map are cleared; since getView adds one for each row it
				// binds, every row bound so far loses its mark.
				for(String key : states.keySet()){
					states.put(key, false);
				}
				states.put(String.valueOf(position), rd_packsc.isChecked());
				if(callBack !=null){
					callBack.adpackagecallback(bean);
				}
				notifyDataSetChanged();
			}
		});
		
		boolean res = false;
		// A missing or false entry is stored as false so the click handler's loop can clear it
		// later; true keeps the row checked when notifyDataSetChanged redraws it.
		if(states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false){
			res = false;
			states.put(String.valueOf(position), res);
		}else{
			res = true;
		}
		rd_packsc.setChecked(res);
		
		tv_shopcars_skuPackPrice.setText(df.format(bean.getPackagePrice()));
		ArrayList<GoodPackageListBean> skus = bean.getSkus();
		double price = 0;
		// SKU prices are parsed from strings, and one that is not a number throws
		// NumberFormatException out of getView. For SKUs at "10.5" and "20" with a package price
		// of 25, the views show 25.00, 30.50 and a saving of 5.50.
		for (int i = 0; i < skus.size(); i++) {
			price += Double.parseDouble(skus.get(i).getSkuPrice());
		}
		
		tv_pack_title.setText(bean.getPackageName());
		tv_shopcars_skuprice.setText(df.format(price));
		tv_shopcars_shengPrice.setText(df.format(price-bean.getPackagePrice()));
		
		if(!mSelect){ // mSelect = true : 显示，mSelect = false ： 隐藏
			child_ll_price.setVisibility(View.GONE);
			child_ll_select.setVisibility(View.GONE);
		}
		
		packageChildAdapter.setList(skus);
		lv_shoppack.setAdapter(packageChildAdapter);
		ListViewUtil.setListViewHeightBasedOnChildren(lv_shoppack);//动态设置子listview高度
		
		return convertView;
	}
	
	private void setGoodPackageBean(GoodPackageBean goodPackageBean , PackageChildAdapter<GoodPackageListBean> packageAdapter){
	}
	
}
