/*
 * WebView subclass of MyWebView that adds nothing and passes its constructor arguments straight
 * through.
 */
package com.brilario.meiji.view;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalWebView extends MyWebView{
    public VerticalWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
