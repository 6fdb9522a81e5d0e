/*
 * Binds the return-commit screen's views to ReturnCommitActivity's fields with ButterKnife, and
 * sends clicks on the return-reason, return-count and right-hand text views to the activity's one
 * onViewClicked handler. The constructor looks up each view by id, casts it, and keeps the three
 * clickable views in its own fields so that unbind can detach their listeners. unbind then nulls
 * both the activity's fields and those references. Construction must come before unbind, and
 * unbind may run only once.
 */
package com.brilario.meiji.ui.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.meiji.R;
import com.brilario.meiji.view.RoundImageView;

public class ReturnCommitActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ReturnCommitActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the three view fields are assigned
   * only in the constructor.
   */
  private View tvReturnReasonView;

  private View tvReturnCountView;

  private View tvRightView;

  /**
   * Searches the activity's window decor view, so the activity's layout must already be set when
   * this runs.
   */
  public ReturnCommitActivity_ViewBinding(ReturnCommitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReturnCommitActivity_ViewBinding(final ReturnCommitActivity target, View source) {
    this.target = target;

    View view;
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", RoundImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // The view is looked up once and used both as a field and as a click target; the description
    // string names both uses in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_return_reason, "field 'tvReturnReason' and method 'onViewClicked'");
    target.tvReturnReason = Utils.castView(view, R.id.tv_return_reason, "field 'tvReturnReason'", TextView.class);
    tvReturnReasonView = view;
    // ButterKnife's debouncing listener ignores a repeat click until the current one has been
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReturnPrice = Utils.findRequiredViewAsType(source, R.id.tv_return_price, "field 'tvReturnPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_return_count, "field 'tvReturnCount' and method 'onViewClicked'");
    target.tvReturnCount = Utils.castView(view, R.id.tv_return_count, "field 'tvReturnCount'", TextView.class);
    tvReturnCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // No activity field receives this view; it is bound only to forward its clicks.
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReturnCommitActivity target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvCount = null;
    target.tvReturnReason = null;
    target.tvReturnPrice = null;
    target.tvReturnCount = null;
    target.rv = null;

    // Detaching the listeners stops these views from holding listeners that reference the
    // activity.
    tvReturnReasonView.setOnClickListener(null);
    tvReturnReasonView = null;
    tvReturnCountView.setOnClickListener(null);
    tvReturnCountView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
