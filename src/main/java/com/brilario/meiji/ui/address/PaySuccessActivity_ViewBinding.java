/*
 * Connects PaySuccessActivity's title bar field and the continue view's click to its layout. The
 * constructor finds each required view by id and attaches a debounced listener that calls
 * onViewClicked. unbind clears the field and listener once and throws if called again.
 */
package com.brilario.meiji.ui.address;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.meiji.R;
import com.brilario.meiji.view.TitleBar;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  private View viewTvJixu;

  /**
   * Looks views up from the window's decor view, so both ids must be present in the activity's
   * content.
   */
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_jixu, "method 'onViewClicked'");
    viewTvJixu = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaySuccessActivity target = this.target;
    // Nulling target before clearing views makes a repeat call fail here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;

    viewTvJixu.setOnClickListener(null);
    viewTvJixu = null;
  }
}
