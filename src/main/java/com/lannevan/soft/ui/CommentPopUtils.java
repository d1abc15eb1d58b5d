/*
 * Base class for full-screen popups. The constructor inflates the layout, wraps it in a
 * PopupWindow that fills the parent, lets the subclass find its views through initLayout and
 * registers itself as the dismiss listener. The three show methods differ in anchor and
 * outside-touch handling. dismiss and the two listener setters serve all subclasses.
 */
package com.lannevan.soft.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

@SuppressLint("NewApi")
public abstract class CommentPopUtils implements PopupWindow.OnDismissListener {
    protected PopupWindow popupWindow;
    protected AdapterView.OnItemClickListener itemClickListener;
    protected View.OnClickListener onClickListener;
    private View v;

    public CommentPopUtils(View v, Context context,
                           int layout) {
        this.v = v;
        View view = LayoutInflater.from(context).inflate(layout, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Runs before the subclass constructor body and its field initializers, so fields assigned
        // there are still unset during initLayout.
        initLayout(view, context);
        popupWindow.setOnDismissListener(this);
    }

    public abstract void initLayout(View view, Context context);

    public void showAsDropDown(View v) {
        // Older Android versions ignore outside taps on a PopupWindow without a background, so
        // this drawable lets outside-touchable dismiss the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(v);
        popupWindow.update();
    }

    // 点击实例
    public void showAsDropDownInstance() {
        // Sets no background and turns outside touch off, and centres the window over the view
        // given to the constructor rather than an argument.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.update();
    }

    public void showAtLocation() {
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.update();
    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
