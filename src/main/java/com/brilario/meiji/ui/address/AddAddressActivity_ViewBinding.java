/*
 * Wires AddAddressActivity to its layout: it looks up each annotated view by id, stores it in the
 * activity's field, and sends clicks on iv_image_y and ll_place to onViewClicked through
 * debouncing listeners. unbind reverses all of this once.
 */
package com.brilario.meiji.ui.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.meiji.R;
import com.brilario.meiji.view.TitleBar;

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  private View ivImageYView;
  private View llPlaceView;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the given description when the id is absent under source.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.iv_image_y, "field 'iv_image_y' and method 'onViewClicked'");
    target.iv_image_y = Utils.castView(view, R.id.iv_image_y, "field 'iv_image_y'", ImageView.class);
    // The clickable views are kept here so unbind can remove their listeners.
    ivImageYView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_place = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tv_place'", TextView.class);
    target.et_place_detail = Utils.findRequiredViewAsType(source, R.id.et_place_detail, "field 'et_place_detail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_place, "method 'onViewClicked'");
    llPlaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.iv_image_y = null;
    target.et_name = null;
    target.et_phone = null;
    target.tv_place = null;
    target.et_place_detail = null;

    // Removing the listeners stops views that outlive the binding from calling back into the
    // activity.
    ivImageYView.setOnClickListener(null);
    ivImageYView = null;
    llPlaceView.setOnClickListener(null);
    llPlaceView = null;
  }
}
