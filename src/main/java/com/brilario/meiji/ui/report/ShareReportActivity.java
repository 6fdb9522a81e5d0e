/*
 * Shows the bitmap held in the static field ReportActivity.shareBitmap, scaled to fit with a side
 * margin. When the title bar's right button is tapped, it saves that same bitmap under external
 * storage. initView does all the setup, and both display and save read the static field, so it
 * must hold the image before this screen opens.
 */
package com.brilario.meiji.ui.report;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.ImageUtil;
import com.brilario.meiji.utils.DebugLog;
import com.brilario.meiji.utils.ScreenUtil;
import com.brilario.meiji.view.TitleBar;

import rx.Observer;

public class ShareReportActivity extends BaseActivity {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_report;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Glide loads the bitmap and calls onResourceReady on the main thread, so the view is only
        // touched there.
        Glide.with(mContext)
                .asBitmap()
                .load(ReportActivity.shareBitmap)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Width is the bitmap's pixel width minus 60 dp in pixels, and height
                        // keeps the aspect ratio, multiplying before dividing so integer rounding
                        // happens only once. For example, a 1080×1920 bitmap with 60 dp = 180 px
                        // gives width 900 and height 1920*900/1080 = 1600.
                        iv.getLayoutParams().width = resource.getWidth() - ScreenUtil.dp2px(60);
                        iv.getLayoutParams().height = resource.getHeight() * iv.getLayoutParams().width / resource.getWidth();
                        iv.setImageBitmap(resource);
                    }
                });

        titleBar.setOnRightClickListener(view -> {
            // The file name includes the current time in milliseconds, so each tap writes a new
            // file. The observer shows the emitted string or the error message as a toast.
            ImageUtil.saveBitmap(ReportActivity.shareBitmap,
                    Environment.getExternalStorageDirectory().getAbsolutePath() + "/pic/report_" + System.currentTimeMillis() + ".jpeg",
                    80, new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            showToast(e.getMessage());
                        }

                        @Override
                        public void onNext(String s) {
                            showToast(s);
                            DebugLog.e(s);
                        }
                    });

        });
    }

    @Override
    public void initEvent() {

    }
}
