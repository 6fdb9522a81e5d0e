/*
 * Connects BangActivity's annotated fields and click handler to its layout. The constructor looks
 * up each view by id and assigns it to the activity field, then sets debounced click listeners on
 * tv_fasong_code and tv_login, which both call onViewClicked. Those two views are also kept here,
 * so unbind can remove their listeners after it nulls the activity's fields.
 */
package com.brilario.meiji.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.meiji.R;

public class BangActivity_ViewBinding implements Unbinder {
  private BangActivity target;

  private View view7f0802fd;

  private View view7f080312;

  /**
   * Searches the window's decor view, so the activity's content view must already be set.
   */
  public BangActivity_ViewBinding(BangActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BangActivity_ViewBinding(final BangActivity target, View source) {
    this.target = target;

    View view;
    // These are required lookups: an id missing from the layout fails here at bind time, so the
    // fields are not left null.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_fasong_code, "field 'tv_fasong_code' and method 'onViewClicked'");
    target.tv_fasong_code = Utils.castView(view, R.id.tv_fasong_code, "field 'tv_fasong_code'", TextView.class);
    view7f0802fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_code_login = Utils.findRequiredViewAsType(source, R.id.ll_code_login, "field 'll_code_login'", LinearLayout.class);
    target.tv_nixni = Utils.findRequiredViewAsType(source, R.id.tv_nixni, "field 'tv_nixni'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    view7f080312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BangActivity target = this.target;
    // A second unbind is rejected. target is nulled right after this check, so any repeated call
    // reaches the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.tv_fasong_code = null;
    target.ll_code_login = null;
    target.tv_nixni = null;

    view7f0802fd.setOnClickListener(null);
    view7f0802fd = null;
    view7f080312.setOnClickListener(null);
    view7f080312 = null;
  }
}
