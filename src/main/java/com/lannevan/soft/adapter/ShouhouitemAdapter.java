/*
 * Builds the list rows for an order's line items on the after-sales screen. Each row shows the
 * product's name, count, price, image and a status label. The item's status code decides which of
 * three buttons show: after-sales (refund), apply for arbitration and cancel arbitration. The two
 * arbitration buttons send a request through NetUtils and, on success, post a "refreshsh" event so
 * whoever listens can reload. The refund button opens a full-screen popup offering a whole-order
 * or partial return; either choice stores values with Util.saveDataInto and starts the matching
 * screen. Whatever T is, the row code reads the list as OrderDatailsbean.DataBean.ChildrenBean
 * items.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.OrderDatailsbean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.vip.BuFengtuiUI;
import com.lannevan.soft.ui.vip.ZhengdantuiUI;
import com.lannevan.soft.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class ShouhouitemAdapter<T> extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private Context context;
	private List<T> objects = new ArrayList<T>();

	/**
	 * Keeps the caller's list itself and replaces the empty default list. The parameter is a raw
	 * List, so any list compiles here, but each row later casts its element to ChildrenBean.
	 */
	public ShouhouitemAdapter(Context context, List children) {
        this.context=context;
		this.layoutInflater = LayoutInflater.from(context);
		this.objects = children;
	}

	@Override
	public int getCount() {

		return objects.size();
	}

	@Override
	public T getItem(int position) {

		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The row's position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {


		// A new row is inflated only when the list has no recycled view to offer. Storing the
		// holder as the view's tag means the findViewById lookups run once per row view rather
		// than on every bind.
		if (convertView == null) {

			convertView = layoutInflater.inflate(R.layout.shouhouitem, null);
			convertView.setTag(new ViewHolder(convertView));
		}

		// The holder always comes from the tag, so a reused view is rebound to the item now at
		// this position.
		initializeViews((T) getItem(position), (ViewHolder) convertView.getTag(),position);
		return convertView;
	}

	private void initializeViews(T object, final ViewHolder holder ,  final int position) {

		// This cast is unchecked. A list holding other types fails with ClassCastException only at
		// the first children.get(position) call below.
		final List<OrderDatailsbean.DataBean.ChildrenBean> children= (List<OrderDatailsbean.DataBean.ChildrenBean>) objects;
		holder.idShouhouname.setText(children.get(position).getProductname());
		holder.idShouhoushuliang.setText("数量："+children.get(position).getProductcount());
		// A price of exactly 0.0 marks a free gift item. For example, price 0.0 shows "(赠品)" and
		// hides the refund button, while price 12.5 shows "￥: 12.5".
		if(children.get(position).getProductprice()!=0.0){
			holder.id_shouhouprice.setText("￥: "+children.get(position).getProductprice());
		}else{
			holder.id_shouhouprice.setText("(赠品)");
			holder.refund_btn.setVisibility(View.GONE);
		}

		int statas=children.get(position).getStatus();
		System.out.println("--------------------st----"+statas);
	             // Status codes other than 50, 51, 52, 59, 60, 61, 62 and 99 change none of the
	             // button views, so a recycled row keeps the previous item's button
	             // visibility.
	             holder.refund_statas.setText("");
	             // Status 50 and 51 hide all three buttons. Status 52 shows only "apply
	             // arbitration", and status 60 shows only "cancel arbitration". Status 59, 61 and
	             // 62 make the refund button INVISIBLE, so it keeps its space in the layout.
	             if(statas==50){
					 holder.refund_statas.setText("退货申请中");
					 holder.refund_btn.setVisibility(View.GONE);
					 holder.tv_applyzc.setVisibility(View.GONE);
					 holder.tv_cancal.setVisibility(View.GONE);
				 }else if(statas==51){
					 holder.refund_statas.setText("退货审核通过");
					 holder.refund_btn.setVisibility(View.GONE);
					 holder.tv_applyzc.setVisibility(View.GONE);
					 holder.tv_cancal.setVisibility(View.GONE);
				 }else if(statas==52){
					 holder.refund_statas.setText("退货审核不通过");
					 holder.refund_btn.setVisibility(View.GONE);
					 holder.tv_cancal.setVisibility(View.GONE);
					 holder.tv_applyzc.setVisibility(View.VISIBLE);
				 }else if(statas==59){
					 holder.refund_statas.setText("已退货");
					 holder.refund_btn.setVisibility(View.INVISIBLE);
					 holder.tv_applyzc.setVisibility(View.GONE);
					 holder.tv_cancal.setVisibility(View.GONE);
				 }else if(statas==60){
					 holder.refund_statas.setText("仲裁待处理");
					 holder.refund_btn.setVisibility(View.GONE);
					 holder.tv_applyzc.setVisibility(View.GONE);
					 holder.tv_cancal.setVisibility(View.VISIBLE);
				 }else if(statas==61){
					 holder.refund_statas.setText("仲裁已处理");
					 holder.refund_btn.setVisibility(View.INVISIBLE);
					 holder.tv_applyzc.setVisibility(View.GONE);
					 holder.tv_cancal.setVisibility(View.GONE);
				 }else if(statas==62){
					 holder.refund_statas.setText("已取消仲裁");
					 holder.refund_btn.setVisibility(View.INVISIBLE);
					 holder.tv_applyzc.setVisibility(View.GONE);
					 holder.tv_cancal.setVisibility(View.GONE);
				 }else if(statas==99){
					 // Status 99 is a completed receipt. The refund button then follows the same
					 // gift rule as above: it is visible only for an item whose price is not zero.
					 holder.tv_applyzc.setVisibility(View.GONE);
					 holder.tv_cancal.setVisibility(View.GONE);
					 //收货完成
					 if(children.get(position).getProductprice()!=0.0) {
						 holder.refund_btn.setVisibility(View.VISIBLE);
					 }else{
						 holder.refund_btn.setVisibility(View.GONE);
					 }
				 }
		// Listeners are set again on every bind, so a recycled row's buttons act on the item now
		// at this position.
		holder.tv_applyzc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//申请仲裁
				String url=context.getResources().getString(R.string.host).concat(context.getResources().getString(R.string.sqzc));
				RequestParams requestParams=new RequestParams();
				requestParams.addBodyParameter("ch","1");
				requestParams.addBodyParameter("token",Util.getDataOut(context,"token"));
				// The id sent as "orderid" is the line item's getId(), not getOrderid(). The
				// parameters "ch" and "type" are fixed at "1" and "2".
				requestParams.addBodyParameter("orderid",children.get(position).getId()+"");
				requestParams.addBodyParameter("type","2");
				NetUtils.getNetUtils().send(url, requestParams, new NetUtils.NetBack() {
					@Override
					public void onSuccess(BaseBean origin) {
						// Only a response code of "0" counts as success. Any other code shows no
						// message and posts no refresh event.
						if(origin.getCode().equals("0")){
							Toast.makeText(context,origin.getDesc(),Toast.LENGTH_SHORT).show();
							//刷新
							EventBus.getDefault().post(0,"refreshsh");
						}
					}

					@Override
					public void onFailure(String error) {
						Toast.makeText(context,error,Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		// Sends the same parameters as the apply request, but to the endpoint named by
		// R.string.qxzc.
		holder.tv_cancal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//取消仲裁
				String url=context.getResources().getString(R.string.host).concat(context.getResources().getString(R.string.qxzc));
				RequestParams requestParams=new RequestParams();
				requestParams.addBodyParameter("ch","1");
				requestParams.addBodyParameter("token",Util.getDataOut(context,"token"));
				requestParams.addBodyParameter("orderid",children.get(position).getId()+"");
				requestParams.addBodyParameter("type","2");
				NetUtils.getNetUtils().send(url, requestParams, new NetUtils.NetBack() {
					@Override
					public void onSuccess(BaseBean origin) {
						if(origin.getCode().equals("0")){
							Toast.makeText(context,origin.getDesc(),Toast.LENGTH_SHORT).show();
							//刷新
							EventBus.getDefault().post(0,"refreshsh");
						}
					}

					@Override
					public void onFailure(String error) {
						Toast.makeText(context,error,Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
		// A new BitmapUtils is created on every bind. It loads the product image URL into the
		// row's ImageView.
		BitmapUtils bm=new BitmapUtils(context);
		bm.display(holder.idShouhouimg,children.get(position).getProductimg());
		holder.refund_btn.setText("申请售后");
		// Each map is keyed by this row's refund button and is rebuilt on every bind. The popup
		// handlers look values up by holder.refund_btn, so they get the values from the row's
		// latest bind.
		Map<TextView,String>  mapId=new HashMap<>();
		mapId.put(holder.refund_btn,""+children.get(position).getId());
		Map<TextView,String>  mapOid=new HashMap<>();
		mapOid.put(holder.refund_btn,""+children.get(position).getOrderid());
		Map<TextView,String>  mapO=new HashMap<>();
		mapO.put(holder.refund_btn,children.get(position).getOrdercode());
		Map<TextView,String>  mapTime=new HashMap<>();
		mapTime.put(holder.refund_btn,children.get(position).getOrderTime());
		Map<TextView,String>  mapName=new HashMap<>();
		mapName.put(holder.refund_btn,children.get(position).getProductname());
		Map<TextView,String>  mapCount=new HashMap<>();
		mapCount.put(holder.refund_btn,""+children.get(position).getProductcount());
		Map<TextView,String>  mapABCount=new HashMap<>();
		mapCount.put(holder.refund_btn,""+children.get(position).getUnitcount());
		holder.refund_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup layout is inflated fresh on every click and fills the whole screen.
				// Setting the background alpha to 80 out of 255 dims it so the list shows through.
				View convertView= LayoutInflater.from(context).inflate(R.layout.popshouhou,null);
				final PopupWindow popupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				convertView.getBackground().setAlpha(80);

				TextView tv_zheng= (TextView) convertView.findViewById(R.id.id_zhengdan);
				TextView tv_bufen= (TextView) convertView.findViewById(R.id.id_bufen);
				TextView tv_quxiao= (TextView) convertView.findViewById(R.id.id_quxiao);
				popupWindow.showAtLocation(holder.refund_btn, Gravity.BOTTOM, 0, 0);
				//判断退货类型整单退货部分退货
				if(children.get(position).getReturntype()==2){
					tv_bufen.setVisibility(View.GONE);
				}else{
					tv_bufen.setVisibility(View.VISIBLE);
				}
				tv_bufen.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//保存数据
						Util.saveDataInto(context,"returntype",""+children.get(position).getReturntype());
						Util.saveDataInto(context,"name",mapName.get(holder.refund_btn));
						Util.saveDataInto(context,"num",""+children.get(position).getReceivecount());
						Util.saveDataInto(context,"ot",mapTime.get(holder.refund_btn));
						Util.saveDataInto(context,"ocode",mapO.get(holder.refund_btn));
						Util.saveDataInto(context,"mingxiid",mapOid.get(holder.refund_btn));
						Intent intent=new Intent(context, BuFengtuiUI.class);
						intent.putExtra("returntype",""+children.get(position).getReturntype());
						intent.putExtra("name",mapName.get(holder.refund_btn));
						intent.putExtra("num",""+children.get(position).getReceivecount());
						intent.putExtra("time",mapTime.get(holder.refund_btn));
						intent.putExtra("ocode",mapO.get(holder.refund_btn));
						intent.putExtra("orderid",""+children.get(position).getId());
						intent.putExtra("img",children.get(position).getProductimg());
						context.startActivity(intent);
						popupWindow.dismiss();
					}
				});
				tv_zheng.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//整单退货申请
						Util.saveDataInto(context,"ot",mapTime.get(holder.refund_btn));
						Util.saveDataInto(context,"ocode",mapO.get(holder.refund_btn));
						Util.saveDataInto(context,"tuioid",mapId.get(holder.refund_btn));
						Intent intent=new Intent(context, ZhengdantuiUI.class);
						intent.putExtra("time",children.get(position).getOrderTime());
						intent.putExtra("code",children.get(position).getOrdercode());
						intent.putExtra("orderid",""+children.get(position).getOrderid());
						context.startActivity(intent);
						popupWindow.dismiss();
					}
				});
				tv_quxiao.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});

			}
		});

	}

	/**
	 * Holds the row's views after a single lookup. refund_btn is bound to R.id.id_shengqingbt, and
	 * refund_statas is the status label.
	 */
	protected class ViewHolder {
		private ImageView idShouhouimg;
		private TextView idShouhouname;
		private TextView idShouhoushuliang;
		private TextView id_shouhouprice;
		private TextView refund_btn;
		private TextView refund_statas;
		private TextView tv_cancal,tv_applyzc;

		public ViewHolder(View view) {
			idShouhouimg= (ImageView) view.findViewById(R.id.id_shouhouimg);
			idShouhouname= (TextView) view.findViewById(R.id.id_shouhouname);
			idShouhoushuliang= (TextView) view.findViewById(R.id.id_shouhoushuliang);
			id_shouhouprice= (TextView) view.findViewById(R.id.id_shouhouprice);
			refund_btn= (TextView) view.findViewById(R.id.id_shengqingbt);
			refund_statas=(TextView) view.findViewById(R.id.refund_statas);
			tv_cancal=(TextView) view.findViewById(R.id.tv_cancalapply);
			tv_applyzc=(TextView) view.findViewById(R.id.tv_zcapply);
		}
	}
}
