/*
 * Runs the daily sign-in screen: a calendar marked with past sign-in dates, the consecutive-day
 * count, the point total and a sign-in button. setControlBasis sets the month label and calls
 * queryQian to mark the calendar and grey out the button if today is already signed. prepareData
 * then loads the count and points and wires up the calendar's month listener and the month popup.
 * A successful sign-in reloads all three server values. Picking a month in the popup shows that
 * month of the current year.
 */
package com.lannevan.soft.ui.home.sign;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.beans.BaseBean;
import com.lannevan.soft.beans.SignBean;
import com.lannevan.soft.network.NetUtils;
import com.lannevan.soft.pop.SignPopUtils;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.ui.vip.SocreUI;
import com.lannevan.soft.utils.Util;
import com.lannevan.soft.utils.logs.LogHandle;
import com.lannevan.soft.view.KCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@ContentView(R.layout.sign)
public class SignUI extends BaseUI implements SignPopUtils.DismissListener,AdapterView.OnItemClickListener {
    @ViewInject(R.id.tv_sign_month)
    private TextView tv_sign_month;//月份
    @ViewInject(R.id.tv_sign)
    private TextView  tv_sign;//签到
    @ViewInject(R.id.tv_sign_day)
    private TextView  tv_sign_day;//天数
    @ViewInject(R.id.tv_sign_score)
    private TextView  tv_sign_score;//积分
    @ViewInject(R.id.kc_sign)
    private KCalendar kc_sign;
    @ViewInject(R.id.sign_active_tv)
    private TextView sign_active_tv;//活动时间

