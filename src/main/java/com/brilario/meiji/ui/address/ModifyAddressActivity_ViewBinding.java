/*
 * Connects ModifyAddressActivity's fields and click handler to its layout. The constructor looks
 * up each required view by id, assigns it to the matching field, and attaches debounced listeners
 * on the default-icon and area views that call onViewClicked. unbind reverses this once: it clears
 * the fields and listeners, and it throws if called again.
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

public class ModifyAddressActivity_ViewBinding implements Unbinder {
  private ModifyAddressActivity target;

  private View viewIvImageY;

  private View viewLlPlace;

  /**
   * Uses the window's decor view as the lookup root, so every id must be present in the activity's
   * content.
   */
  public ModifyAddressActivity_ViewBinding(ModifyAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyAddressActivity_ViewBinding(final ModifyAddressActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    View view;
    // The icon view is kept both as the target's field and as viewIvImageY, so unbind can detach
    // its listener after the field is cleared.
    view = Utils.findRequiredView(source, R.id.iv_image_y, "field 'iv_image_y' and method 'onViewClicked'");
    target.iv_image_y = Utils.castView(view, R.id.iv_image_y, "field 'iv_image_y'", ImageView.class);
    viewIvImageY = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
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
    // The area row is bound only for clicks and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.ll_place, "method 'onViewClicked'");
    viewLlPlace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyAddressActivity target = this.target;
    // Clearing target first makes any second unbind call throw instead of working on stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.iv_image_y = null;
    target.et_name = null;
    target.et_phone = null;
    target.tv_place = null;
    target.et_place_detail = null;

    viewIvImageY.setOnClickListener(null);
    viewIvImageY = null;
    viewLlPlace.setOnClickListener(null);
    viewLlPlace = null;
  }
}
