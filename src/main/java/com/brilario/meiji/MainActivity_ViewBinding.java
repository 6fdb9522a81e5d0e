/*
 * Binds MainActivity's fields and click handlers in the form ButterKnife uses, and clears them
 * again in unbind. The one-argument constructor searches the activity's decor view. The
 * two-argument constructor looks up each id with Utils, which throws when a required view is
 * missing or has the wrong type, and assigns the typed fields on target. It keeps the four
 * clickable views so unbind can detach their listeners. Every listener forwards to
 * target.onViewClicked, which dispatches on the view id.
 */
package com.brilario.meiji;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to mark the bindings as already cleared.
   */
  private MainActivity target;

  /**
   * These are held only so unbind can remove the listeners set below.
   */
  private View viewMainRad1;
  private View viewMainRad2;
  private View viewCream;
  private View viewPaizhao;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.optim_pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.main_rad1, "field 'mainRad1' and method 'onViewClicked'");
    target.mainRad1 = Utils.castView(view, R.id.main_rad1, "field 'mainRad1'", RadioButton.class);
    viewMainRad1 = view;
    // A DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // re-enabled on the main thread, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_rad2, "field 'mainRad2' and method 'onViewClicked'");
    target.mainRad2 = Utils.castView(view, R.id.main_rad2, "field 'mainRad2'", RadioButton.class);
    viewMainRad2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cream, "field 'iv_cream' and method 'onViewClicked'");
    target.iv_cream = Utils.castView(view, R.id.iv_cream, "field 'iv_cream'", ImageView.class);
    viewCream = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mainGroup = Utils.findRequiredViewAsType(source, R.id.main_group, "field 'mainGroup'", RadioGroup.class);
    target.rl_paizhaocefu = Utils.findRequiredViewAsType(source, R.id.rl_paizhaocefu, "field 'rl_paizhaocefu'", RelativeLayout.class);
    // tv_paizhaocefu has no field in MainActivity, so only a listener is bound and the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.tv_paizhaocefu, "method 'onViewClicked'");
    viewPaizhao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here. BaseActivity calls unbind only once, in onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.mainRad1 = null;
    target.mainRad2 = null;
    target.iv_cream = null;
    target.mainGroup = null;
    target.rl_paizhaocefu = null;

    // Removing the listeners drops their anonymous classes' references to target.
    viewMainRad1.setOnClickListener(null);
    viewMainRad1 = null;
    viewMainRad2.setOnClickListener(null);
    viewMainRad2 = null;
    viewCream.setOnClickListener(null);
    viewCream = null;
    viewPaizhao.setOnClickListener(null);
    viewPaizhao = null;
  }
}
