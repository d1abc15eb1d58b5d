/*
 * Shows one attribute's values, received as a serialized list under the "list" extra, and returns
 * the tapped one. The adapter's own click listener puts the chosen Values under "value", sets
 * result code 11 and closes the page, and MallDeialScreenoUI reads that result in
 * onActivityResult.
 */
package com.lannevan.soft.ui.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lannevan.soft.MyApplication;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.MalldeialtAdapter;
import com.lannevan.soft.beans.Values;
import com.lannevan.soft.ui.BaseUI;

import java.io.Serializable;
import java.util.List;

/**
 * 商品筛选选择
 */
@ContentView(R.layout.malldeialscreent)
public class MallDeialScreentUI extends BaseUI {

    @ViewInject(R.id.malldeialscreent_lv)
    private ListView malldeialscreent_lv;

    private List<Values> values;

    private MalldeialtAdapter<Values> mdAdapter;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        setTitle("商品筛选");
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    protected void prepareData() {
        mdAdapter = new MalldeialtAdapter<Values>();
        malldeialscreent_lv.setAdapter(mdAdapter);

        values = (List<Values>) getIntent().getSerializableExtra("list");
        mdAdapter.setList(values);
        malldeialscreent_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });


        // Selection is handled by the adapter's listener, not by the ListView's.
        mdAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = getIntent();
                // The id from the adapter is cast to int and used as the index into values.
                intent.putExtra("value", (Serializable) values.get((int) id));
                setResult(11, intent);
                finish();
            }
        });
    }
}
