/*
 * Lets the user pick an address on a Baidu map and passes the chosen place on to the address
 * editor. A LocationClient sends a fix every second into handleLocationData. That method moves the
 * my-location dot and, on the first fix or after a search, recenters the map and asks the GeoCoder
 * for a reverse geocode. Every finished pan also reverse-geocodes the new center. Geocode results
 * flow into refreshMapData, which rebuilds the shared list, redraws the marker and derives cityStr
 * for the next text search. Tapping a row opens AddressEditUI, and a RESULT_OK from it closes this
 * screen with RESULT_OK.
 */
package com.lannevan.soft.ui.vip;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.LocateSelectPlaceAdapter;
import com.lannevan.soft.beans.LocateSelectBean;
import com.lannevan.soft.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选址
 *
 */
@ContentView(R.layout.vip_address_locate_select)
public class LocateSelectUI extends BaseUI {

    @ViewInject(R.id.lv_address)
    private ListView lv_address;
    @ViewInject(R.id.pb_loading)
    private ProgressBar mProgressBar;
    @ViewInject(R.id.et_search)
    private EditText et_search;

    @ViewInject(R.id.bd_mapview)
    private TextureMapView bd_mapview;
    private BaiduMap mBaiduMap;
    private LatLng mLoactionLatLng;
    private LocationClient mLocationClient;
    private LocationClientOption mOption;
    /**
     * True until the first accepted fix. While it is true, handleLocationData recenters the map
     * and reverse-geocodes, so only the first of the once-per-second fixes moves the camera.
     */
    public boolean isFirstLoc = true;
    /**
     * Set after a search is submitted so the next geocode result recenters the map like a first
     * fix; handleLocationData resets it, and a location fix in between leaves it set.
     */
    private boolean isSearchIconClicked = false;
    /**
     * Read only in initSettingMapView, where false means location updates are started.
     */
    private boolean isHaveValue = false;
    private GeoCoder mGeoCoder;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not inspect it.
     */
    private final int ACCESS_LOCATION = 0x7f;
    /**
     * Backing list of the adapter, changed in place by refreshMapData. Index 0 is the entry built
     * for the geocoded point, and later entries are POIs from a reverse geocode.
     */
    private ArrayList<PoiInfo> mInfoList;
    /**
     * Location from the latest refreshMapData call, where the selection marker is drawn.
     */
    private LatLng mCurrentSelected;
    private ImageView mImageViewPointer;
    private SDKReceiver mReceiver;
    /**
     * Screen point of the map center, read once after layout to place the pointer icon.
     */
    private Point mCenterPoint;
    private LocateSelectPlaceAdapter mAdapter;
    /**
     * City used to scope forward geocoding in searchAction; it stays null until refreshMapData
     * assigns it.
     */
    private String cityStr;

    /**
     * These received extras are only passed through to AddressEditUI when a row is tapped.
     */
    private String shrxmStr = "";//收货人姓名
    private String sjhmStr = "";//手机号码

    private String addressId = "";//地址ID

