/*
 * Binds a list of shipping-address records to rows of the Address screen and handles three actions
 * per row. Each row shows name, phone and a province-city-area-street string. A record whose
 * default flag is 1 gets a checked radio button and highlighted top and bottom strips. Tapping the
 * radio button posts a set-default request; on success the adapter rewrites every record's default
 * flag and repaints the tracked row views itself. Delete asks for confirmation, posts a delete
 * request and drops the record on success, while edit opens SetAddress with the record's fields
 * for a result.
 */
package com.lannevan.soft.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.http.RequestParams;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.AddressBean;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.vip.Address;
import com.lannevan.soft.ui.vip.SetAddress;
import com.lannevan.soft.utils.CustomDialog;
import com.lannevan.soft.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends BaseAdapter {

	/**
	 * Typed as the Address activity rather than a plain Context because the edit action starts
	 * SetAddress through its startActivityForResult.
	 */
	private Address mContext;
	/**
	 * The list passed in is kept by reference and mutated on set-default and delete, so the
	 * caller's list sees those changes.
	 */
	private List<AddressBean.DataBean> list;
	/**
	 * One radio button per inflated row view; it grows only when getView inflates a new row, never
	 * on reuse or removal.
	 */
	private List<RadioButton> mRadioButtonList = new ArrayList<RadioButton>();
	/**
	 * Two entries per inflated row, its bottom and top strips, all reset to gray on a successful
	 * set-default.
	 */
	private List<TextView> mTextViewList = new ArrayList<TextView>();

	public AddressAdapter(Address context, List<AddressBean.DataBean> Addresslist) {
		this.mContext = context;
		this.list = Addresslist;

	}
	
	public  List<AddressBean.DataBean> getListData() {
		return list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Child views are looked up and added to the tracking lists only for a freshly inflated
		// row; a recycled row reuses the ViewHolder stored as its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.address_adapter, null);
			holder = new ViewHolder();
			holder.address_name = (TextView) convertView.findViewById(R.id.address_name);
			holder.address_phone = (TextView) convertView.findViewById(R.id.address_phone);
			holder.address_address = (TextView) convertView.findViewById(R.id.address_address);
			holder.dibu = (TextView) convertView.findViewById(R.id.dibu);
			holder.dingbu = (TextView) convertView.findViewById(R.id.dingbu);
			mTextViewList.add(holder.dibu);
			mTextViewList.add(holder.dingbu);
			
			holder.address_rb = (RadioButton) convertView.findViewById(R.id.address_rb);
			mRadioButtonList.add(holder.address_rb);
			holder.address_bianji = (RelativeLayout) convertView.findViewById(R.id.address_bianji);
			holder.address_delete = (RelativeLayout) convertView.findViewById(R.id.address_delete);
			holder.address_ll = (LinearLayout)convertView.findViewById(R.id.address_ll);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}

		holder.address_name.setText("姓名: "+list.get(position).getName());
		holder.address_phone.setText("电话: "+list.get(position).getMobile());
		// For example, province A, city B, area C and street D are shown as A-B-C-D after the
		// address label.
		holder.address_address.setText("地址: "+list.get(position).getProvincename()+"-"+list.get(position).getCityname()+"-"+
		list.get(position).getAreaname()+"-"+list.get(position).getAddress());
		// Any flag other than 1 draws the unchecked gray state, which also clears the look left on
		// a recycled row.
		if(list.get(position).getIsdefault()==1){
			holder.address_rb.setChecked(true);
			holder.dibu.setBackground(mContext.getResources().getDrawable(R.drawable.bk01));
			holder.dingbu.setBackground(mContext.getResources().getDrawable(R.drawable.bk01));
		}else{
			holder.address_rb.setChecked(false);
			holder.dibu.setBackground(mContext.getResources().getDrawable(R.color.grayededed));
			holder.dingbu.setBackground(mContext.getResources().getDrawable(R.color.grayededed));
		}
		// Listeners are set again on every bind, so the captured position and holder match the
		// record currently shown in this row.
		holder.address_rb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestParams params=new RequestParams();
				params.addBodyParameter("token", Util.getDataOut(mContext, "token"));
				params.addBodyParameter("ch", "1");
				params.addBodyParameter("id", list.get(position).getId()+"");//收货地址id
				String url=mContext.getResources().getString(R.string.host)
						.concat(mContext.getResources().getString(R.string.sheweimoren));
				NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
					@Override
					public void onSuccess(BaseBean baseBean) {
						try {
							// Duration 0 is Toast.LENGTH_SHORT.
							Toast.makeText(mContext, baseBean.getDesc(), 0).show();
							
							// All tracked rows are cleared before this row is checked, so only
							// this row's radio button remains checked among the tracked views.
							for(int i=0;i<mRadioButtonList.size();i++){
								mRadioButtonList.get(i).setChecked(false);
							}
							// Keeps the data in step with the views: clicking position 2 of four
							// records leaves flags 0,0,1,0, so later rebinds draw the same
							// default.
							for(int k=0;k<list.size();k++){
								list.get(k).setIsdefault(k==position?1:0);
							}
							for(int j=0;j<mTextViewList.size();j++){
								mTextViewList.get(j).setBackground(mContext.getResources().getDrawable(R.color.grayededed));
							}
							holder.address_rb.setChecked(true);
							holder.dibu.setBackground(mContext.getResources().getDrawable(R.drawable.bk01));
							holder.dingbu.setBackground(mContext.getResources().getDrawable(R.drawable.bk01));
							
						}catch (Exception e){
							e.printStackTrace();
						}
					}

					// A failed request leaves the records and backgrounds as they were.
					@Override
					public void onFailure(String msg) {

					}
				});

			}
		});
		/**
		 * 删除
		 */
		holder.address_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete request is sent only after the user confirms in this dialog.
				final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
				builder.setMessage("是否确定删除地址？");
				//设置确定按钮监听
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog, int which) {
								RequestParams params = new RequestParams();
								params.addBodyParameter("token", Util.getDataOut(mContext, "token"));
								params.addBodyParameter("ch", "1");
								params.addBodyParameter("id", list.get(position).getId() + "");//地址id
								String url = mContext.getResources().getString(R.string.host)
										.concat(mContext.getResources().getString(R.string.delReceiverAddr));
								NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
									@Override
									public void onSuccess(BaseBean baseBean) {
										try {
											Toast.makeText(mContext, baseBean.getDesc(), 0).show();
											// Removes by the position captured at bind time;
											// notifyDataSetChanged then rebinds the remaining rows
											// with their new positions.
											list.remove(position);
											notifyDataSetChanged();
											dialog.dismiss();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onFailure(String msg) {

									}
								});
							}
						});
				//设置取消按钮监听
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				//创建Dialog
				builder.create().show();
			}
		});
		/**
		 * 修改地址
		 */
		holder.address_bianji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every extra is a String, with ids and the default flag turned into text by
				// concatenation; the result returns to the Address activity under request code 2.
				Intent intent = new Intent(mContext, SetAddress.class);
				intent.putExtra("mFlag","true");
				intent.putExtra("name",list.get(position).getName());
				intent.putExtra("mobile",list.get(position).getMobile());
				intent.putExtra("address",list.get(position).getProvincename()+"-"+list.get(position).getCityname()+"-"+list.get(position).getAreaname());
				intent.putExtra("moreaddress",list.get(position).getAddress());
				intent.putExtra("str_p",list.get(position).getProvincename());
				intent.putExtra("str_c",list.get(position).getCityname());
				intent.putExtra("str_a",list.get(position).getAreaname());
				intent.putExtra("str_pcode",list.get(position).getProvincecode());
				intent.putExtra("str_ccode",list.get(position).getCitycode());
				intent.putExtra("str_acode",list.get(position).getAreacode());
				intent.putExtra("isDefault",list.get(position).getIsdefault()+"");
				intent.putExtra("id",list.get(position).getId()+"");
				mContext.startActivityForResult(intent,2);
			}
		});

		return convertView;
	}
	/**
	 * Caches one row's child views so a recycled row skips findViewById.
	 */
	public class ViewHolder{
		public TextView address_name,address_phone,address_address,dibu,dingbu;
		public RadioButton address_rb;
		public RelativeLayout address_bianji, address_delete;
		public LinearLayout address_ll;

	}

}
