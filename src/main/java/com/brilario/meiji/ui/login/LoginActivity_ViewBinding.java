/*
 * Looks up LoginActivity's views by id when constructed, assigns them to the activity's fields and
 * routes clicks on nine views to its onViewClicked; unbind undoes all of it. Each clickable view
 * is also kept in a field here so unbind can detach its listener, including the four ids that have
 * no field on the activity. Any id missing from the layout, or a view of the wrong type, fails at
 * construction with an exception naming the field. unbind may be called only once.
 */
package com.brilario.meiji.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.meiji.R;

/**
 * Binds LoginActivity's view fields and sends clicks on its nine clickable ids to onViewClicked.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it and uses that to reject a second call.
   */
  private LoginActivity target;
  /**
   * Held so unbind can clear each listener, whether or not the view is also a field of the target.
   */
  private View viewTvPasswordLogin;
  private View viewTvCodeLogin;
  private View viewTvZhifubao;
  private View viewTvFasongCode;
  private View viewIvAgree;
  private View viewTvXiexin;
  private View viewTvLogin;
  private View viewTvRegister;
  private View viewTvForgot;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not an EditText; the string only labels that
    // error.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_password_login, "field 'tv_password_login' and method 'onViewClicked'");
    target.tv_password_login = Utils.castView(view, R.id.tv_password_login, "field 'tv_password_login'", TextView.class);
    viewTvPasswordLogin = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession. The same onViewClicked
    // receives all nine views, with the clicked view as its only way to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_code_login, "field 'tv_code_login' and method 'onViewClicked'");
    target.tv_code_login = Utils.castView(view, R.id.tv_code_login, "field 'tv_code_login'", TextView.class);
    viewTvCodeLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_password_login = Utils.findRequiredViewAsType(source, R.id.ll_password_login, "field 'll_password_login'", LinearLayout.class);
    target.ll_code_login = Utils.findRequiredViewAsType(source, R.id.ll_code_login, "field 'll_code_login'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_zhifubao, "field 'tv_zhifubao' and method 'onViewClicked'");
    target.tv_zhifubao = Utils.castView(view, R.id.tv_zhifubao, "field 'tv_zhifubao'", TextView.class);
    viewTvZhifubao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_fasong_code, "field 'tv_fasong_code' and method 'onViewClicked'");
    target.tv_fasong_code = Utils.castView(view, R.id.tv_fasong_code, "field 'tv_fasong_code'", TextView.class);
    viewTvFasongCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_agree, "field 'iv_agree' and method 'onViewClicked'");
    target.iv_agree = Utils.castView(view, R.id.iv_agree, "field 'iv_agree'", ImageView.class);
    viewIvAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, the clickable views are found but not stored on the target; the description
    // names only the method.
    view = Utils.findRequiredView(source, R.id.tv_xiexin, "method 'onViewClicked'");
    viewTvXiexin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot, "method 'onViewClicked'");
    viewTvForgot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are exactly the eleven fields assigned in the constructor.
    target.etUsername = null;
    target.etPassword = null;
    target.et_code = null;
    target.tv_password_login = null;
    target.tv_code_login = null;
    target.ll_password_login = null;
    target.ll_code_login = null;
    target.tv_zhifubao = null;
    target.et_phone = null;
    target.tv_fasong_code = null;
    target.iv_agree = null;

    // Detaching each listener drops the reference it holds to the activity through the captured
    // target.
    viewTvPasswordLogin.setOnClickListener(null);
    viewTvPasswordLogin = null;
    viewTvCodeLogin.setOnClickListener(null);
    viewTvCodeLogin = null;
    viewTvZhifubao.setOnClickListener(null);
    viewTvZhifubao = null;
    viewTvFasongCode.setOnClickListener(null);
    viewTvFasongCode = null;
    viewIvAgree.setOnClickListener(null);
    viewIvAgree = null;
    viewTvXiexin.setOnClickListener(null);
    viewTvXiexin = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvForgot.setOnClickListener(null);
    viewTvForgot = null;
  }
}
