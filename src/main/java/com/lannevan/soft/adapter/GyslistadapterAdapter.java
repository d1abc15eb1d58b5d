/*
 * Binds a list of supplier orders to rows that show the supplier name, line count, paid amount and
 * a nested list of order lines, and wires a set of action views (pay, cancel, urge, delete,
 * confirm receipt, logistics, after-sale, call, buy again) to those orders. The action views are
 * not inside the rows: the constructor receives them, and every initializeViews call replaces
 * their listeners with ones bound to that row's position. Actions either open another screen,
 * passing ids through intent extras or through values saved with Util.saveDataInto, or POST to a
 * path under the host string resource with the stored token and ch set to 1. Successful cancels
 * and deletes post a refresh event on EventBus under the tag "refresh".
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.mutils.utils.Log;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ZhiFuUI;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.BuyAgain;
import com.lannevan.soft.beans.CuidanBean;
import com.lannevan.soft.beans.OrderListBean;
import com.lannevan.soft.beans.PayInfoPbject;
import com.lannevan.soft.beans.QXDDBean;
import com.lannevan.soft.beans.ZCBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.ui.TabUI;
import com.lannevan.soft.ui.vip.Evaluate;
import com.lannevan.soft.ui.vip.LogisticsActivity;
import com.lannevan.soft.ui.vip.QueRengshouhuoUI;
import com.lannevan.soft.ui.vip.ShouHouUI;
import com.lannevan.soft.utils.CommonUtils;
import com.lannevan.soft.utils.CustomDialog;
import com.lannevan.soft.utils.MyDialog;
import com.lannevan.soft.utils.MyListviewForScrollview;
import com.lannevan.soft.utils.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * The items must be OrderListBean.DataBean.OrderlistBean whatever T is, because initializeViews
 * casts the whole list to that type.
 */
public class GyslistadapterAdapter<T> extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's list by assignment, so changes the caller
	 * makes to that list show up here after notifyDataSetChanged.
	 */
	private List<T> objects = new ArrayList<T>();
	private LayoutInflater layoutInflater;
	private Context context;
	/**
	 * Saved under the key "odm" just before the payment screen opens.
	 */
	private String odm;
	DisplayMetrics dm;
	/**
	 * Scratch buffer for buy-again. A click fills it, serializes it and hands the JSON to Buy,
	 * which clears it.
	 */
	List<BuyAgain> list = new ArrayList<>();
	private TextView bt_qfk;//立即支付
	private TextView bt_qfk_qxdd;//取消订单
	private TextView bt_cd;
	private TextView bt_dfhqx;
	private TextView bt_sqzc;
	private TextView bt_qxzc;
	private TextView bt_scdd;
	private TextView bt_sqsh;
	private TextView bt_qrsh;
	private TextView bt_sh;
	private TextView tv_canclorder;//已发货取消订单
	private TextView tv_comment;//评价
	private TextView tv_look;//查看物流
	private TextView tv_tel;// 联系商家
	private TextView tv_tel1;// 联系商家
	private TextView tv_tel2;// 联系商家
	private TextView tv_tel3;// 联系商家
	private TextView id_zcgm;// 再次购买
	/**
	 * Divisor for the column width computed in initializeViews.
	 */
	private int NUM=4;
	/**
	 * The TextViews are kept as shared action views, not per-row views. status must be non-null
	 * because initializeViews calls equals on it, and it is also passed to each nested adapter.
	 */
	public GyslistadapterAdapter(Context context, List objects, String odm,
			TextView idQufukuan, TextView idDfkQuxiaodingdan,
			TextView idCuidan, TextView idDfhQuxiaodingdan, TextView idSqzc,
			TextView qxzc, TextView idSCddYqx, TextView idShengqingshouhou,
			TextView idQuerenshouhuo, TextView idSh, TextView tv_canclorder,
			TextView tv_comment,String status,TextView tv_look,TextView tv_tel,TextView tv_tel1,TextView tv_tel2,TextView tv_tel3,TextView id_zcgm) {
			this.context = context;
			this.objects = objects;
			this.odm = odm;
		layoutInflater = LayoutInflater.from(context);
		this.bt_qfk = idQufukuan;
		this.bt_qfk_qxdd = idDfkQuxiaodingdan;
		this.bt_cd = idCuidan;
		this.bt_dfhqx = idDfhQuxiaodingdan;
		this.bt_sqzc = idSqzc;
		this.bt_qxzc = qxzc;
		this.bt_scdd = idSCddYqx;
		this.bt_sqsh = idShengqingshouhou;
		this.bt_qrsh = idQuerenshouhuo;
		this.bt_sh = idSh;
		this.tv_canclorder = tv_canclorder;
		this.tv_comment = tv_comment;
		this.status = status;
		this.tv_look = tv_look;
		this.tv_tel=tv_tel;
		this.tv_tel1=tv_tel1;
		this.tv_tel2=tv_tel2;
		this.tv_tel3=tv_tel3;
		this.id_zcgm=id_zcgm;
	}
