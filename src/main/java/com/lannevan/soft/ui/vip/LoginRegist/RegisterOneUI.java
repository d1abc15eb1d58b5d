/*
 * First registration step: finds the device's location, turns it into a street address and
 * forwards both to RegisterTwoUI. prepareData sets up a reverse geocoder and a location client.
 * The location listener keeps the first usable fix, stops further updates and asks the geocoder
 * for that point's address, which the geocoder callback stores and shows. The next button passes
 * whatever has been found so far, so an early tap sends null coordinates and an empty address.
 * When RegisterTwoUI returns RESULT_OK for request 1 this screen closes too, and onDestroy
 * releases both location services.
 */
package com.lannevan.soft.ui.vip.LoginRegist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ui.BaseUI;

/**
 * 注册第一步：定位店铺位置
 */
@ContentView(R.layout.register_one)
public class RegisterOneUI extends BaseUI {
	@ViewInject(R.id.tv_locate_address)
	private TextView tv_locate_address;
	private LocationClient mLocationClient;
	private GeoCoder mGeoCoder;
	/**
	 * Kept as strings because they travel to RegisterTwoUI as Bundle string extras; they stay null
	 * until a fix is accepted.
	 */
	private String latitude;
	private String longitude;
	/**
	 * Starts empty rather than null, so the next step always receives a string even when no
	 * geocode result has arrived.
	 */
	private String locateAddress = "";

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(this);
		setTitle("注册");
	}

	@Override
	protected void prepareData() {
		// The geocoder must exist before the location client starts, because the location callback
		// calls it.
		mGeoCoder = GeoCoder.newInstance();
		mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				locateAddress = result.getAddress();
				tv_locate_address.setText(locateAddress);
			}
		});
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// A null location maps to type 0, which matches none of the accepted types, so the
				// early return below also guards against null.
				int locType = location == null ? 0 : location.getLocType();
				// Only these fix types are taken as usable coordinates. Any other result is
				// ignored, and the client is not stopped.
				if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
						&& locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation
						&& locType != BDLocation.TypeOffLineLocationNetworkFail) {
					return;
				}
				latitude = String.valueOf(location.getLatitude());
				longitude = String.valueOf(location.getLongitude());
				// Stopping here means only the first accepted fix is used, and the geocoder gets a
				// single request.
				mLocationClient.stop();
				mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location.getLatitude(), location.getLongitude())));
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Coordinates come back as bd09ll, and the same values go unchanged to the geocoder and to
		// the next step.
		option.setCoorType("bd09ll");
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	@OnClick(R.id.tv_next)
	private void nextClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("Latitude", latitude);
		bundle.putString("Longitude", longitude);
		bundle.putString("locateAddress", locateAddress);
		// Request code 1 is the one onActivityResult checks before closing this step once
		// registration completes.
		startActivityForResult(new Intent(this, RegisterTwoUI.class).putExtras(bundle), 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 注册完成后回到登录页
		if (requestCode == 1 && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocationClient.stop();
		mGeoCoder.destroy();
	}
}
