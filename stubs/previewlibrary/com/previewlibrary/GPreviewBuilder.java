// Stand-in for the image preview library's GPreviewBuilder: starts GPreviewActivity with the
// images' URLs and the index to show first.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;

public class GPreviewBuilder {

    private final Activity activity;
    private final ArrayList<String> urls = new ArrayList<>();
    private int currentIndex;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder setSingleData(IThumbViewInfo data) {
        urls.clear();
        // Only the URL is kept; the thumbnail bounds, which the library uses for its opening zoom
        // animation, are ignored.
        urls.add(data.getUrl());
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, GPreviewActivity.class);
        intent.putStringArrayListExtra(GPreviewActivity.EXTRA_URLS, urls);
        intent.putExtra(GPreviewActivity.EXTRA_INDEX, currentIndex);
        activity.startActivity(intent);
    }
}
