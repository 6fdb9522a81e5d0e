// Stand-in for the image preview library's IThumbViewInfo: one image to preview, with its
// thumbnail's screen rectangle.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    Rect getBounds();

    String getVideoUrl();
}
