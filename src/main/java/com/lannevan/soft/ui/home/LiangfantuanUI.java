/*
 * Shows group-buy products in a grid loaded page by page from a POST endpoint, with pull-down
 * refresh and pull-up load-more. getLIangfantuanInfo sends page and size; on page 1 it replaces
 * the shared data list, builds the adapter and sets the item click handler, while later pages are
 * appended. Tapping an item opens NearShopWebUI on a local HTML product page whose query carries
 * the product ids, the token and a type flag taken from the item's isstart value. A failed request
 * lowers page so load-more retries the same page.
 */
package com.lannevan.soft.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.Home_LFT_Adapter;
import com.lannevan.soft.beans.LfTBean;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.NearShopWebUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

@ContentView(R.layout.liangfantuanui)
public class LiangfantuanUI extends BaseUI {
	
	// 商品的一些基础数据
	List<LfTBean.DataBean> data;
	
	@Override
	protected void back() {
		finish();
	}
	@ViewInject(R.id.id_liangfantuan_gr)
	private GridView gv_liangfantuan;
	private Home_LFT_Adapter adapter;
	
	// ptr相关
	@ViewInject(R.id.ptr_lft_fl)
	private PtrClassicFrameLayout mPtrClassicFrameLayout;
	/**
	 * Current page, reset to 1 by refresh and raised by load-more; size fixes 10 items per page.
	 */
	private int page = 1;
	private int size = 10;
	@Override
	protected void setControlBasis() {
		setTitle("量贩团");
		initPtrClassicFrameLayout();
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void prepareData() {
		getLIangfantuanInfo();
		
	}
	
	// 请求接口，获取量贩团中的内容
	/*
		传参：
		ch，page，size，token
	 * */
	private void getLIangfantuanInfo() {
		// The endpoint is the host string followed by the liangfantuan path string from resources.
		String url = getResources().getString(R.string.host)
				+ getResources().getString(R.string.liangfantuan);
		String token = Util.getDataOut(this, "token");
		RequestParams p = new RequestParams();
		p.addBodyParameter("ch", "1");
		p.addBodyParameter("token", token);
		
		p.addBodyParameter("page", ""+page);
		p.addBodyParameter("size", ""+size);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, p, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result.toString();
				try {
					 Gson gson=new Gson();
		             LfTBean bean = gson.fromJson(result, LfTBean.class);
		             // Page 1 is the only branch that creates the adapter and click handler, so
		             // the grid is rebuilt on first load and on each refresh.
		             if (page==1) {
		            	 data = bean.getData();
			        	 adapter = new Home_LFT_Adapter(LiangfantuanUI.this, data);
			        	 gv_liangfantuan.setAdapter(adapter);
			        	 gv_liangfantuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
									// The handler reads the field data at click time, so it sees
									// items appended by later pages; position indexes straight
									// into that list.
									int isstart = data.get(position).getIsstart();
									int spuid = data.get(position).getProid();
									int skiid=data.get(position).getSkiid();
									System.out.println("=================================================="+skiid);
									// An isstart of 1 gives type=1 in the URL and any other value
									// gives type=0; for example proid 12, unit 3, skiid 5 and
									// isstart 1 give
									// ProductDetails.html?sid=12&ch=1&token=…&type=1&unit=3&skiid=5.
									if (isstart==1) {
										Intent intent=new Intent(LiangfantuanUI.this,NearShopWebUI.class);
										String url="file:///android_asset/h5/ProductDetails.html?sid="+spuid+"&ch=1&token="+Util.getDataOut(LiangfantuanUI.this, "token")+"&type=1&unit="+data.get(position).getProunitId()+"&skiid="+skiid;
										intent.putExtra("url", url);   		
										// Both branches pass isYsType 0 to NearShopWebUI.
										intent.putExtra("isYsType", 0);
										startActivity(intent);
									}else{
										Intent intent=new Intent(LiangfantuanUI.this,NearShopWebUI.class);
										String url="file:///android_asset/h5/ProductDetails.html?sid="+spuid+"&ch=1&token="+Util.getDataOut(LiangfantuanUI.this, "token")+"&type=0&unit="+data.get(position).getProunitId()+"&skiid="+skiid;
										intent.putExtra("url", url);   	
										intent.putExtra("isYsType", 0);
										startActivity(intent);
									}
								}
							});
					} else {
						// Appends only when page 1 has set data and this reply carries a data list.
						if (data != null && bean != null && bean.getData() != null) {
							data.addAll(bean.getData());
							adapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					// Parse errors are only printed and logged here, with no message shown to the
					// user.
					e.printStackTrace();
					LogHandle.error("index", "", e,  "/LiangfantuanUI/getLIangfantuanInfo/onSuccess");
				}
			}
			
			// On failure, the page already incremented by load-more is stepped back.
			@Override
			public void onFailure(HttpException e, String s) {
				if (page > 1) {
					page--;
				}
			}
		});
		
	}

	private void initPtrClassicFrameLayout() {
		mPtrClassicFrameLayout.setResistance(1.5f);
		mPtrClassicFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrClassicFrameLayout.setPullToRefresh(false);
        mPtrClassicFrameLayout.setKeepHeaderWhenRefresh(true);
        mPtrClassicFrameLayout.setDurationToClose(200);
        mPtrClassicFrameLayout.setDurationToCloseHeader(1000);
        
        mPtrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Refresh waits two seconds, resets page to 1 and starts the request;
				// refreshComplete runs right after the request is sent, not after its reply.
				mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    	page=1;
                    	getLIangfantuanInfo();
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 2000);
			}
			
			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				mPtrClassicFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    	// Load-more raises page before requesting, and onFailure lowers it again
                    	// if the request fails.
                    	page++;
                    	getLIangfantuanInfo();
                        mPtrClassicFrameLayout.refreshComplete();
                    }
                }, 2000);
			}
		});
		
	}

}
