/*
 * Connects the review-publishing screen's title bar and list to views in its layout, and clears
 * those fields again on unbind. The one-argument constructor binds against the window's decor
 * view, so the content view must already be set.
 */
package com.brilario.meiji.ui.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.meiji.R;
import com.brilario.meiji.view.TitleBar;

public class AppraisePublishActivity_ViewBinding implements Unbinder {
  private AppraisePublishActivity target;

  public AppraisePublishActivity_ViewBinding(AppraisePublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppraisePublishActivity_ViewBinding(AppraisePublishActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // The lookup fails with an exception if R.id.rv is absent or is not a RecyclerView.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppraisePublishActivity target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rv = null;
  }
}
