/*
 * Connects an OrderShowlist_a screen to its layout using ButterKnife helpers. The constructor
 * looks up each required view by resource id, casts it to the field's type and stores it on the
 * target. It also attaches debounced click listeners to four views, all routed to
 * target.onViewClicked. unbind undoes this by nulling every field it set and detaching the four
 * listeners, and it may run only once per binding.
 */
package com.lannevan.soft.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevan.soft.R;
import com.lannevan.soft.view.NoScrollListView;

public class OrderShowlist_a_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private OrderShowlist_a target;

  private View deleteView;

  private View querenView;

  private View backView;

  /**
   * Unlike the other three clickable views, qianming has no field on the target, so this reference
   * is the only way unbind can reach it to remove its listener.
   */
  private View qianmingView;

  @UiThread
  public OrderShowlist_a_ViewBinding(OrderShowlist_a target) {
    // Searches from the window's decor view, so the screen's layout must already be inflated into
    // the window before this runs; otherwise every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderShowlist_a_ViewBinding(final OrderShowlist_a target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or the view has
    // another type, and the quoted field name appears in that message. The binding is
    // all-or-nothing, with no optional views.
    target.order_scrollView = Utils.findRequiredViewAsType(source, R.id.order_scrollView, "field 'order_scrollView'", ScrollView.class);
    // Several ids differ from their field names: order_datelis_list, order_count, tv_youhui and
    // id_gongyingshangname. Renaming a layout id means editing the matching line here, not just
    // the field.
    target.listView = Utils.findRequiredViewAsType(source, R.id.order_datelis_list, "field 'listView'", NoScrollListView.class);
    target.tv_shiji = Utils.findRequiredViewAsType(source, R.id.tv_shiji, "field 'tv_shiji'", TextView.class);
    target.order_no = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'order_no'", TextView.class);
    target.order_statas = Utils.findRequiredViewAsType(source, R.id.order_statas, "field 'order_statas'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.order_pay = Utils.findRequiredViewAsType(source, R.id.order_pay, "field 'order_pay'", TextView.class);
    target.order_kd = Utils.findRequiredViewAsType(source, R.id.order_kd, "field 'order_kd'", TextView.class);
    target.all_price = Utils.findRequiredViewAsType(source, R.id.all_price, "field 'all_price'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.order_count, "field 'count'", TextView.class);
    target.tv_say = Utils.findRequiredViewAsType(source, R.id.tv_say, "field 'tv_say'", TextView.class);
    target.order_yy = Utils.findRequiredViewAsType(source, R.id.tv_youhui, "field 'order_yy'", TextView.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'end_time'", TextView.class);
    target.order_reason = Utils.findRequiredViewAsType(source, R.id.order_reason, "field 'order_reason'", TextView.class);
    target.tv_psname = Utils.findRequiredViewAsType(source, R.id.tv_psname, "field 'tv_psname'", TextView.class);
    target.tv_pstell = Utils.findRequiredViewAsType(source, R.id.tv_pstell, "field 'tv_pstell'", TextView.class);
    target.rl_ps = Utils.findRequiredViewAsType(source, R.id.rl_ps, "field 'rl_ps'", RelativeLayout.class);
    target.back_price = Utils.findRequiredViewAsType(source, R.id.back_price, "field 'back_price'", TextView.class);
    target.rl_kefu = Utils.findRequiredViewAsType(source, R.id.rl_kefu, "field 'rl_kefu'", RelativeLayout.class);
    target.shopname = Utils.findRequiredViewAsType(source, R.id.id_gongyingshangname, "field 'shopname'", TextView.class);
    target.ll_qianming = Utils.findRequiredViewAsType(source, R.id.ll_qianming, "field 'll_qianming'", LinearLayout.class);
    target.item_grida_image = Utils.findRequiredViewAsType(source, R.id.item_grida_image, "field 'item_grida_image'", ImageView.class);
    // Fetched first as a plain View so the same instance can be cast into the field, kept for
    // unbind and given the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
    deleteView = view;
    // The debouncing listener drops clicks that arrive before the previous click's reset has run,
    // so a rapid double tap reaches the handler once. All four views share onViewClicked, which
    // has to tell them apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_queren, "field 'bt_queren' and method 'onViewClicked'");
    target.bt_queren = Utils.castView(view, R.id.id_queren, "field 'bt_queren'", TextView.class);
    querenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The quoted text names only the method because this view is bound just for its click and
    // never stored on the target.
    view = Utils.findRequiredView(source, R.id.qianming, "method 'onViewClicked'");
    qianmingView = view;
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
    OrderShowlist_a target = this.target;
    // A repeated unbind fails loudly instead of dereferencing the already-nulled listener views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_scrollView = null;
    target.listView = null;
    target.tv_shiji = null;
    target.order_no = null;
    target.order_statas = null;
    target.name = null;
    target.address = null;
    target.phone = null;
    target.order_pay = null;
    target.order_kd = null;
    target.all_price = null;
    target.count = null;
    target.tv_say = null;
    target.order_yy = null;
    target.end_time = null;
    target.order_reason = null;
    target.tv_psname = null;
    target.tv_pstell = null;
    target.rl_ps = null;
    target.back_price = null;
    target.rl_kefu = null;
    target.shopname = null;
    target.ll_qianming = null;
    target.item_grida_image = null;
    target.delete = null;
    target.bt_queren = null;
    target.tv_title = null;
    target.back = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the screen reachable once it is gone.
    deleteView.setOnClickListener(null);
    deleteView = null;
    querenView.setOnClickListener(null);
    querenView = null;
    backView.setOnClickListener(null);
    backView = null;
    qianmingView.setOnClickListener(null);
    qianmingView = null;
  }
}
