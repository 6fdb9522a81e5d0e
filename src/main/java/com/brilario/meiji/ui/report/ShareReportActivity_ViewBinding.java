/*
 * Finds the share screen's image view and title bar under a root view and assigns them to the
 * activity's fields. unbind nulls both and throws if called a second time.
 */
package com.brilario.meiji.ui.report;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brilario.meiji.R;
import com.brilario.meiji.view.TitleBar;

public class ShareReportActivity_ViewBinding implements Unbinder {
  private ShareReportActivity target;

  public ShareReportActivity_ViewBinding(ShareReportActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShareReportActivity_ViewBinding(ShareReportActivity target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    ShareReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.titleBar = null;
  }
}
