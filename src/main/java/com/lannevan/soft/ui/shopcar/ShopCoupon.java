/*
 * Hosts two coupon fragments in a ViewPager, with ShopCoupon_a at position 0 and ShopCoupon_b at
 * position 1, each given the "paramstr" extra as its "param" argument. Tapping a tab moves the
 * pager, and page changes move the indicator and the tab selection state. The finish button reads
 * the chosen coupon through Util.getDataOut under the keys facevalue, shopid, couponid and
 * couponusetype, and returns it to the caller under result code 3.
 */
package com.lannevan.soft.ui.shopcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nineoldandroids.view.ViewHelper;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ui.BaseUI;
import com.lannevan.soft.utils.Util;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.shop_coupon)
public class ShopCoupon extends BaseUI {
    /**
     * index is the position of the tab currently marked selected; onPageSelected uses it to unmark
     * the old tab before marking the new one.
     */
    private int index;
    private TextView[] tabs;
    private List<Fragment> frags;
    @ViewInject(R.id.indicater)
    View indicater;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    @ViewInject(R.id.tab_pt)
    TextView tab_pt;
    @ViewInject(R.id.tab_gys)
    TextView  tab_gys;
    String paramstr;
    @ViewInject(R.id.tv_regist)
    TextView tv_finsh;
    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        setTitle("优惠券");
        registVisible();
        tv_finsh.setText("完成");
        // paramstr is read before init() because init copies it into the argument bundles of both
        // fragments.
        paramstr=getIntent().getStringExtra("paramstr");
        init();
        tv_finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If any of facevalue, shopid or couponid is empty, the screen closes with no
                // result. couponusetype is not checked and is passed on as stored.
                if (Util.getDataOut(ShopCoupon.this,"facevalue").equals("")||Util.getDataOut(ShopCoupon.this,"shopid").equals("")||Util.getDataOut(ShopCoupon.this,"couponid").equals("")){
                    finish();
                    return;
                }

                Intent intent  = getActivity().getIntent();
                intent.putExtra("Facevalue",Util.getDataOut(ShopCoupon.this,"facevalue"));
                intent.putExtra("ShopId",Util.getDataOut(ShopCoupon.this,"shopid"));
                intent.putExtra("couponid",Util.getDataOut(ShopCoupon.this,"couponid"));
                intent.putExtra("couponusetype",Util.getDataOut(ShopCoupon.this,"couponusetype"));
                setResult(3,intent);
                finish();
            }
        });
    }

    @Override
    protected void prepareData() {

    }
    private void init() {
        // frags and tabs must be filled before the adapter and listener are set, because both read
        // them by position.
        frags = new ArrayList<>();
        ShopCoupon_a frm_a=new ShopCoupon_a();
        Bundle bundle1=new Bundle();
        bundle1.putString("param",paramstr);
        frm_a.setArguments(bundle1);
        ShopCoupon_b frm_b=new ShopCoupon_b();
        Bundle bundle2=new Bundle();
        bundle2.putString("param",paramstr);
        frm_b.setArguments(bundle2);
        frags.add(frm_a);
        frags.add(frm_b);
        tabs = new TextView[]{tab_pt, tab_gys};

        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // The indicator moves by its own width per page. With a width of 200, page 0 at
                // offset 0.5 gives 100, and page 1 at offset 0 gives 200.
                int w = indicater.getWidth();
                float translationX = w * arg1 + w * arg0;
                ViewHelper.setTranslationX(indicater, translationX);
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
            @Override
            public void onPageSelected(int arg0) {
                tabs[index].setSelected(false);
                index = arg0;
                tabs[index].setSelected(true);
            }
        });
        // The first tab and index are set by hand here, so that the first onPageSelected call
        // unmarks the right tab.
        index = 0;
        tabs[index].setSelected(true);
        viewPager.setCurrentItem(index);
    }

    @OnClick({ R.id.tab_pt, R.id.tab_gys})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_pt:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_gys:
                viewPager.setCurrentItem(1);
                break;

        }
    }
    /**
     * Serves fragments straight from frags by position, so the page count is the size of frags,
     * which init fills with two.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {

            return frags.get(arg0);
        }

        @Override
        public int getCount() {

            return frags.size();
        }
    }
}
