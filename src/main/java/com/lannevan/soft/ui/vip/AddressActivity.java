/*
 * Three linked wheels pick a province, city and area loaded from the server, and the chosen names
 * and codes are returned to the caller with result code 7. get_cityProvice fills the province
 * wheel and cascades into the first city and first area, recording them as the "1"-suffixed
 * defaults. onChanged records what the user scrolls to in the unsuffixed fields and refills the
 * lower wheels. On confirm, each unsuffixed value is used when set, with the matching default as
 * the fallback. Cancel and the back key return the same code 7 with every value empty.
 */
package com.lannevan.soft.ui.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.CityBeans;
import com.lannevan.soft.utils.widget.ArrayWheelAdapter;
import com.lannevan.soft.utils.widget.OnWheelChangedListener;
import com.lannevan.soft.utils.widget.WheelView;

import java.util.List;

public class AddressActivity extends Activity implements View.OnClickListener, OnWheelChangedListener{	
	/**
	 * Selections the user actually scrolled to. They stay null until the matching wheel fires
	 * onChanged.
	 */
	private String pname;
	private String cname;
	private String aname;
	/**
	 * Defaults taken from the first entry at each level. They are used for any selection field
	 * still null at confirm.
	 */
	private String pname1;
	private String cname1;
	private String aname1;
	private String pcode;
	private String ccode;
	private String acode;
	private String pcode1;
	private String ccode1;
	private String acode1;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewArea;
	private TextView mBtnConfirm;
	private TextView mBtnCannl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_changeaddress_pop_layout);
		setUpViews();
		setUpData();
		setUpListener();
	}

	private void setUpViews() {
		mViewProvince = (WheelView) findViewById(R.id.wv_address_province);
		mViewCity = (WheelView) findViewById(R.id.wv_address_city);
		mViewArea = (WheelView) findViewById(R.id.wv_address_area);
		mBtnConfirm = (TextView) findViewById(R.id.btn_myinfo_sure);
		mBtnCannl = (TextView) findViewById(R.id.btn_myinfo_cancel);
	}
	private void setUpListener() {
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewArea.addChangingListener(this);
		mBtnConfirm.setOnClickListener(this);
		mBtnCannl.setOnClickListener(this);
	}
	private void setUpData() {
		// Each wheel shows seven rows.
		mViewProvince.setVisibleItems(7);
		mViewCity.setVisibleItems(7);
		mViewArea.setVisibleItems(7);
		get_cityProvice();
	}

	/**
	 * Reads the entry under the wheel's current index from that wheel's adapter list, records it,
	 * and refills the wheels below when the province or city changed.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if(wheel == mViewProvince){
			int pCurrent = mViewProvince.getCurrentItem();
			ArrayWheelAdapter<CityBeans.DataBean> adapter = (ArrayWheelAdapter<CityBeans.DataBean>) mViewProvince.getViewAdapter();
			List<CityBeans.DataBean> dataList = adapter.getList();
			CityBeans.DataBean bean = dataList.get(pCurrent);
			pcode= bean.getPcode();
			pname= bean.getPname();
			// A new province clears the city and area selections, so confirm falls back to the
			// defaults. Those defaults are reset below to the province's first city and area.
			cname = ccode = aname = acode = null;
			List<CityBeans.DataBean.CitysBean> citys = bean.getCitys();
			if(citys.size()>0){

				List<CityBeans.DataBean.CitysBean.AreasBean> areas = citys.get(0).getAreas();
				mViewCity.setViewAdapter(new ArrayWheelAdapter<CityBeans.DataBean.CitysBean>(
						AddressActivity.this, citys));
				mViewArea.setViewAdapter(new ArrayWheelAdapter<CityBeans.DataBean.CitysBean.AreasBean>(
						AddressActivity.this,areas));
				cname1 = citys.get(0).getCname();
				ccode1 = citys.get(0).getCcode();

				// A first city with no areas gets the placeholder "暂无" as its area default.
				if (areas.size()>0){
					aname1 = areas.get(0).getAname();
					acode1 = areas.get(0).getAcode();
				}else {
					aname1 = "暂无";
				}
			}else {

				// A province with no cities gives both lower wheels null lists and sets the city
				// and area default names to "暂无".
				List<CityBeans.DataBean.CitysBean> citys1=null;
				List<CityBeans.DataBean.CitysBean.AreasBean> areas=null;

				mViewCity.setViewAdapter(new ArrayWheelAdapter<CityBeans.DataBean.CitysBean>(
						AddressActivity.this, citys1));
				mViewArea.setViewAdapter(new ArrayWheelAdapter<CityBeans.DataBean.CitysBean.AreasBean>(
						AddressActivity.this,areas));
				cname1 ="暂无";
				aname1 = "暂无";
			}


		}else if(wheel == mViewCity){
			int cCurrent = mViewCity.getCurrentItem();
			ArrayWheelAdapter<CityBeans.DataBean.CitysBean> adapter = (ArrayWheelAdapter<CityBeans.DataBean.CitysBean>) mViewCity.getViewAdapter();
			List<CityBeans.DataBean.CitysBean> dataList = adapter.getList();
			// Recording a city also sets the area selection to that city's first area, or "暂无"
			// when it has none.
			CityBeans.DataBean.CitysBean citysBean = dataList.get(cCurrent);
			ccode= citysBean.getCcode();
			cname= citysBean.getCname();

			List<CityBeans.DataBean.CitysBean.AreasBean> areas = citysBean.getAreas();
			// The area wheel restarts at the new city's first area.
			if (areas.size()>0){
				aname = areas.get(0).getAname();
				acode = areas.get(0).getAcode();
			}else {
				aname = "暂无";
			}
			mViewArea.setViewAdapter(new ArrayWheelAdapter<CityBeans.DataBean.CitysBean.AreasBean>(
					AddressActivity.this,areas));

		}else if(wheel == mViewArea){
			int aCurrent = mViewArea.getCurrentItem();
			ArrayWheelAdapter<CityBeans.DataBean.CitysBean.AreasBean> adapter = (ArrayWheelAdapter<CityBeans.DataBean.CitysBean.AreasBean>) mViewArea.getViewAdapter();
			List<CityBeans.DataBean.CitysBean.AreasBean> dataList = adapter.getList();
			// Area changes affect only the area selection.
			CityBeans.DataBean.CitysBean.AreasBean areasBean = dataList.get(aCurrent);
			acode= areasBean.getAcode();
			aname= areasBean.getAname();
		}
	}

	/**
	 * Posts ch=1 to the host's getplaces path, parses CityBeans, and seeds the wheels and
	 * defaults. Example: if the first province's first city has no areas, the area wheel gets an
	 * empty list and aname1/acode1 are left unset here.
	 */
	private void get_cityProvice() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("ch", "1");
		String url = getResources().getString(R.string.host).concat(getResources().getString(R.string.getplaces));
 		HttpUtils http=new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					String rulsut=responseInfo.result.toString();
					Gson gson = new Gson();
					CityBeans bean = gson.fromJson(rulsut, CityBeans.class);
					List<CityBeans.DataBean> plist = bean.getData();

					mViewProvince.setViewAdapter(new ArrayWheelAdapter<CityBeans.DataBean>(
							AddressActivity.this, plist));
					mViewProvince.setCurrentItem(0);

					if(plist.size()>0){
						System.out.println("---------pc1---"+mViewProvince.getCurrentItem());
						// The index was just set to 0 above, so this stores the first province as
						// the default.
						if (mViewProvince.getCurrentItem()==0){
							pname1 =plist.get(0).getPname();
							pcode1 =plist.get(0).getPcode();
							System.out.println("-----pname1-------"+pname1);
						}
						CityBeans.DataBean dataBean = plist.get(0);
						List<CityBeans.DataBean.CitysBean> citys = dataBean.getCitys();
						mViewCity.setViewAdapter(new ArrayWheelAdapter<CityBeans.DataBean.CitysBean>(
								AddressActivity.this, citys));
						mViewCity.setCurrentItem(0);

						if (citys.size()>0){
							System.out.println("---------cc1---"+mViewProvince.getCurrentItem());
							if(mViewCity.getCurrentItem()==0){
								ccode1 = citys.get(0).getCcode();
								cname1 = citys.get(0).getCname();
								System.out.println("------cname1-----"+cname1);
							}

							List<CityBeans.DataBean.CitysBean.AreasBean> areas = citys.get(0).getAreas();
							mViewArea.setViewAdapter(new ArrayWheelAdapter<CityBeans.DataBean.CitysBean.AreasBean>(
									AddressActivity.this,areas));
							mViewArea.setCurrentItem(0);

							if (areas.size()>0){
								System.out.println("---------ac1---"+mViewProvince.getCurrentItem());
								if(mViewArea.getCurrentItem()==0){
									aname1=areas.get(0).getAname();
									acode1 = areas.get(0).getAcode();
									System.out.println("----aname1-------"+aname1);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
 
			}
		});
 	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_myinfo_sure:
			showSelectedResult();
			break;
		case R.id.btn_myinfo_cancel:
			// Cancel returns code 7 like confirm, but with all six values empty, so the caller
			// tells them apart by the empty strings.
			Intent intnet = this.getIntent();
			intnet.putExtra("pname", "");
			intnet.putExtra("cname", "");
			intnet.putExtra("aname", "");
			intnet.putExtra("pcode", "");
			intnet.putExtra("ccode", "");
			intnet.putExtra("acode", "");
			this.setResult(7, intnet);
			finish();
			break;

		default:
			break;
		}
	}
	/**
	 * Example: the user scrolled only the city wheel, to its third entry. Then pname/pcode are
	 * null and the first province is sent, the city is the third entry, and the area is that
	 * city's first area.
	 */
	private void showSelectedResult() {
		Intent intnet = this.getIntent();

		if (pname == null) {

			intnet.putExtra("pname", pname1);

		}else{
			intnet.putExtra("pname", pname);
		}
		if (cname == null) {
			intnet.putExtra("cname", cname1);
		}else{
			intnet.putExtra("cname",cname);
		}
		if (aname == null) {
			intnet.putExtra("aname", aname1);
		}else {
			intnet.putExtra("aname", aname);
		}
		if (pcode == null) {
			intnet.putExtra("pcode", pcode1);
		}else{
			intnet.putExtra("pcode", pcode);
		}
		if (ccode == null) {
			intnet.putExtra("ccode", ccode1);
		}else {
			intnet.putExtra("ccode", ccode);
		}
		if (acode == null) {
			intnet.putExtra("acode", acode1);

		}else{
			intnet.putExtra("acode", acode);
		}
		this.setResult(7, intnet);
		finish();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event acts. It returns empty values like cancel and consumes the
		// key, and all other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intnet = this.getIntent();
			intnet.putExtra("pname", "");
			intnet.putExtra("cname", "");
			intnet.putExtra("aname", "");
			intnet.putExtra("pcode", "");
			intnet.putExtra("ccode", "");
			intnet.putExtra("acode", "");
			this.setResult(7, intnet);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
