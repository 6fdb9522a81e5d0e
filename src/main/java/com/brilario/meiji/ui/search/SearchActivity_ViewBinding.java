/*
 * Connects SearchActivity to its layout. It fills the activity's five view fields from the source
 * view and sends tv_cancel clicks to the no-argument onViewClicked through a debouncing listener.
 * unbind clears those fields and the cancel listener, and can run only once.
 */
package com.brilario.meiji.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.meiji.R;
import com.brilario.meiji.view.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View tvCancelView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root to search, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // the layout must contain every id bound here.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.flowHot = Utils.findRequiredViewAsType(source, R.id.flow_hot, "field 'flowHot'", FlowLayout.class);
    target.flowNew = Utils.findRequiredViewAsType(source, R.id.flow_new, "field 'flowNew'", FlowLayout.class);
    target.vgSearchTags = Utils.findRequiredViewAsType(source, R.id.vg_search_tags, "field 'vgSearchTags'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    // tv_cancel has no field in the activity, so this reference is the only way unbind can remove
    // its listener.
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second call throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.flowHot = null;
    target.flowNew = null;
    target.vgSearchTags = null;
    target.rv = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
