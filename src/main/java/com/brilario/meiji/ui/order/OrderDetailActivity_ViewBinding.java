/*
 * Connects an OrderDetailActivity to the views in its layout. The constructor finds each view by
 * id, casts it to the field's type and stores it on the activity. It also hooks tv_left and
 * tv_right to the activity's onViewClicked through a debouncing click listener. unbind reverses
 * all of this by clearing the activity's fields and both listeners, and it may run only once per
 * binding. The one-argument constructor searches the activity window's decor view, so it has to
 * run after the activity's content view is set.
 */
package com.brilario.meiji.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.meiji.R;
import com.brilario.meiji.view.ReturnProgressView;
import com.brilario.meiji.view.RoundImageView;

/**
 * Binds OrderDetailActivity's views to its fields and wires tv_left and tv_right to onViewClicked.
 * unbind() reverses every step.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  private OrderDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener from tv_left after the activity's own field
   * has been cleared.
   */
  private View tvLeftView;

  /**
   * Plays the same role as tvLeftView, for tv_right.
   */
  private View tvRightView;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the decor view as the search root, which covers every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused for the two clickable views, which need the plain View for the listener as well as
    // the cast field.
    View view;
    // Each findRequiredViewAsType call throws when the id is missing or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.vgReceiveInfo = Utils.findRequiredViewAsType(source, R.id.vg_receive_info, "field 'vgReceiveInfo'", LinearLayout.class);
    target.vgProgress = Utils.findRequiredViewAsType(source, R.id.vg_progress, "field 'vgProgress'", LinearLayout.class);
    target.vgGood = Utils.findRequiredViewAsType(source, R.id.vg_good, "field 'vgGood'", LinearLayout.class);
    target.vgOrderInfoNormal = Utils.findRequiredViewAsType(source, R.id.vg_order_info_normal, "field 'vgOrderInfoNormal'", LinearLayout.class);
    target.vgOrderInfoReturn = Utils.findRequiredViewAsType(source, R.id.vg_order_info_return, "field 'vgOrderInfoReturn'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvExpressCompany = Utils.findRequiredViewAsType(source, R.id.tv_express_company, "field 'tvExpressCompany'", TextView.class);
    target.tvExpressNumber = Utils.findRequiredViewAsType(source, R.id.tv_express_number, "field 'tvExpressNumber'", TextView.class);
    target.vgExpressCompany = Utils.findRequiredViewAsType(source, R.id.vg_express_company, "field 'vgExpressCompany'", LinearLayout.class);
    target.vgExpressNumber = Utils.findRequiredViewAsType(source, R.id.vg_express_number, "field 'vgExpressNumber'", LinearLayout.class);
    target.tvPriceTotal = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tvPriceTotal'", TextView.class);
    target.tvPriceFinal = Utils.findRequiredViewAsType(source, R.id.tv_price_final, "field 'tvPriceFinal'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    // The description names both the field and the method, since this view serves both; a missing
    // tv_left fails here, before any cast.
    view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
    tvLeftView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive right after a handled one, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so the activity's handler receives which of the two views
        // was tapped.
        target.onViewClicked(p0);
      }
    });
    // Wired the same way as tv_left, so both views share the one handler.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields are plain lookups with no listener, covering the goods list and the
    // return-detail section.
    target.rvGood = Utils.findRequiredViewAsType(source, R.id.rv_good, "field 'rvGood'", RecyclerView.class);
    target.returnProgressView = Utils.findRequiredViewAsType(source, R.id.return_progress_view, "field 'returnProgressView'", ReturnProgressView.class);
    target.tvProgressText = Utils.findRequiredViewAsType(source, R.id.tv_progress_text, "field 'tvProgressText'", TextView.class);
    target.tvReturnReason = Utils.findRequiredViewAsType(source, R.id.tv_return_reason, "field 'tvReturnReason'", TextView.class);
    target.tvReturnPrice = Utils.findRequiredViewAsType(source, R.id.tv_return_price, "field 'tvReturnPrice'", TextView.class);
    target.tvReturnTime = Utils.findRequiredViewAsType(source, R.id.tv_return_time, "field 'tvReturnTime'", TextView.class);
    target.tvReturnNumber = Utils.findRequiredViewAsType(source, R.id.tv_return_number, "field 'tvReturnNumber'", TextView.class);
    target.rvReturnImage = Utils.findRequiredViewAsType(source, R.id.rv_return_image, "field 'rvReturnImage'", RecyclerView.class);
    target.ll_return_detail = Utils.findRequiredViewAsType(source, R.id.ll_return_detail, "field 'll_return_detail'", LinearLayout.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", RoundImageView.class);
    target.tv_gname = Utils.findRequiredViewAsType(source, R.id.tv_gname, "field 'tv_gname'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_count_2 = Utils.findRequiredViewAsType(source, R.id.tv_count_2, "field 'tv_count_2'", TextView.class);
    target.tv_price_total2 = Utils.findRequiredViewAsType(source, R.id.tv_price_total2, "field 'tv_price_total2'", TextView.class);
    target.tv_price_final2 = Utils.findRequiredViewAsType(source, R.id.tv_price_final2, "field 'tv_price_final2'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind fails fast here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the activity.
    this.target = null;

    // Every field set in the constructor is reset to null here, so a field added to one list has
    // to be added to the other as well.
    target.vgReceiveInfo = null;
    target.vgProgress = null;
    target.vgGood = null;
    target.vgOrderInfoNormal = null;
    target.vgOrderInfoReturn = null;
    target.tvTime = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvExpressCompany = null;
    target.tvExpressNumber = null;
    target.vgExpressCompany = null;
    target.vgExpressNumber = null;
    target.tvPriceTotal = null;
    target.tvPriceFinal = null;
    target.tvOrderNumber = null;
    target.tvOrderTime = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.rvGood = null;
    target.returnProgressView = null;
    target.tvProgressText = null;
    target.tvReturnReason = null;
    target.tvReturnPrice = null;
    target.tvReturnTime = null;
    target.tvReturnNumber = null;
    target.rvReturnImage = null;
    target.ll_return_detail = null;
    target.iv_image = null;
    target.tv_gname = null;
    target.tv_price = null;
    target.tv_count_2 = null;
    target.tv_price_total2 = null;
    target.tv_price_final2 = null;

    // Listeners are removed last, through the kept views, because the activity's tvLeft and
    // tvRight are already null at this point.
    tvLeftView.setOnClickListener(null);
    tvLeftView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
