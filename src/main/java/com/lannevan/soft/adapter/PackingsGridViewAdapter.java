/*
 * Shows a grid of packing units with one cell drawn red with white text and the rest gray with
 * black text. curid holds the id of the highlighted bean, and 0 means none is chosen yet. When
 * getView meets curid 0, it takes the id of the last bean whose getIspackage is true. If there is
 * none, the first cell drawn turns red and its id is kept. A click changes curid and redraws only
 * when callback is set, then the click is passed on to callback and popcallback.
 */
package com.lannevan.soft.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lannevan.soft.R;
import com.lannevan.soft.beans.PackingBean;

import java.util.List;

public class PackingsGridViewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<PackingBean> packings;
    /**
     * 0 doubles as "nothing chosen", so a bean whose id is 0 can never be told apart from no
     * choice.
     */
    private int curid = 0;
    /**
     * Set to whatever position getView drew last. getPosition returns that, not the highlighted
     * cell.
     */
    private int mPosition;
    private AdapterCallBack<PackingBean> callback;
    private AdapterCallBack<PackingBean> popcallback;

    public void setPopcallback(AdapterCallBack<PackingBean> popcallback) {
        this.popcallback = popcallback;
    }

    public int getCurid() {
        return curid;
    }

    public void setCurid(int curid) {
        this.curid = curid;
    }

    public int getPosition() {
        return mPosition;
    }


    public PackingsGridViewAdapter(Context context, List<PackingBean> list) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.packings = list;
    }

    public void setCallback(AdapterCallBack<PackingBean> callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // packings must not be null.
        return packings.size();
    }

    @Override
    public Object getItem(int position) {
        return packings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        mPosition = position;
        PackingBean p = packings.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.packingsgridviewtext, null);
        }
        TextView txt_packings = (TextView) convertView.findViewById(R.id.txt_packings);
        SpannableStringBuilder style = new SpannableStringBuilder(p.getUint());
        txt_packings.setText(p.getUint());
        // Scans the whole list and the last match wins: if the beans with ids 3 and 7 are both
        // packages, curid becomes 7.
        if (curid == 0) {
            for (int i = 0; i < packings.size(); i++) {
                if (packings.get(i).getIspackage()) {
                    curid = packings.get(i).getId();

                }
            }
        }
        System.out.println("------------------------curid" + curid + "id=" + p.getId());
        // If the scan found nothing, curid is still 0 and the else branch runs. That cell turns
        // red and its id becomes curid, so every later cell is drawn gray.
        if (curid != 0 && !(p.getId() == curid)) {

            txt_packings.setBackgroundResource(R.drawable.shap_btn_linghtgray);
            txt_packings.setTextColor(Color.BLACK);

            System.out.println("------------------------灰");


        } else {

            txt_packings.setBackgroundResource(R.drawable.shap_btn_red);
            txt_packings.setTextColor(Color.WHITE);
            System.out.println("------------------------红");
            curid = p.getId();
            // Fires whenever the highlighted cell is drawn, so popcallback hears every redraw as
            // well as every click.
            if (popcallback != null) {
                popcallback.callback(p);
            }
        }
        // Replaces the text set just above with the same getUint value held as a
        // SpannableStringBuilder.
        txt_packings.setText(style);
        System.out.println("------------------------" + style);
        // The tag is reset on every bind, so the click handler reads the bean now shown by a
        // recycled cell.
        txt_packings.setTag(p);
        txt_packings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Without callback, a click neither moves the highlight nor redraws, and only
                // popcallback receives the bean.
                if (callback != null) {
                    PackingBean p = (PackingBean) arg0.getTag();

                    curid = p.getId();
                    notifyDataSetChanged();//刷新

                    callback.callback(p);
                }
                if (popcallback != null) {
                    PackingBean p = (PackingBean) arg0.getTag();

                    popcallback.callback(p);
                }

            }
        });
        return convertView;
    }
}
