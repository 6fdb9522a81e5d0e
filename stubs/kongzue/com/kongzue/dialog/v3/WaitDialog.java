// Stand-in for Kongzue DialogV3's WaitDialog: a plain dialog with a spinner and its message.
// show() and dismiss() run on the main thread, whichever thread calls them.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class WaitDialog {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    // The dialog on screen; show() replaces it and dismiss() closes it.
    private static WaitDialog current;

    private final AppCompatActivity activity;
    private final String message;
    private Dialog dialog;

    private WaitDialog(AppCompatActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public static WaitDialog show(AppCompatActivity activity, String message) {
        final WaitDialog waitDialog = new WaitDialog(activity, message);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.close();
                }
                current = waitDialog;
                waitDialog.open();
            }
        });
        return waitDialog;
    }

    public static void dismiss() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.close();
                    current = null;
                }
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    private void open() {
        if (activity.isFinishing()) {
            return;
        }
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(activity));
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(activity);
            text.setText(message);
            text.setTextColor(Color.BLACK);
            text.setPadding(0, pad / 2, 0, 0);
            box.addView(text);
        }
        // This is a plain platform Dialog built in code, not the library's styled dialog, so no
        // theme or style applies; it is made non-cancellable, so the back key cannot close it and
        // it stays open until dismiss() or another show().
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(box);
        dialog.show();
    }

    private void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
