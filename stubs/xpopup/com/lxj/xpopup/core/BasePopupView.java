// Stand-in for XPopup's BasePopupView: a FrameLayout that show() puts over the activity in a
// full-screen translucent Dialog, building its content and calling onCreate() the first time.
// show() and every dismiss run on the main thread, whichever thread calls them.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private boolean created;
    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#80000000"));
        // Touches that reach the dimmed background, outside the content, dismiss if allowed.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissOnTouchOutside) {
                    dismiss();
                }
            }
        });
    }

    /** Called by XPopup.Builder with its settings. */
    public void applyOptions(boolean dismissOnBackPressed, boolean dismissOnTouchOutside) {
        this.dismissOnBackPressed = dismissOnBackPressed;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    /** Adds the popup's content views; called once, before onCreate(). */
    protected abstract void initPopupContent();

    protected void onCreate() {
    }

    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
            return this;
        }
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this);
        }
        dialog.setCancelable(dismissOnBackPressed);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void smartDismiss() {
        dismiss();
    }

    public void delayDismiss(long delay) {
        delayDismissWith(delay, null);
    }

    public void delayDismissWith(long delay, final Runnable runnable) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (runnable != null) {
                    runnable.run();
                }
            }
        }, delay);
    }

    /** This stand-in does not animate, so showing and dismissing take no time. */
    public int getAnimationDuration() {
        return 0;
    }
}
