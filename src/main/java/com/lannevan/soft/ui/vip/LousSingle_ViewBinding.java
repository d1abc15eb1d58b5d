/*
 * Binds the views of LousSingle's layout into its fields and routes clicks on back and tv_qmqr to
 * onViewClicked. back is both a field and a click target, so it is found once, cast for the field
 * and then given a listener; tv_qmqr is only a click target. Each of the two gets its own
 * debouncing listener that forwards the clicked view. unbind clears the target reference first,
 * nulls every bound field and detaches both listeners, throwing if the bindings were already
 * cleared.
 */
package com.lannevan.soft.ui.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevan.soft.R;
import com.lannevan.soft.view.NoScrollListView;

public class LousSingle_ViewBinding implements Unbinder {
  private LousSingle target;

  /**
   * backView and qmqrView are kept only so unbind can remove their listeners; the other views are
   * reached through target.
   */
  private View backView;

  private View qmqrView;

  @UiThread
  public LousSingle_ViewBinding(LousSingle target) {
    // Uses the activity's decor view as the search root, so the content view must be set before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LousSingle_ViewBinding(final LousSingle target, View source) {
    this.target = target;

    View view;
    // One lookup serves both uses, which is why the description names both the field and the
    // method for the exception raised when R.id.back is missing.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    // castView throws if the view found is not an ImageView, naming field 'back' in the message.
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.dp_name = Utils.findRequiredViewAsType(source, R.id.dp_name, "field 'dp_name'", TextView.class);
    target.dp_address = Utils.findRequiredViewAsType(source, R.id.dp_address, "field 'dp_address'", TextView.class);
    target.tv_bianhao = Utils.findRequiredViewAsType(source, R.id.tv_bianhao, "field 'tv_bianhao'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    // The layout id count feeds the field productcount; the description string records the field
    // name, not the id.
    target.productcount = Utils.findRequiredViewAsType(source, R.id.count, "field 'productcount'", TextView.class);
    // The layout must declare a NoScrollListView at R.id.lv, or the typed lookup fails.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'listView'", NoScrollListView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.ET_Date = Utils.findRequiredViewAsType(source, R.id.date, "field 'ET_Date'", EditText.class);
    target.dates = Utils.findRequiredViewAsType(source, R.id.dates, "field 'dates'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.ll_qmqr = Utils.findRequiredViewAsType(source, R.id.ll_qmqr, "field 'll_qmqr'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.dp_code = Utils.findRequiredViewAsType(source, R.id.dp_code, "field 'dp_code'", TextView.class);
    // Bound only for its click; there is no field for tv_qmqr.
    view = Utils.findRequiredView(source, R.id.tv_qmqr, "method 'onViewClicked'");
    qmqrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LousSingle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tv_title = null;
    target.dp_name = null;
    target.dp_address = null;
    target.tv_bianhao = null;
    target.tv_name = null;
    target.money = null;
    target.productcount = null;
    target.listView = null;
    target.tv_money = null;
    target.ET_Date = null;
    target.dates = null;
    target.img = null;
    target.ll_qmqr = null;
    target.scrollView = null;
    target.dp_code = null;

    backView.setOnClickListener(null);
    backView = null;
    qmqrView.setOnClickListener(null);
    qmqrView = null;
  }
}
