// Stand-in for the image preview library's preview screen: shows the chosen image full screen on
// black; a tap closes it. The manifest must declare it.
package com.previewlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GPreviewActivity extends Activity {

    static final String EXTRA_URLS = "com.previewlibrary.urls";
    static final String EXTRA_INDEX = "com.previewlibrary.index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);

        ArrayList<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // Shows this one image only, without the library's paging and zoom; a missing list or an
        // out-of-range index leaves a black screen.
        if (urls != null && index >= 0 && index < urls.size()) {
            imageView.setContentDescription(urls.get(index));
            Glide.with(this).load(urls.get(index)).into(imageView);
        }
    }
}
