/*
 * Wires RegisterTwoUI's form views into its fields and its clickable views into onViewClicked,
 * then undoes both in unbind. The constructor looks up each required view and throws if one is
 * missing or of the wrong type. Clickable ids come from the CLICKS table, and the view found for
 * CLICKS[i] is kept in clickViews[i] so unbind can detach it. All clicks share one debouncing
 * listener, so onViewClicked must tell them apart by view id. unbind nulls target first and throws
 * on a repeated call.
 */
package com.lannevan.soft.ui.vip.LoginRegist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannevan.soft.R;

/**
 * ButterKnife binding of RegisterTwoUI (as the annotation processor writes it): the @BindView fields and the
 * @OnClick views routed to onViewClicked.
 */
public class RegisterTwoUI_ViewBinding implements Unbinder {
  /**
   * To add a clickable view, only its id is needed here. clickViews is sized from this array, and
   * both the binding and unbinding loops walk it by index. For example, ten ids give a ten-slot
   * clickViews, with slot 1 holding the iv_shopimg view.
   */
  private static final int[] CLICKS = {R.id.back, R.id.iv_shopimg, R.id.rl_img, R.id.rl_endtime, R.id.rl_starttime,
      R.id.rl_sex, R.id.rl_birthday, R.id.btn_register, R.id.rl_area, R.id.tv_clause};

  private RegisterTwoUI target;

  /**
   * Parallel to CLICKS: slot i holds the view found for CLICKS[i] until unbind clears it.
   */
  private final View[] clickViews = new View[CLICKS.length];

  @UiThread
  public RegisterTwoUI_ViewBinding(RegisterTwoUI target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterTwoUI_ViewBinding(final RegisterTwoUI target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.iv_licenseimg = Utils.findRequiredViewAsType(source, R.id.iv_licenseimg, "field 'iv_licenseimg'", ImageView.class);
    // iv_shopimg is bound here as the shoping field and also as a click target through CLICKS, and
    // both lookups return the same view object.
    target.shoping = Utils.findRequiredViewAsType(source, R.id.iv_shopimg, "field 'shoping'", ImageView.class);
    target.et_licenseshopname = Utils.findRequiredViewAsType(source, R.id.et_licenseshopname, "field 'et_licenseshopname'", EditText.class);
    target.et_licensenum = Utils.findRequiredViewAsType(source, R.id.et_licensenum, "field 'et_licensenum'", EditText.class);
    target.et_licensesell = Utils.findRequiredViewAsType(source, R.id.et_licensesell, "field 'et_licensesell'", EditText.class);
    target.tv_licensetimestart = Utils.findRequiredViewAsType(source, R.id.tv_licensetimestart, "field 'tv_licensetimestart'", TextView.class);
    target.tv_licensetimeend = Utils.findRequiredViewAsType(source, R.id.tv_licensetimeend, "field 'tv_licensetimeend'", TextView.class);
    target.et_shopname = Utils.findRequiredViewAsType(source, R.id.et_shopname, "field 'et_shopname'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_call = Utils.findRequiredViewAsType(source, R.id.et_call, "field 'et_call'", EditText.class);
    target.tv_area = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.et_tjCode = Utils.findRequiredViewAsType(source, R.id.et_tjCode, "field 'et_tjCode'", EditText.class);
    // The agreement checkbox is bound only as a field, with no click routing. tv_clause, bound
    // next, is both a field and a click target.
    target.protocol = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'protocol'", CheckBox.class);
    target.clause = Utils.findRequiredViewAsType(source, R.id.tv_clause, "field 'clause'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.txt_birthday = Utils.findRequiredViewAsType(source, R.id.txt_birthday, "field 'txt_birthday'", TextView.class);
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // Lookup and listener attachment happen id by id in CLICKS order, so a missing id throws
    // partway through with the earlier views already wired.
    for (int i = 0; i < CLICKS.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, CLICKS[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(click);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterTwoUI target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_licenseimg = null;
    target.shoping = null;
    target.et_licenseshopname = null;
    target.et_licensenum = null;
    target.et_licensesell = null;
    target.tv_licensetimestart = null;
    target.tv_licensetimeend = null;
    target.et_shopname = null;
    target.et_name = null;
    target.et_call = null;
    target.tv_area = null;
    target.et_address = null;
    target.et_tjCode = null;
    target.protocol = null;
    target.clause = null;
    target.tv_sex = null;
    target.txt_birthday = null;

    // Walks the same indexes as the constructor, detaching the shared listener before dropping
    // each reference.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
