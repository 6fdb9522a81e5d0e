/*
 * Butter Knife binding that fills CheckRecordActivity's tab layout and pager fields from the given
 * view, or from the window's decor view by default. unbind nulls both fields and throws if called
 * a second time.
 */
package com.brilario.meiji.ui.report;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.meiji.R;
import com.brilario.meiji.view.VPTabLayout;

public class CheckRecordActivity_ViewBinding implements Unbinder {
  private CheckRecordActivity target;

  @UiThread
  public CheckRecordActivity_ViewBinding(CheckRecordActivity target) {
    // Passes the decor view so the lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckRecordActivity_ViewBinding(CheckRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain both views.
    target.vpTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'vpTabLayout'", VPTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.vpTabLayout = null;
    target.vp = null;
  }
}
