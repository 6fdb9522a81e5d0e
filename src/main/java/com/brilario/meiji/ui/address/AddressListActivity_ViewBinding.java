/*
 * Wires AddressListActivity to its layout: it binds rv_evaluate into swipeRecyclerView and sends
 * clicks on tv_add_address to onViewClicked through a debouncing listener. unbind clears both
 * again.
 */
package com.brilario.meiji.ui.address;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.brilario.meiji.R;

public class AddressListActivity_ViewBinding implements Unbinder {
  private AddressListActivity target;

  private View tvAddAddressView;

  /**
   * Uses the window's decor view as the root for the lookups.
   */
  public AddressListActivity_ViewBinding(AddressListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_evaluate, "field 'swipeRecyclerView'", SwipeRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_address, "method 'onViewClicked'");
    tvAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressListActivity target = this.target;
    // Throws if called twice; after the first call the field and the listener are cleared so the
    // view no longer calls into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRecyclerView = null;

    tvAddAddressView.setOnClickListener(null);
    tvAddAddressView = null;
  }
}
