/*
 * WebView for HTML fragments: text decodes as UTF-8, layout follows the view width, and
 * setWebContent loads a string with no base URL, treating null as an empty page.
 */
package com.brilario.meiji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 显示 html 片段的 WebView
 */
public class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // With wide viewport off, the layout width follows the view's own width.
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * 加载 html 内容
     */
    public void setWebContent(String html) {
        loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }
}
