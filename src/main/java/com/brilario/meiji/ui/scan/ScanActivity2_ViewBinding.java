/*
 * Connects ScanActivity2 to its layout in the ButterKnife style. The constructor finds the surface
 * view and the use button under the given root, stores the surface view in target.surfaceView, and
 * forwards debounced clicks to onViewClicked. unbind clears those references and the listener, and
 * works once.
 */
package com.brilario.meiji.ui.scan;

import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilario.meiji.R;

public class ScanActivity2_ViewBinding implements Unbinder {
    private ScanActivity2 target;

    private View view7f080389;

    @UiThread
    public ScanActivity2_ViewBinding(ScanActivity2 target) {
        // Uses the window's decor view as root, so both ids must be in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanActivity2_ViewBinding(final ScanActivity2 target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the field when the id is absent.
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_use, "method 'onViewClicked'");
        view7f080389 = view;
        // Rapid repeated taps are counted once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ScanActivity2 target = this.target;
        // A second unbind throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.surfaceView = null;

        view7f080389.setOnClickListener(null);
        view7f080389 = null;
    }
}