    private SignPopUtils spUtils;//弹窗对象
    /**
     * Popup labels indexed by position, so position 0 is "1月" and position 11 is "12月".
     */
    private String[] ss={"1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","12月"};
	@Override
	protected void back() {
		finish();
	}
	@Override
	protected void setControlBasis() {
		MyApplication.getInstance().addActivity(this);
		setTitle("签到");
		initView();
		queryQian();

	}
	@Override
	protected void prepareData() {
        // Count and points are loaded here; the sign-in records were already requested in
        // setControlBasis.
        continousCount();
        getPoint();
        kc_sign.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year,int month) {
                // Keeps the label in step when the calendar itself changes month.
                tv_sign_month.setText(String.valueOf(month)+"月");
            }
        });
        // The popup is anchored to the month label and reports item clicks and dismissal back to
        // this screen.
        spUtils = new SignPopUtils(tv_sign_month, this, R.layout.pop_up);
        spUtils.setDismissListener(this);
        spUtils.setItemClickListener(this);
	}
	
	/**
	 * 月份设置
	 */
	@OnClick(R.id.tv_sign_month)
	private void month(View v){
        // Opens the month popup below the tapped label.
        spUtils.showAsDropDown(v);
	}
	
	private void initView(){
		// The label starts at the month the calendar is showing.
		tv_sign_month.setText(kc_sign.getCalendarMonth()+"月");
		tv_sign_score.getPaint().setFakeBoldText(true);
		tv_sign_day.getPaint().setFakeBoldText(true);
	}
	
	
	
	/**
	 * 积分详情
	 */
	@OnClick(R.id.integral)
	private void integralOnclick(View view){
		Intent intent=new Intent(getActivity(),SocreUI.class);
		startActivity(intent);
	}
	
	/**
	 * 签到
	 */
	@OnClick(R.id.tv_sign)
	private void SignOnclick(View view){
		RequestParams params=new RequestParams();
		params.addBodyParameter("ch", String.valueOf(1));
		params.addBodyParameter("token", Util.getDataOut(this, "token"));
		String url=getResources().getString(R.string.host)
				.concat(getString(R.string.addpointrecord));
		NetUtils.getNetUtils().send(url, params,new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				try {
					makeText(baseBean.getDesc());
					// The button is greyed locally at once, then the count, points and calendar
					// marks are reloaded from the server.
					tv_sign.setText("已签到");
					if(tv_sign.getText().toString().equals("已签到")){
						tv_sign.setBackgroundResource(R.drawable.sp_gray_10);
					}
					continousCount();
					getPoint();
					queryQian();
				}catch (Exception e){
					e.printStackTrace();
					LogHandle.error("Sign","",e,"/SignUI/SignOnclick/onSuccess");
				}
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);

			}
		});
	}
	
	/**
	 * 获取连续签到数量
	 */
	private void continousCount(){
		RequestParams params=new RequestParams();
		params.addBodyParameter("ch", String.valueOf(1));
		params.addBodyParameter("token", Util.getDataOut(this, "token"));
		String url=getResources().getString(R.string.host)
				.concat(getString(R.string.getcheckcounts));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				try {
					// The same data string fills both the day count and the activity time labels.
					tv_sign_day.setText(baseBean.getData());
					sign_active_tv.setText(baseBean.getData());
				}catch (Exception e){
					e.printStackTrace();
					LogHandle.error("Sign","",e,"/SignUI/continousCount/onSuccess");
				}
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);
			}
		});
	}

	/**
	 * 获取积分
	 */
	private void getPoint(){
		RequestParams params=new RequestParams();
		params.addBodyParameter("ch", String.valueOf(1));
		params.addBodyParameter("token", Util.getDataOut(this, "token"));
		String url=getResources().getString(R.string.host)
				.concat(getString(R.string.getpoints));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				try {
					tv_sign_score.setText(baseBean.getData());
				}catch (Exception e){
					e.printStackTrace();
					LogHandle.error("Sign","",e,"/SignUI/getPoint/onSuccess");
				}
			}

			@Override
			public void onFailure(String msg) {
				makeText(msg);

			}
		});
	}

	/**
	 * 查询是否签到
	 */
	private void queryQian(){
		RequestParams params=new RequestParams();
		params.addBodyParameter("ch", String.valueOf(1));
		params.addBodyParameter("token", Util.getDataOut(this, "token"));
		String url=getResources().getString(R.string.host)
				.concat(getString(R.string.getchecklist));
		NetUtils.getNetUtils().send(url, params, new NetUtils.NetBack() {
			@Override
			public void onSuccess(BaseBean baseBean) {
				try {
					List<SignBean> list ;
					list= JSONArray.parseArray(baseBean.getData(), SignBean.class);
					List<String>  date = new ArrayList<String>();
					// Each record's date string becomes one calendar mark.
					for(int i=0;i<list.size();i++){
						date.add(list.get(i).getCreatetimestr());
					}
					kc_sign.addMarks(date, R.drawable.signxqz);
					// Today is formatted as a four-digit year, two-digit month and two-digit day
					// joined by hyphens, in the device's default time zone, to match the record
					// strings.
					SimpleDateFormat  formatter   =   new SimpleDateFormat ("yyyy-MM-dd");
					Date     curDate    =    new Date(System.currentTimeMillis());//获取当前时间
					String      today   =   formatter.format(curDate);
					// Only the first record is compared with today, so the button shows signed in
					// only when the server lists today's record first; an empty list leaves the
					// button unchanged.
					if(list.size()>=1){
						if(list.get(0).getCreatetimestr().equals(today)){
							tv_sign.setText("已签到");
							tv_sign.setBackgroundResource(R.drawable.sp_gray_10);
						}
					}
				}catch (Exception e){
					// Any exception, including one from a null or unparsable data list, is caught
					// and logged, leaving the calendar without new marks.
					e.printStackTrace();
					LogHandle.error("Sign","",e,"/SignUI/queryQian/onSuccess");
				}
			}

			@Override
			public void onFailure(String msg) {
				// The reply's message is shown to the user; the query is not sent again.
				makeText(msg);
			}
		});
	}
	@Override
	public void dismiss() {

	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Position 9, for example, sets the label to "10月"; the year shown is always the current
		// one.
		tv_sign_month.setText(ss[position]);
        String name = ss[position];
        // The number is read by removing the trailing "月", e.g. "10月" becomes 10.
        kc_sign.showCalendar(Calendar.getInstance().get(Calendar.YEAR),Integer.parseInt(name.substring(0,name.length()-1)));
	}
}
