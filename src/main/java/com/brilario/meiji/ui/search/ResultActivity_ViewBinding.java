/*
 * Connects ResultActivity to its layout. It finds tv_search, rv and vg_shop_car in the source view
 * and fills the activity's fields. Both clickable views go through a debouncing listener to
 * onViewClicked, which tells them apart by view id. unbind undoes the fields and listeners and may
 * run once per binding.
 */
package com.brilario.meiji.ui.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.meiji.R;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  private View tvSearchView;

  private View vgShopCarView;

  public ResultActivity_ViewBinding(ResultActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ResultActivity_ViewBinding(final ResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // Kept so unbind can remove this view's listener after the activity's field has been cleared.
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // vg_shop_car has no field in the activity, so this is its only reference.
    view = Utils.findRequiredView(source, R.id.vg_shop_car, "method 'onViewClicked'");
    vgShopCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResultActivity target = this.target;
    // A second call throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSearch = null;
    target.rv = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    vgShopCarView.setOnClickListener(null);
    vgShopCarView = null;
  }
}
