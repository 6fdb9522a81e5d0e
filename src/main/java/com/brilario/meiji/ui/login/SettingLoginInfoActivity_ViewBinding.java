/*
 * Connects SettingLoginInfoActivity's fields to views found in a layout and routes clicks on the
 * avatar, gender, birthday and next views to onViewClicked. The constructor looks up each view by
 * id and fails at once if one is missing. It keeps the clickable views, so unbind can later detach
 * their listeners and clear every field.
 */
package com.brilario.meiji.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.meiji.R;
import com.brilario.meiji.view.CircleImageView;

public class SettingLoginInfoActivity_ViewBinding implements Unbinder {
  private SettingLoginInfoActivity target;

  private View viewIvHeader;

  private View viewTvBirthday;

  private View viewTvNext;

  private View viewTvSex;

  /**
   * Uses the activity's decor view as the search root, so every bound id must exist in the
   * window's content.
   */
  public SettingLoginInfoActivity_ViewBinding(SettingLoginInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingLoginInfoActivity_ViewBinding(final SettingLoginInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'iv_header' and method 'onViewClicked'");
    target.iv_header = Utils.castView(view, R.id.iv_header, "field 'iv_header'", CircleImageView.class);
    viewIvHeader = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tv_sex' and method 'onViewClicked'");
    target.tv_sex = Utils.castView(view, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    viewTvSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tv_birthday' and method 'onViewClicked'");
    target.tv_birthday = Utils.castView(view, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    viewTvBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // tv_next has no field; it is looked up only so the click listener can be attached.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingLoginInfoActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_header = null;
    target.tv_sex = null;
    target.tv_birthday = null;
    target.et_name = null;
    target.et_password = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    viewIvHeader.setOnClickListener(null);
    viewIvHeader = null;
    viewTvSex.setOnClickListener(null);
    viewTvSex = null;
    viewTvBirthday.setOnClickListener(null);
    viewTvBirthday = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
