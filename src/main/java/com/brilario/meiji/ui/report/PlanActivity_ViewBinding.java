/*
 * Butter Knife binding that fills PlanActivity's seven view fields from the given view, or from
 * the window's decor view by default. unbind clears all seven fields.
 */
package com.brilario.meiji.ui.report;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.meiji.R;
import com.brilario.meiji.view.CircleImageView;

public class PlanActivity_ViewBinding implements Unbinder {
  private PlanActivity target;

  @UiThread
  public PlanActivity_ViewBinding(PlanActivity target) {
    // The one-argument form searches the activity's decor view, so it finds ids anywhere in the
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanActivity_ViewBinding(PlanActivity target, View source) {
    this.target = target;

    // Every lookup is required. A missing id or a view of another type throws during binding, and
    // the message names the field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvSensibility = Utils.findRequiredViewAsType(source, R.id.tv_sensibility, "field 'tvSensibility'", TextView.class);
    // The avatar view must be a CircleImageView or a subclass of it for this type check to pass.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanActivity target = this.target;
    // A second unbind call throws, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to the views while the activity object
    // may still be alive.
    target.tvName = null;
    target.tvAge = null;
    target.tvType = null;
    target.tvSensibility = null;
    target.ivAvatar = null;
    target.tvContent = null;
    target.rv = null;
  }
}