    /**
     * Marker icon drawn at the selected point by addOverlay; it is set to null in onDestroy.
     */
    private BitmapDescriptor mSelectIco = BitmapDescriptorFactory.fromResource(R.mipmap
            .ic_location_point);

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        // Extras may be absent. When they are present, any missing key yields null, which replaces
        // the empty default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shrxmStr = bundle.getString("shrxm");
            sjhmStr = bundle.getString("sjhm");
            addressId = bundle.getString("addressId");//地址ID
        }

        // The pointer view is created here but is only attached once the map has been measured, in
        // the Runnable posted by initSettingMapView.
        mImageViewPointer = new ImageView(getActivity());
        // Receives the SDK's key-check and network broadcasts; onDestroy unregisters it.
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check ok");
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new SDKReceiver();
        registerReceiver(mReceiver, iFilter);

        // 初始化相关
        initSettingMapView();
        et_search.setOnEditorActionListener(searchAction);
    }

    @Override
    protected void prepareData() {
        setTitle("地址选择");
        // Below API 23, permissions are granted at install time, so getPersimmions requests
        // nothing.
        getPersimmions();
    }

    // 初始化地图相关
    private void initSettingMapView() {
        // 不显示缩放控件
        bd_mapview.showZoomControls(false);

        // 设置地图
        mBaiduMap = bd_mapview.getMap();
        // Enables the my-location layer so that setMyLocationData in handleLocationData draws a
        // dot.
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocationClient = new LocationClient(getActivity());
        mLocationClient.registerLocationListener(bdLocationClick);
        // 设置定位模式
        mOption = new LocationClientOption();
        mOption.setOpenGps(true); // 打开gps
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mOption.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix every 1000 ms. The listener filters the fixes, and handleLocationData
        // recenters only on the first one or after a search.
        mOption.setScanSpan(1000);
        mOption.setLocationNotify(true);
        mOption.setIsNeedLocationPoiList(true);
        mOption.SetIgnoreCacheException(true);
        mLocationClient.setLocOption(mOption);
        if (!isHaveValue) {
            mLocationClient.start();
        }
        // 设置地图缩放级别
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
        mBaiduMap.setMapStatus(msu);

        mInfoList = new ArrayList<PoiInfo>();

        // 在地图中心位置放置定位指针图标
        bd_mapview.post(new Runnable() {

            @SuppressWarnings("deprecation")
            @Override
            public void run() {
                int x;
                int y;
                // Runs after layout so targetScreen holds the real center. The pointer's
                // bottom-center is placed there: a 40x60 bitmap over center (540, 800) sits at
                // x=520, y=740.
                mCenterPoint = mBaiduMap.getMapStatus().targetScreen;
                x = mCenterPoint.x;
                y = mCenterPoint.y;
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                        R.mipmap
                                .ic_location_point);
                mImageViewPointer.setImageBitmap(bitmap);
                mImageViewPointer.setX(x - bitmap.getWidth() / 2);
                mImageViewPointer.setY(y - bitmap.getHeight());
                // The pointer is added to the map's parent view rather than as a map marker, so it
                // stays at the screen center while the map pans beneath it.
                ViewGroup viewGroup = (ViewGroup) bd_mapview.getParent();
                viewGroup.addView(mImageViewPointer, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        });

        // Starts as the map's current center and is replaced by the first accepted fix.
        mLoactionLatLng = mBaiduMap.getMapStatus().target;
        // 创建地理编码对象
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(coderListener);
        // 创建adapter
        mAdapter = new LocateSelectPlaceAdapter(getActivity(), mInfoList);
        lv_address.setAdapter(mAdapter);
        lv_address.setOnItemClickListener(poisClick);

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // When a pan or zoom finishes, the point under the fixed pointer is
                // reverse-geocoded, and the list is refilled through onGetReverseGeoCodeResult.
                LatLng llA = mBaiduMap.getMapStatus().target;
                LatLng ptCenter = new LatLng(llA.latitude, llA.longitude);
                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
            }
        });
    }

    // 查询控件监听
    private TextView.OnEditorActionListener searchAction = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action starts a forward geocode. Other actions return
            // false so the default handling runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) et_search.getContext()
                        .getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager
                        .HIDE_NOT_ALWAYS);
                      String searchStr = et_search.getText().toString().trim();

                    GeoCodeOption geoCodeOption = new GeoCodeOption();
                // cityStr comes from the last refreshMapData call, so the search is scoped to the
                // city around the last picked point.
                geoCodeOption.city(cityStr);
                geoCodeOption.address(searchStr);
                mGeoCoder.geocode(geoCodeOption);
                // The result arrives asynchronously after this flag is set, so handleLocationData
                // then recenters the map on the found place.
                isSearchIconClicked = true;
                return true;
            }
            return false;
        }
    };

    // 百度地图监听
    private BDLocationListener bdLocationClick = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || bd_mapview == null) {
                return;
            }
            // A failed fix carries placeholder coordinates; only GPS, network, cached or offline
            // fixes move the dot.
            int locType = location.getLocType();
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation
                    && locType != BDLocation.TypeOffLineLocationNetworkFail) {
                return;
            }
            // The flag is hidden from handleLocationData during the call so a periodic fix does
            // not use up a pending search recenter; it is restored afterwards.
            boolean searchPending = isSearchIconClicked;
            isSearchIconClicked = false;
            handleLocationData(location.getDirection(), location.getLatitude(), location.getLongitude());
            isSearchIconClicked = searchPending;
        }
    };

    private OnGetGeoCoderResultListener coderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            Log.e("PlaceChoiceActivity", "逆编码结果:" + result.toString());

            ReverseGeoCodeResult.AddressComponent addressComponent = result.getAddressDetail();
            Log.d("locdebug", "addressComponent.countryName->" + addressComponent
                    .countryName + "\naddressComponent.countryCode->" + addressComponent
                    .countryCode + "\naddressComponent.province->" + addressComponent
                    .province + "\naddressComponent.city->" + addressComponent.city +
                    "\naddressComponent.district->" + addressComponent
                    .district + "\naddressComponent.street->" + addressComponent
                    .street + "\naddressComponent.streetNumber->" + addressComponent.streetNumber +
                    "\naddressComponent.adcode->" + addressComponent.adcode + "\n");
            Log.d("locdebug", "address->" + result.getAddress());

            // The list title is city, street and street number joined with no separators. The full
            // formatted address goes into the address field.
            String firstName = addressComponent.city + addressComponent.street + addressComponent
                    .streetNumber;
            // The POIs from the reverse geocode follow this entry in the list.
            refreshMapData(firstName, result.getAddress(), result.getLocation(),
                    result.getPoiList());
        }

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                makeText("未检索到相应的结果！");
            } else {

                // Both branches move the dot. With a search pending, handleLocationData recenters
                // and reverse-geocodes, and that reverse result fills the list. Otherwise the list
                // is filled directly from the forward result, with no POIs.
                if (isSearchIconClicked) {
                    handleLocationData(0f, result.getLocation().latitude,
                            result.getLocation()
                                    .longitude);
                } else {
                    // Direction 0 is passed because a geocoded point carries no heading.
                    handleLocationData(0f, result.getLocation().latitude,
                            result.getLocation()
                                    .longitude);
                    refreshMapData(result.getAddress(), result.getAddress(), result.getLocation(),
                            null);
                }
            }
        }
    };

    private void handleLocationData(float directionFloat, double latitudeDouble, double
            longitudeDouble) {
        MyLocationData locationData = new MyLocationData.Builder()
                .accuracy(0)
                .direction(directionFloat).latitude(latitudeDouble)
                .longitude(longitudeDouble).build();
        mBaiduMap.setMyLocationData(locationData);
        mLoactionLatLng = new LatLng(latitudeDouble, longitudeDouble);
        // Either flag triggers one recenter plus one reverse geocode, and both flags are cleared,
        // so later periodic fixes only move the dot.
        if (isFirstLoc || isSearchIconClicked) {
            isFirstLoc = false;
            isSearchIconClicked = false;
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng
                    (mLoactionLatLng);
            mBaiduMap.animateMapStatus(mapStatusUpdate);

            // 反Geo搜索
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mLoactionLatLng));
        }
    }

    @TargetApi(23)
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            /*** 定位权限 ***/
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            // Only permissions not yet granted are requested; if both are granted, no dialog
            // appears.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]),
                        ACCESS_LOCATION);
            }
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        // Results go to the superclass only; nothing here reacts to a denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void refreshMapData(String name, String address, LatLng location, List<PoiInfo>
            poiInfos) {
        // This entry stands for the geocoded point itself, so the user can pick the exact spot
        // instead of a nearby POI.
        PoiInfo mCurentInfo = new PoiInfo();
        mCurentInfo.address = address;
        mCurentInfo.location = location;
        mCurentInfo.name = name;
        // The adapter holds this same list object, so it is changed in place and then followed by
        // notifyDataSetChanged.
        mInfoList.clear();
        mInfoList.add(mCurentInfo);
        if (poiInfos != null) {
            mInfoList.addAll(poiInfos);
        }
        mAdapter.notifyDataSetChanged();
        if (mInfoList.size() > 0) {
            lv_address.setSelection(0);
        }
        // Removes the previous marker and any other overlays before the new marker is added below.
        mBaiduMap.clear();
        mProgressBar.setVisibility(View.GONE);
        runShakeAnimation(mImageViewPointer);
        mCurrentSelected = location;
        // cityStr comes from the first POI when one exists, because the entry built above has no
        // city set. With no POIs and a null or empty city, as after a non-search forward result,
        // the unknown-city label is used.
        if (mInfoList.size() > 1) {
            cityStr = mInfoList.get(1).city;
        } else if (mInfoList.get(0).city == null || "".equals(mInfoList.get(0).city)){
            cityStr = "未知城市";
        }
        // An anchor of 0.5, 0.5 centers the icon on the point.
        addOverlay(mCurrentSelected, mSelectIco, 0.5f, 0.5f);
    }

    private void addOverlay(LatLng latLng, BitmapDescriptor bitmapDescriptor, float anchorX, float
            anchorY) {
        MarkerOptions ooA = new MarkerOptions().position(latLng).icon(bitmapDescriptor)
                .draggable(true);
        // The anchor is applied only when both values are positive; otherwise the SDK's default
        // anchor stays.
        if (anchorX > 0 && anchorY > 0) {
            ooA.anchor(anchorX, anchorY);
        }
        mBaiduMap.addOverlay(ooA);
    }

    /**
     * 定位图标抖动动画
     */
    private void runShakeAnimation(View view) {
        // CycleInterpolator(1) runs one sine cycle over 500 ms, so the view swings up to 10 px
        // down and 10 px up and ends where it started.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 10);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(new CycleInterpolator(1.0f));
        view.startAnimation(translateAnimation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the periodic fixes before the map is torn down. The listener also returns early
        // once bd_mapview is null.
        mLocationClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        if (null != bd_mapview) {
            bd_mapview.onDestroy();
        }
        bd_mapview = null;
        mSelectIco = null;
        mGeoCoder.destroy();
        // Pairs with the registration in setControlBasis.
        unregisterReceiver(mReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The TextureMapView has to follow the activity lifecycle, so resume and pause are
        // forwarded to it.
        bd_mapview.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        bd_mapview.onPause();
    }

    /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    public class SDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            // The permission-check-ok action is registered but shows no message.
            if (s.equals("permission check error")) {
                makeText("百度地图 key 验证出错!");
            } else if (s.equals("network error")) {
                makeText("网络连接异常!");
            }
        }
    }

    private AdapterView.OnItemClickListener poisClick = new AdapterView
            .OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ArrayList<LocateSelectBean.LocateInfo> infos = new ArrayList<LocateSelectBean
                    .LocateInfo>();
            LocateSelectBean data = new LocateSelectBean();
            // The position maps directly into mInfoList, so row 0 is the geocoded point and later
            // rows are POIs.
            PoiInfo poiInfo = (PoiInfo) mAdapter.getItem(position);
            data.setName(poiInfo.name);
            data.setAddress(poiInfo.address);
            data.setLatitude(poiInfo.location.latitude);
            data.setLongitude(poiInfo.location.longitude);

            LocateSelectBean.LocateInfo info = new LocateSelectBean.LocateInfo();
            info.setName(poiInfo.name);
            info.setAddress(poiInfo.address);
            info.setLatitude(poiInfo.location.latitude);
            info.setLongitude(poiInfo.location.longitude);


            Intent mIntent = new Intent(LocateSelectUI.this, AddressEditUI.class);
            Bundle bundle = new Bundle();
            bundle.putString("sjhm", sjhmStr);
            bundle.putString("shrxm", shrxmStr);
            bundle.putString("addressId", addressId);
            bundle.putString("xxdz", info.getAddress());
            // Coordinates are sent as strings made by concatenation, so 39.915 becomes "39.915".
            bundle.putString("latitude", info.getLatitude() + "");
            bundle.putString("longitude", info.getLongitude() + "");

            mIntent.putExtras(bundle);

            // Request code 111 is matched in onActivityResult.
            startActivityForResult(mIntent, 111);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        // Any result other than OK, such as backing out of the editor, keeps this screen open for
        // another pick.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 111:
                // Reports success to the caller with no data and closes this screen.
                setResult(RESULT_OK, null);
                finish();
                break;
        }
    }
}
