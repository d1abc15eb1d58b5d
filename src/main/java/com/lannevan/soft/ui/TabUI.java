/*
 * Hosts the five bottom tabs by creating each tab screen as a child Activity through
 * Instrumentation, with this activity as its parent, and placing the child's window decor view
 * into tab_content. Children are created on first selection and cached in screens. TabUI forwards
 * its resume, pause, stop, restart and destroy calls to them so the visible tab follows the host
 * lifecycle. Tabs change through the RadioGroup listener whether the user taps or setTab checks a
 * button, and byIntent marks selections that come from an intent. The static tabUI holds the most
 * recently created instance.
 */
package com.lannevan.soft.ui;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.ui.enums.EnumTAB;

import java.util.HashMap;
import java.util.Map;

/**
 * 主界面：底部五个标签(EnumTAB)，各标签页界面作为本界面的子Activity显示
 */
public class TabUI extends Activity implements RadioGroup.OnCheckedChangeListener {
    private static TabUI tabUI;
    /**
     * Used only to drive the children's lifecycle callbacks by hand.
     */
    private final Instrumentation instrumentation = new Instrumentation();
    private final Map<EnumTAB, Activity> screens = new HashMap<EnumTAB, Activity>();
    private LinearLayout tabContent;
    private Activity current;
    /**
     * True between onResume and onPause; show() pauses or resumes children only while it is set.
     */
    private boolean resumed;
    /**
     * True only while showType selects a tab, which lets onCheckedChanged skip the cart type
     * reset.
     */
    private boolean byIntent;

    public static TabUI getTabUI() {
        return tabUI;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabUI = this;
        setContentView(R.layout.tab);
        tabContent = (LinearLayout) findViewById(R.id.tab_content);
        for (EnumTAB tab : EnumTAB.values()) {
            RadioButton rb = (RadioButton) findViewById(tab.getId());
            rb.setText(tab.getTitle());
            // Each enum constant keeps its button so setTab can check it by index.
            tab.setRadioButton(rb);
        }
        ((RadioGroup) findViewById(R.id.rg_tab)).setOnCheckedChangeListener(this);
        showType(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls return the newest intent.
        setIntent(intent);
        showType(intent);
    }

    // type: 1首页 2分类 3平台简介 4购物车 5商户中心
    private void showType(Intent intent) {
        byIntent = true;
        // type is 1-based and the enum index is 0-based: type 4 gives index 3, the cart tab, and a
        // missing type opens the first tab.
        setTab(intent.getIntExtra("type", 1) - 1);
        byIntent = false;
    }

    /**
     * 切换到第index个标签(从0开始)
     */
    public void setTab(int index) {
        // Checking the button fires onCheckedChanged through the group listener, which performs
        // the switch; checking a button that is already checked changes nothing.
        EnumTAB.values()[index].getRadioButton().setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (EnumTAB tab : EnumTAB.values()) {
            if (tab.getId() == checkedId) {
                // 点选购物车标签是普通购物车；预售购物车由预售页设好cartType后带type 4打开
                if (tab == EnumTAB.TAB4 && !byIntent) {
                    MyApplication.cartType = 0;
                }
                show(tab);
            }
        }
    }

    private void show(EnumTAB tab) {
        Activity screen = screens.get(tab);
        // Reselecting the visible tab does nothing.
        if (screen != null && screen == current) {
            return;
        }
        if (current != null && resumed) {
            // The outgoing child is paused only if it was resumed.
            instrumentation.callActivityOnPause(current);
        }
        if (screen == null) {
            try {
                Intent intent = new Intent(this, tab.getClazz());
                // The child gets this activity as its parent, which BaseUI.getActivity relies on,
                // and the tab's title and tag as its title and id.
                screen = instrumentation.newActivity(tab.getClazz(), this, null, getApplication(), intent,
                        getPackageManager().getActivityInfo(intent.getComponent(), 0), tab.getTitle(), this, tab.getTag(), null);
            } catch (Exception e) {
                // Any failure, such as the tab activity's info not being found, aborts with a
                // RuntimeException.
                throw new RuntimeException(e);
            }
            screens.put(tab, screen);
            // A new child is created and started once; later selections reuse it from screens.
            instrumentation.callActivityOnCreate(screen, null);
            instrumentation.callActivityOnStart(screen);
        }
        current = screen;
        // Only one child's view is attached at a time.
        tabContent.removeAllViews();
        tabContent.addView(screen.getWindow().getDecorView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // During onCreate resumed is still false, so the first tab is resumed later by onResume.
        if (resumed) {
            instrumentation.callActivityOnResume(screen);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // current is set by showType in onCreate, before the first onResume.
        instrumentation.callActivityOnResume(current);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        instrumentation.callActivityOnPause(current);
    }

    @Override
    protected void onStop() {
        super.onStop();
        instrumentation.callActivityOnStop(current);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restart and then start, the same order Android uses for the host.
        instrumentation.callActivityOnRestart(current);
        instrumentation.callActivityOnStart(current);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every child created so far is destroyed, not only the visible one.
        for (Activity screen : screens.values()) {
            instrumentation.callActivityOnDestroy(screen);
        }
    }

    // 返回键交给当前标签页(标签页按两次退出)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The current tab gets the first chance; BaseUI screens consume the back key, so the host
        // only handles keys the tab declines.
        return current.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
