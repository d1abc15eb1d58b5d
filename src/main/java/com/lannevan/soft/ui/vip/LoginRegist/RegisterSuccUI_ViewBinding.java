/*
 * Connects RegisterSuccUI's title view and its back and login clicks at construction, and releases
 * them in unbind. Both clickable views share one debouncing listener that forwards to
 * onViewClicked, so that method has to tell them apart by the clicked view. unbind clears the
 * target first, so a second call throws instead of touching released views.
 */
package com.lannevan.soft.ui.vip.LoginRegist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevan.soft.R;

/**
 * ButterKnife binding of RegisterSuccUI (as the annotation processor writes it): the title field, and back and
 * btn_login routed to onViewClicked.
 */
public class RegisterSuccUI_ViewBinding implements Unbinder {
  private RegisterSuccUI target;

  private View backView;

  private View loginView;

  @UiThread
  public RegisterSuccUI_ViewBinding(RegisterSuccUI target) {
    // Binds against the window's decor view, so the activity's content must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSuccUI_ViewBinding(final RegisterSuccUI target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    // The debouncing listener ignores further clicks until the main thread runs its reset post, so
    // a quick double tap normally reaches onViewClicked once.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    backView = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView.setOnClickListener(click);
    loginView = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    loginView.setOnClickListener(click);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterSuccUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;

    backView.setOnClickListener(null);
    backView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
