/*
 * Wires ScanActivity's views. The constructor looks up three required views into the activity's
 * fields, attaches listeners to two more views, and keeps those two so unbind can detach them.
 * unbind clears every field and listener and may run only once; a second call throws.
 */
package com.brilario.meiji.ui.scan;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.meiji.R;

/**
 * ButterKnife binding. It fills surfaceView, switchMsg and tv_place and routes tv_use and
 * tv_cancel clicks to onViewClicked.
 */
public class ScanActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so it also marks whether the bindings are already cleared.
     */
    private ScanActivity target;

    private View viewTvUse;
    private View viewTvCancel;

    @UiThread
    public ScanActivity_ViewBinding(ScanActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanActivity_ViewBinding(final ScanActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws here; the quoted text only names the field
        // in that error.
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
        target.switchMsg = Utils.findRequiredViewAsType(source, R.id.switchMsg, "field 'switchMsg'", Switch.class);
        target.tv_place = Utils.findRequiredViewAsType(source, R.id.tv_place, "field 'tv_place'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_use, "method 'onViewClicked'");
        viewTvUse = view;
        // Both listeners call the same onViewClicked, which must tell tv_use from tv_cancel by the
        // view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ScanActivity target = this.target;
        // target is nulled just below, so any repeat call to unbind stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.surfaceView = null;
        target.switchMsg = null;
        target.tv_place = null;

        // Removing the listeners drops the anonymous classes' references to the activity, so the
        // views no longer keep it reachable.
        viewTvUse.setOnClickListener(null);
        viewTvUse = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
    }
}