private int LIEWIDTH;
	@Override
	public int getCount() {
		// One row per supplier order.
		return objects.size();
	}

	@Override
	public T getItem(int position) {
		return objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids are only stable while the list stays unchanged.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflate only when there is no recycled view. The ViewHolder stored in the tag saves
		// repeating findViewById on reuse.
		if (null == convertView) {
			convertView = layoutInflater.inflate(R.layout.gyslistadapter, null);
			convertView.setTag(new ViewHolder(convertView));
		}
		// Rebind on every call, because a recycled view still shows the data of whatever row last
		// used it.
		initializeViews(getItem(position), (ViewHolder) convertView.getTag(),
				position);
		return convertView;
	}

	/**
	 * Overwritten for every row bound, so it refers only to the nested adapter of the most recent
	 * call.
	 */
	private OrderlistiteminfolayoutAdapter adapter;


	private void initializeViews(final T object,
			final ViewHolder holder, final int position) {
		holder.horizontalScrollView.setHorizontalScrollBarEnabled(false);
		// Example: on a 1080 px screen where 38 dp is 114 px, (1080 - 114) / 4 gives 241 px by
		// integer division.
		int columnWidth = (MyApplication.getScreenWidth() - CommonUtils.dip2px(context, 38)) / NUM;
		// Unchecked cast of the whole backing list. A different element type fails on the first
		// getter call.
		final List<OrderListBean.DataBean.OrderlistBean> orderlist = (List<OrderListBean.DataBean.OrderlistBean>) objects;
		holder.idGysname.setText("供应商："+orderlist.get(position).getShopname());
		DecimalFormat df = new DecimalFormat("0.00");
		// Counts detail lines, not units. Two lines of 3 units each show "共2件商品".
		holder.num.setText("共" + orderlist.get(position).getLsitdetais().size() +"件商品");
		// The "0.00" pattern always gives two decimals, so 12.5 shows as "￥12.50".
		holder.idPrice.setText("￥" + df.format(orderlist.get(position).getActualpay()));
		final List<OrderListBean.DataBean.OrderlistBean.LsitdetaisBean> lsitdetais = orderlist.get(position).getLsitdetais();
		adapter = new OrderlistiteminfolayoutAdapter(context, lsitdetais,status);
		holder.idDingdanmingxi.setAdapter(adapter);
		// INVISIBLE hides the scroll view but keeps its space in the layout.
		holder.horizontalScrollView.setVisibility(View.INVISIBLE);
		holder.idDingdanmingxi.setVisibility(View.VISIBLE);
		//立即付款
		String groupcode = orderlist.get(position).getGroupcode();
		// Each single-entry map is keyed by the shared view. The click handler looks the value up
		// again, so it gets what this call stored.
		final Map<TextView, String> mapPay = new HashMap<>();
		mapPay.put(bt_qfk, groupcode);
		final List<Double> listPrice=new ArrayList<>();
		// Sums every order in the list, not just this row, so the pay action charges the whole
		// group under this row's group code.
		for (int i = 0; i < orderlist.size(); i++) {
			double actualpay = orderlist.get(i).getActualpay();
			listPrice.add(actualpay);
		}
		//同组订单实付金额
		final Map<TextView,List<Double>> map = new HashMap<>();
		map.put(bt_qfk, listPrice);
		bt_qfk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Util.saveDataInto(context, "odm", odm);
				// Example: two orders paying 12.5 and 7.5 give 20.0, sent as the string "20.0" by
				// double-to-string concatenation.
				double all_price=0.0;
				List<Double> doubles = map.get(bt_qfk);
				for (int i = 0; i < doubles.size(); i++) {
					Double aDouble = doubles.get(i);
					all_price+=aDouble;
				}
				PayInfoPbject p = new PayInfoPbject();
				p.setTotalMoeny(""+all_price);
				p.setOrderNun(mapPay.get(bt_qfk));
				// statas "0" and ctype 0 go to the payment screen unchanged.
				p.setStatas("0");
				Intent i = new Intent(context, ZhiFuUI.class);
				Bundle b = new Bundle();
				b.putSerializable("payinfo", p);
				b.putInt("ctype", 0);
				i.putExtras(b);
				context.startActivity(i);
			}
		});
		// 评价
		if ((orderlist.get(position).getIscomment()+"").equals("0")) {
			tv_comment.setVisibility(View.VISIBLE);
			tv_comment.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, Evaluate.class);
					// The order id goes out as orderid and the shop id as spuid.
					intent.putExtra("orderid", orderlist.get(position).getId()+"");
					intent.putExtra("spuid", orderlist.get(position).getShopid()+"");
					context.startActivity(intent);
				}
			});
		}else{
			tv_comment.setVisibility(View.GONE);
		}
		// These checks run after the iscomment branch, so status "5" hides the comment button even
		// when iscomment is "0".
		if (status.equals("4")) {
			bt_sh.setVisibility(View.GONE);
		}else if(status.equals("5")){
			tv_comment.setVisibility(View.GONE);
		}
		// 取消订单（待付款）
		final Map<TextView, List<String>> mapQX = new HashMap<>();
		// Ids of all orders in the group: the cancel request below is sent for each of them.
		final List<String> listId=new ArrayList<>();
		for (int i = 0; i < orderlist.size(); i++) {
			listId.add(orderlist.get(i).getId()+"");
		}
		// Unlike the other cancel paths, this one covers every order in the list and sends status
		// 1. The awaiting-shipment path sends 2 and the shipped path sends 3.
		mapQX.put(bt_qfk_qxdd, listId);
		bt_qfk_qxdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final MyDialog dialog = new MyDialog(context);
				final EditText editText = (EditText) dialog.getEditText();
				final String url = context.getResources().getString(R.string.host)
						.concat(context.getResources().getString(R.string.cancel_order));
				dialog.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Disabled before any request goes out, so a second tap cannot send the
						// whole batch again. This code never re-enables it; each click on the
						// cancel view builds a new dialog.
						dialog.getPositiveButton().setEnabled(false);
						// One request per id. Each success shows its own toast and posts its own
						// refresh, so three orders give three toasts.
						for (String orderid : mapQX.get(bt_qfk_qxdd)) {
						HttpUtils hp = new HttpUtils();
						RequestParams params = new RequestParams();
						params.addBodyParameter("token", Util.getDataOut(context, "token"));
						params.addBodyParameter("ch", "1");
						params.addBodyParameter("reason", editText.getText().toString());
						params.addBodyParameter("orderid", orderid);
						params.addBodyParameter("status", "1");
						hp.send(HttpRequest.HttpMethod.POST, url,params ,new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
									String s = responseInfo.result.toString();
									Gson gson = new Gson();
									QXDDBean qb = gson.fromJson(s, QXDDBean.class);
									Toast.makeText(context, qb.getDesc(), Toast.LENGTH_SHORT).show();
									EventBus.getDefault().post(0,"refresh");
									dialog.dismiss();
								} catch (Exception e) {
									// A parse failure still closes the dialog. onFailure only
									// shows the message, so the dialog stays open with the button
									// disabled.
									dialog.dismiss();
									e.printStackTrace();
								}
							}
							@Override
							public void onFailure(HttpException e, String s) {
								Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
							}
						});
						}

					}
				});
				dialog.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		// 取消订单（已发货）
		tv_canclorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final MyDialog dialog = new MyDialog(context);
				final EditText editText = (EditText) dialog.getEditText();
				final String url = context.getResources().getString(R.string.host).concat(context.getResources().getString(R.string.cancel_order));
				dialog.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						HttpUtils hp = new HttpUtils();
						RequestParams params = new RequestParams();
						params.addBodyParameter("token", Util.getDataOut(context, "token"));
						params.addBodyParameter("ch", "1");
						params.addBodyParameter("reason", editText.getText().toString());
						// Cancels only this row's order, read from the list when the confirm
						// button is pressed.
						params.addBodyParameter("orderid", orderlist.get(position).getId()+"");
						params.addBodyParameter("status", "3");
						hp.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
									String s = responseInfo.result.toString();
									Gson gson = new Gson();
									QXDDBean qb = gson.fromJson(s, QXDDBean.class);
									Toast.makeText(context, qb.getDesc(), Toast.LENGTH_SHORT).show();
									EventBus.getDefault().post(0,"refresh");
									dialog.dismiss();
								} catch (Exception e) {
									dialog.dismiss();
									e.printStackTrace();
								}
							}
							@Override
							public void onFailure(HttpException e, String s) {
								Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
							}
						});

					}
				});
				dialog.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();

			}
		});
		// 催单
		final Map<TextView, String> mapCD = new HashMap<>();
		// The id is fixed when the row is bound. The confirm handler reads it back through mapCD.
		mapCD.put(bt_cd, orderlist.get(position).getId()+"");
		bt_cd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setMessage("是否确定催单？");
				// Inside these callbacks, dialog is the confirm dialog's DialogInterface, which
				// the success callback closes after the response arrives.
				builder.setPositiveButton("确定",new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String s2 = mapCD.get(bt_cd);
						String url = context.getResources().getString(R.string.host)
								.concat(context.getString(R.string.cuidan));
						RequestParams p = new RequestParams();
						p.addBodyParameter("ch", "1");
						p.addBodyParameter("token", Util.getDataOut(context, "token"));
						p.addBodyParameter("orderid", mapCD.get(bt_cd)+"");
						HttpUtils hp = new HttpUtils();
						hp.send(HttpRequest.HttpMethod.POST, url, p,
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(ResponseInfo<String> responseInfo) {
										try {
											String s = responseInfo.result.toString();
											System.out.println("-----催单----" + s);
											Gson gson = new Gson();
											CuidanBean cdb = gson.fromJson(s,CuidanBean.class);
											// A toast appears only for the six listed codes, and
											// every branch shows the same desc. Any other code
											// closes the dialog without a message.
											if (cdb.getCode() == 0) {
												Toast.makeText(context, cdb.getDesc(),Toast.LENGTH_SHORT).show();
											} else if (cdb.getCode() == -109) {
												Toast.makeText(context, cdb.getDesc(),Toast.LENGTH_SHORT).show();
											} else if (cdb.getCode() == -202) {
												Toast.makeText(context, cdb.getDesc(),Toast.LENGTH_SHORT).show();
											} else if (cdb.getCode() == -106) {
												Toast.makeText(context, cdb.getDesc(),Toast.LENGTH_SHORT).show();
											} else if (cdb.getCode() == -201) {
												Toast.makeText(context, cdb.getDesc(),Toast.LENGTH_SHORT).show();
											} else if (cdb.getCode() == -203) {
												Toast.makeText(context, cdb.getDesc(),Toast.LENGTH_SHORT).show();
											}
											dialog.dismiss();
										} catch (Exception e) {
											dialog.dismiss();
											e.printStackTrace();
										}
									}
									@Override
									public void onFailure(HttpException e, String s) {
										// On network failure the confirm dialog stays open.
										Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
									}
								});
					}
				});
				builder.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
		// 取消订单（待发货）
		final Map<TextView, String> mapFH = new HashMap<>();
		mapFH.put(bt_dfhqx, orderlist.get(position).getId()+"");
		bt_dfhqx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final MyDialog dialog = new MyDialog(context);
				final EditText editText = (EditText) dialog.getEditText();
				final String url = context.getResources().getString(R.string.host)
						.concat(context.getResources().getString(R.string.cancel_order));
				dialog.setOnPositiveListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						HttpUtils hp = new HttpUtils();
						RequestParams params = new RequestParams();
						params.addBodyParameter("token", Util.getDataOut(context, "token"));
						params.addBodyParameter("ch", "1");
						params.addBodyParameter("reason", editText.getText().toString());
						params.addBodyParameter("orderid", mapFH.get(bt_dfhqx)+"");
						params.addBodyParameter("status", "2");
						// The request goes out and the dialog is closed right after at the end of
						// this handler, without waiting for the response, unlike the other cancel
						// paths.
						hp.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								try {
									String s = responseInfo.result.toString();
									Gson gson = new Gson();
									QXDDBean qb = gson.fromJson(s, QXDDBean.class);
									Toast.makeText(context, qb.getDesc(), Toast.LENGTH_SHORT).show();
									EventBus.getDefault().post(0,"refresh");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							@Override
							public void onFailure(HttpException e, String s) {
								Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
							}
						});
						// Closing here means a failure toast appears after the dialog is already
						// gone.
						dialog.dismiss();
					}
				});
				dialog.setOnNegativeListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		final Map<TextView, String> mapZC = new HashMap<>();
		mapZC.put(bt_sqzc, orderlist.get(position).getId()+"");
		String s1 = mapZC.get(bt_sqzc);
		bt_sqzc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blocks repeat taps until a callback restores clickability.
				bt_sqzc.setClickable(false);
				HttpUtils hp = new HttpUtils();
				String url = context.getResources().getString(R.string.host).concat(
						context.getResources().getString(R.string.sqzc));
				RequestParams p = new RequestParams();
				p.addBodyParameter("ch", "1");
				p.addBodyParameter("token", Util.getDataOut(context, "token"));
				p.addBodyParameter("orderid", mapZC.get(bt_sqzc));
				p.addBodyParameter("type", "1");
				hp.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// The "zc" flag is saved before the response is parsed, so it is set
							// even if parsing then throws.
							Util.saveDataInto(context, "zc", "zc");
							Gson gson = new Gson();
							ZCBean zb = gson.fromJson(responseInfo.result.toString(),ZCBean.class);
							Toast.makeText(context, zb.getDesc(), Toast.LENGTH_SHORT).show();
							// Swaps the apply view for the cancel view once the server answers.
							bt_sqzc.setVisibility(View.INVISIBLE);
							bt_qxzc.setVisibility(View.VISIBLE);
							bt_sqzc.setClickable(true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						bt_sqzc.setClickable(true);
					}
				});
			}
		});
		final Map<TextView, String> mapQXZC = new HashMap<>();
		mapQXZC.put(bt_qxzc, orderlist.get(position).getId() + "");
		bt_qxzc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bt_qxzc.setClickable(false);
				HttpUtils hp = new HttpUtils();
				String url = context.getResources().getString(R.string.host).concat(
						context.getResources().getString(R.string.qxzc));
				RequestParams p = new RequestParams();
				p.addBodyParameter("ch", "1");
				p.addBodyParameter("token", Util.getDataOut(context, "token"));
				p.addBodyParameter("orderid", mapQXZC.get(bt_qxzc));
				// Sends the same type "1" as the apply request, against the qxzc path.
				p.addBodyParameter("type", "1");
				hp.send(HttpRequest.HttpMethod.POST, url, p,new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							Gson gson = new Gson();
							ZCBean zc = gson.fromJson(responseInfo.result.toString(),
									ZCBean.class);
							Toast.makeText(context, zc.getDesc(), Toast.LENGTH_SHORT).show();
							bt_qxzc.setClickable(true);
							bt_qxzc.setVisibility(View.INVISIBLE);
							bt_qxzc.setVisibility(View.VISIBLE);
							// Replaces the "zc" flag set by the apply action with "zzz".
							Util.saveDataInto(context, "zc", "zzz");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						bt_qxzc.setClickable(true);
					}
				});

			}
		});
		// 删除订单
		bt_scdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setMessage("确定删除订单吗？");
				builder.setPositiveButton("确定",new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deletes this row's order and closes the confirm dialog without waiting
						// for the result.
						ShanchuDingdan(orderlist.get(position).getId()+"");
						dialog.dismiss();
					}
				});		
				builder.setNegativeButton("取消",new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
		// 确认收货
		final Map<TextView, String> mapOid = new HashMap<>();
		mapOid.put(bt_qrsh, orderlist.get(position).getId()+"");
		bt_qrsh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The receipt screen gets the order id only through the stored "qrid" value, since
				// the intent carries no extras.
				Util.saveDataInto(context,"qrid",mapOid.get(bt_qrsh));
				context.startActivity(new Intent(context,QueRengshouhuoUI.class));
				
			}
		});
		// 查看物流
		tv_look.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, LogisticsActivity.class);
				// Uses the orderid of the first detail line, so an order with no lines throws
				// IndexOutOfBoundsException here.
				intent.putExtra("orderid",lsitdetais.get(0).getOrderid()+"");
				context.startActivity(intent);
			}
		});
		//申请售后
		final Map<TextView, String> mapSHOU = new HashMap<>();
		mapSHOU.put(bt_sh, orderlist.get(position).getId()+"");
		bt_sh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// As with confirm receipt, the id reaches the after-sale screen only through the
				// stored "shoid" value.
				Util.saveDataInto(context,"shoid",mapSHOU.get(bt_sh));

				context.startActivity(new Intent(context,ShouHouUI.class));
			}
		});

		// 联系商家
		tv_tel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number is read at click time from the order at this row's position. All four
				// call views behave the same way.
				final String tel = orderlist.get(position).getSupporttel();
				get_tel(tel);
			}
		});
		tv_tel1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String tel = orderlist.get(position).getSupporttel();
				get_tel(tel);
			}
		});
		tv_tel2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String tel = orderlist.get(position).getSupporttel();
				get_tel(tel);
			}
		});
		tv_tel3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String tel = orderlist.get(position).getSupporttel();
				get_tel(tel);
			}
		});
        //再次购买
		id_zcgm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Collects every line of every order in the list, not just this row. Orders with 3
				// and 1 lines give 4 entries.
				for (int i = 0; i < orderlist.size(); i++) {
					for (int j = 0; j < orderlist.get(i).getLsitdetais().size(); j++) {
						BuyAgain buyAgain = new BuyAgain();

						buyAgain.setSid(orderlist.get(i).getShopid());
						buyAgain.setProid(orderlist.get(i).getLsitdetais().get(j).getSkuid());
						buyAgain.setProcount(orderlist.get(i).getLsitdetais().get(j).getProductcount());
						// Fixed values for each entry: type 0, empty spikeid, issel 1.
						buyAgain.setType(0);
						buyAgain.setSpikeid("");
						buyAgain.setIssel(1);
						// The unit id is sent as a string, while sid, proid and procount keep
						// their getter types.
						buyAgain.setProunit(orderlist.get(i).getLsitdetais().get(j).getUnitid() + "");
						list.add(buyAgain);
					}
				}
				Gson g = new Gson();
				// Serialized before Buy runs, because Buy clears the shared list as its first
				// step.
				String cartstr = g.toJson(list);
				Log.d("cartstr",cartstr);
				Buy(cartstr);
			}
		});



	}


	private void Buy(String cartstr) {
		// Clearing here, after the caller has the JSON, makes the next click start from an empty
		// list instead of adding to the old entries.
		list.clear();
		HttpUtils hp = new HttpUtils();
		// This path is a literal, unlike the other endpoints, which come from string resources.
		String url = context.getResources().getString(R.string.host).concat
				("/api/app/cart/buyagain");
		RequestParams p = new RequestParams();
		p.addBodyParameter("ch", "1");
		p.addBodyParameter("token", Util.getDataOut(context, "token"));
		p.addBodyParameter("cartstr", cartstr);
		hp.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Toast.makeText(context, "添加购物车成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(context, TabUI.class);
				intent.putExtra("type", 4);
				context.startActivity(intent);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

			}
		});
	}

	/**
	 * ACTION_CALL dials at once instead of opening the dialer, and Android requires the CALL_PHONE
	 * permission for it. A null number shows as "呼叫null" through string concatenation.
	 */
	private void get_tel(final String tel) {
		final CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setMessage("呼叫" + tel);
		builder.setPositiveButton("呼叫", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + tel));
				context.startActivity(intent);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

	}
    /**
     * Order-status code from the constructor. "4" hides the after-sale view and "5" hides the
     * comment view.
     */
    String status;
	/**
	 * Sends the order id as "id", not "orderid" as the other endpoints do. A success shows the
	 * server's desc and posts "refresh"; a failure does nothing.
	 */
	private void ShanchuDingdan(String id) {
		String url = context.getResources().getString(R.string.host).concat(context.getString(R.string.scdd));
		HttpUtils hp = new HttpUtils();
		RequestParams p=new RequestParams();
		p.addBodyParameter("ch", "1");
		p.addBodyParameter("token", Util.getDataOut(context, "token"));
		p.addBodyParameter("id", id);
		NetUtils.getNetUtils().send(url, p, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				Toast.makeText(context, baseBean.getDesc(), Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post(0,"refresh");
			}

			@Override
			public void onFailure(String msg) {

			}
		});
	}
	
	/**
	 * Caches the row's child views once per inflated row so that rebinding a recycled row skips
	 * lookups.
	 */
	protected class ViewHolder {
		private LinearLayout ll_item;
		private TextView idGysname;
		private MyListviewForScrollview idDingdanmingxi;
		private TextView idPrice;
		private HorizontalScrollView horizontalScrollView;
		private GridView gridView;
		private TextView num;

		public ViewHolder(View view) {
			ll_item = (LinearLayout) view.findViewById(R.id.id_ll_item);
			idGysname = (TextView) view.findViewById(R.id.id_gysname);
			idDingdanmingxi = (MyListviewForScrollview) view.findViewById(R.id.id_dingdanmingxi);
			idPrice = (TextView) view.findViewById(R.id.id_price_good);
			horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.scrollView);
			gridView = (GridView) view.findViewById(R.id.order_grid);
			num = (TextView) view.findViewById(R.id.tv_num_good);

		}
	}

}
