/*
 * Shows two pages of followed items in a ViewPager, one fragment each (Collection_a and
 * Collection_b), with two tab labels and a sliding indicator above them. init fills the fragment
 * list and the tab array in the same order, so page position i always pairs with tabs[i]. The
 * page-change listener keeps the selected tab and the indicator position in step with swiping. Tab
 * clicks go the other way and set the pager's current page, and the listener then updates the
 * tabs. index holds the selected position so the previous tab can be cleared.
 */
package com.lannevan.soft.ui.vip;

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

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.vip_collection)
public class Collection_Activity extends BaseUI {

    @ViewInject(R.id.tab_dsh)
    TextView tab_dsh;
    @ViewInject(R.id.tab_ysh)
    TextView tab_ysh;
    @ViewInject(R.id.indicater)
    View indicater;
    /**
     * Same order as frags: tabs[0] labels page 0 and tabs[1] labels page 1.
     */
    private TextView[] tabs;


    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Position of the tab currently marked selected; set to 0 at the end of init.
     */
    private int index;
    private List<Fragment> frags;


    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        MyApplication.getInstance().addActivity(this);
        setTitle("我的关注");
        init();
    }
    @Override
    protected void prepareData() {
    }

    private void init() {

        // The adapter reads this list directly, so it must be filled before setAdapter; its order
        // defines the page positions.
        frags=new ArrayList<Fragment>();
        Collection_a frm_a =new Collection_a();
        Collection_b frm_b=new Collection_b();
        frags.add(frm_a);
        frags.add(frm_b);
        tabs = new TextView[] {tab_dsh, tab_ysh };
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Clears the old tab before storing the new position, so only one tab is marked
            // selected at a time.
            @Override
            public void onPageSelected(int position) {
                // 未选中
                tabs[index].setSelected(false);
                // 选中
                index = position;
                tabs[index].setSelected(true);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                int currentIndex = position;
                int width = indicater.getWidth();
                // The indicator moves one of its own widths per page. For example, with a width of
                // 200 px, position 0 and offset 0.5 give 100 px, halfway toward the second tab.
                float delw = currentIndex * width + positionOffset * width;
                // NineOldAndroids ViewHelper sets the horizontal translation of the indicator
                // view.
                ViewHelper.setTranslationX(indicater, delw);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The first tab is marked selected here directly instead of relying on the listener.
        index = 0;
        tabs[index].setSelected(true);
        viewPager.setCurrentItem(index);
    }

    /**
     * 标签栏点击
     *
     */
    @OnClick(value={R.id.tab_dsh,R.id.tab_ysh})
    public void onClick(View v) {
        // Tab ids map to pages 0 and 1; the page change that follows updates the tab states
        // through the listener.
        switch (v.getId()) {
            case R.id.tab_dsh:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_ysh:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Serves the fragment instances created once in init; the pager keeps its page count in step
     * with the size of frags.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same stored instance for a position every time instead of creating a new
            // one.
            return frags.get(position);
        }

        @Override
        public int getCount() {
            return frags.size();
        }

    }
}
