/*
 * Wires a product detail screen's views to its activity. The constructor looks up fourteen
 * required views under a source view and stores them in the activity's fields. It then attaches
 * debounced click listeners to eight more views, and every one of them forwards to the activity's
 * single onViewClicked handler. The eight clicked views are kept in fields here so that unbind can
 * later detach their listeners. Unbind may run only once per instance, since it clears target and
 * throws on a second call.
 */
package com.brilario.meiji.ui.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.meiji.R;
import com.brilario.meiji.view.CustomBanner;
import com.brilario.meiji.view.VerticalWebView;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private ProductDetailActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the same holds for the seven view
   * fields below.
   */
  private View view7f080050;

  private View view7f080186;

  private View view7f080184;

  private View view7f08018e;

  private View view7f0802c9;

  private View view7f0802d5;

  private View view7f08018b;

  private View view7f0802fe;

  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Uses the window's decor view as the search root, so every id looked up below must exist
    // somewhere in the activity's window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // If an id is missing or its view is not of the given class, the call throws with the quoted
    // field name in the message. A layout change that drops or retypes one of these views
    // therefore breaks construction instead of leaving a null field.
    target.rv_evaluate = Utils.findRequiredViewAsType(source, R.id.rv_evaluate, "field 'rv_evaluate'", RecyclerView.class);
    target.rv_subject = Utils.findRequiredViewAsType(source, R.id.rv_subject, "field 'rv_subject'", RecyclerView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_place = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tv_place'", TextView.class);
    target.tv_baozhang = Utils.findRequiredViewAsType(source, R.id.tv_baozhang, "field 'tv_baozhang'", TextView.class);
    target.tv_yixuan = Utils.findRequiredViewAsType(source, R.id.tv_yixuan, "field 'tv_yixuan'", TextView.class);
    target.iv_shoucang = Utils.findRequiredViewAsType(source, R.id.iv_shoucang, "field 'iv_shoucang'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", CustomBanner.class);
    target.tv_chengfen = Utils.findRequiredViewAsType(source, R.id.tv_chengfen, "field 'tv_chengfen'", TextView.class);
    target.tv_guige = Utils.findRequiredViewAsType(source, R.id.tv_guige, "field 'tv_guige'", TextView.class);
    target.tv_commentnum = Utils.findRequiredViewAsType(source, R.id.tv_commentnum, "field 'tv_commentnum'", TextView.class);
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", VerticalWebView.class);
    // The local view variable is reused for each click target, so it is copied into its field
    // before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.all_evaluate, "method 'onViewClicked'");
    view7f080050 = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a quick double tap calls onViewClicked once. The handler receives the tapped view and
    // must tell the eight sources apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fahuo, "method 'onViewClicked'");
    view7f080186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_canshu, "method 'onViewClicked'");
    view7f080184 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yixuan, "method 'onViewClicked'");
    view7f08018e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_car, "method 'onViewClicked'");
    view7f0802c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_now, "method 'onViewClicked'");
    view7f0802d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shoucang, "method 'onViewClicked'");
    view7f08018b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last click target; unbind clears these same eight views in the same order.
    view = Utils.findRequiredView(source, R.id.tv_fenxiang, "method 'onViewClicked'");
    view7f0802fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    // Reading and nulling target before anything else makes a second unbind fail at once instead
    // of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding its views after unbinding.
    target.rv_evaluate = null;
    target.rv_subject = null;
    target.iv_image = null;
    target.tv_price = null;
    target.tv_title = null;
    target.tv_place = null;
    target.tv_baozhang = null;
    target.tv_yixuan = null;
    target.iv_shoucang = null;
    target.banner = null;
    target.tv_chengfen = null;
    target.tv_guige = null;
    target.tv_commentnum = null;
    target.wv_content = null;

    // Removing each listener breaks the chain from view to anonymous listener to target activity
    // before the field itself is cleared.
    view7f080050.setOnClickListener(null);
    view7f080050 = null;
    view7f080186.setOnClickListener(null);
    view7f080186 = null;
    view7f080184.setOnClickListener(null);
    view7f080184 = null;
    view7f08018e.setOnClickListener(null);
    view7f08018e = null;
    view7f0802c9.setOnClickListener(null);
    view7f0802c9 = null;
    view7f0802d5.setOnClickListener(null);
    view7f0802d5 = null;
    view7f08018b.setOnClickListener(null);
    view7f08018b = null;
    view7f0802fe.setOnClickListener(null);
    view7f0802fe = null;
  }
}
