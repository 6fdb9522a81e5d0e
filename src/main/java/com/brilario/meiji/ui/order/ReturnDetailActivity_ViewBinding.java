/*
 * Binds the eleven views of the return-detail screen to ReturnDetailActivity's fields by id with
 * ButterKnife, and clears them again on unbind. It attaches no click listeners, so the only state
 * it keeps is the activity reference, which unbind nulls first so that a second call fails.
 */
package com.brilario.meiji.ui.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.meiji.R;
import com.brilario.meiji.view.ReturnProgressView;
import com.brilario.meiji.view.RoundImageView;

public class ReturnDetailActivity_ViewBinding implements Unbinder {
  /**
   * A null value means unbind has already run.
   */
  private ReturnDetailActivity target;

  /**
   * Searches the activity's decor view, so the activity's layout must already be set.
   */
  public ReturnDetailActivity_ViewBinding(ReturnDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws with the field's name if its id is missing from the layout or the view has
   * another type, so layout edits must keep these ids and view classes.
   */
  public ReturnDetailActivity_ViewBinding(ReturnDetailActivity target, View source) {
    this.target = target;

    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvNewestTime = Utils.findRequiredViewAsType(source, R.id.tv_newest_time, "field 'tvNewestTime'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.ivGoodImage = Utils.findRequiredViewAsType(source, R.id.iv_good_image, "field 'ivGoodImage'", RoundImageView.class);
    target.tvGoodName = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tvGoodName'", TextView.class);
    target.tvGoodType = Utils.findRequiredViewAsType(source, R.id.tv_good_type, "field 'tvGoodType'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.returnProgressView = Utils.findRequiredViewAsType(source, R.id.return_progress_view, "field 'returnProgressView'", ReturnProgressView.class);
  }

  @Override
  public void unbind() {
    ReturnDetailActivity target = this.target;
    // Calling unbind twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any code that uses them after unbind
    // sees null.
    target.tvState = null;
    target.tvNewestTime = null;
    target.tvTotalPrice = null;
    target.ivGoodImage = null;
    target.tvGoodName = null;
    target.tvGoodType = null;
    target.tvReason = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.tvNumber = null;
    target.returnProgressView = null;
  }
}
