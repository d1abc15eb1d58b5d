/*
 * Shows two coupon lists in a ViewPager, each a Get_Coupon_list fragment given a type argument of
 * "1" or "2", with two text tabs above them. A page change updates which tab is selected and
 * slides an indicator view under it, and tapping a tab switches the page. The field index
 * remembers the selected tab so the old one can be cleared on the next page change.
 */
package com.lannevan.soft.ui.home;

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
import com.lannevan.soft.adapter.LayoutyouhuiuiAdapter;
import com.lannevan.soft.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.getyouhuiui)
public class GetYouhuiUI extends BaseUI {
    private int index;
    private List<Fragment> mFragments;
    private TextView [] tabs;
    private LayoutyouhuiuiAdapter adapter;
    private String url,token;
    @ViewInject(R.id.indicater)View indicater;
    @ViewInject(R.id.get_viewPager)ViewPager get_viewPager;
    @ViewInject(R.id.pt_yhq)TextView pt_yhq;
    @ViewInject(R.id.gys_yhq)TextView gys_yhq;

    @Override
    protected void back() {
        finish();
    }
    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        setTitle("领取优惠券");
        initFragment();
    }

    @Override
    protected void prepareData() {

    }
    private void initFragment(){
        mFragments = new ArrayList<>();
        Get_Coupon_list frm=new Get_Coupon_list();
        Bundle bundlea = new Bundle();
        bundlea.putString("type", "1");
        bundlea.putString("get", "true");
        frm.setArguments(bundlea);
        Get_Coupon_list frmusecase=new Get_Coupon_list();
        Bundle bundleb = new Bundle();
        bundleb.putString("type", "2");
        frmusecase.setArguments(bundleb);
        mFragments.add(frm);
        mFragments.add(frmusecase);
        // The tabs order must match the mFragments order, because the page position is used
        // directly as an index into tabs.
        tabs = new TextView[] {pt_yhq,gys_yhq};
        MyPagerAdapter pageadapter = new MyPagerAdapter(getSupportFragmentManager());
        get_viewPager.setAdapter(pageadapter);
        get_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                // Clears the previously selected tab before storing the new position, so only one
                // tab is selected at a time.
                tabs[GetYouhuiUI.this.index].setSelected(false);
                GetYouhuiUI.this.index = index;
                tabs[GetYouhuiUI.this.index].setSelected(true);

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                int width = indicater.getWidth();
                // Moves the indicator by whole indicator widths plus the scroll fraction. For
                // example, width 200, arg0 0 and arg1 0.5 give 100, halfway toward the second tab.
                ViewHelper.setTranslationX(indicater, width * arg0 + width * arg1);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Index is set before the first tab is selected, so the first onPageSelected call has a
        // valid old tab to clear.
        index = 0;
        tabs[index].setSelected(true);
        get_viewPager.setCurrentItem(index);
    }
    /**
     * Hands out the prebuilt fragments by position, and its count follows mFragments, which gives
     * two pages.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
    @OnClick({R.id.pt_yhq,R.id.gys_yhq})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.pt_yhq:
                get_viewPager.setCurrentItem(0);
                break;
            case R.id.gys_yhq:
                get_viewPager.setCurrentItem(1);
                break;
        }
    }
}
