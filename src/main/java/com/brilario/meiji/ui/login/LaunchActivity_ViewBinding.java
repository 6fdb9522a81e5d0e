/*
 * Binds LaunchActivity's tv_mashang field to its view and sends its debounced clicks to
 * onViewClicked. unbind clears the field and the listener, and it throws if called a second time.
 */
package com.brilario.meiji.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.meiji.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  private View view7f080315;

  public LaunchActivity_ViewBinding(LaunchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LaunchActivity_ViewBinding(final LaunchActivity target, View source) {
    this.target = target;

    View view;
    // This is a required lookup, so a layout without tv_mashang fails at bind time instead of
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.tv_mashang, "field 'tv_mashang' and method 'onViewClicked'");
    target.tv_mashang = Utils.castView(view, R.id.tv_mashang, "field 'tv_mashang'", TextView.class);
    view7f080315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LaunchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_mashang = null;

    view7f080315.setOnClickListener(null);
    view7f080315 = null;
  }
}
