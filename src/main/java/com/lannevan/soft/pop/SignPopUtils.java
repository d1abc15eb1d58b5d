/*
 * Shows a list popup, backed by a MyListView and a SignAdapter, on top of CommentPopUtils.
 * initLayout configures the list and replaces the inherited popupWindow with a full-width window
 * as tall as its content. An item tap closes the popup and is forwarded to the inherited
 * itemClickListener. onDismiss notifies an optional DismissListener.
 */
package com.lannevan.soft.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.lidroid.mutils.views.MyListView;
import com.lannevan.soft.R;
import com.lannevan.soft.adapter.SignAdapter;
import com.lannevan.soft.ui.CommentPopUtils;

public class SignPopUtils extends CommentPopUtils {

    private SignAdapter<Object> signAdapter;
    private DismissListener dismissListener;

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public SignPopUtils(View convertView, Context context, int layout) {
        super(convertView, context, layout);
    }

    @Override
    public void onDismiss() {
        // The listener is optional. Without it, dismissal has no extra effect.
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
    }

    @Override
    public void initLayout(View view, Context context) {
        MyListView lv_pop_up = (MyListView) view.findViewById(R.id.lv_pop_up);
        lv_pop_up.setOverScrollMode(View.OVER_SCROLL_NEVER);
        lv_pop_up.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With no itemClickListener set, a tap does nothing and the popup stays open.
                if (itemClickListener != null) {
                    // The popup closes before the click is forwarded, so the listener runs after
                    // the window is gone.
                    dismiss();
                    itemClickListener.onItemClick(adapterView, view, i, l);
                }
            }
        });

        signAdapter = new SignAdapter<Object>();
        lv_pop_up.setAdapter(signAdapter);
        // Overwrites the inherited popupWindow. FILL_PARENT is the same value as MATCH_PARENT, so
        // the window spans the full width.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

    }


    public interface DismissListener {
        void dismiss();
    }
}
