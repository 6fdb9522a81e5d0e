/*
 * Holds one image or video entry for the preview library through its IThumbViewInfo interface:
 * getUrl gives the image URL, getVideoUrl the video URL and getBounds the on-screen rectangle. The
 * object is also written to and rebuilt from an Android Parcel, using writeToParcel, the Parcel
 * constructor and CREATOR.
 */
package com.brilario.meiji.ui.order.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

public class ImagePreviewModel implements IThumbViewInfo {

    private String imageUrl;
    private String videoUrl;
    /**
     * Screen rectangle handed to the preview library through getBounds.
     */
    private Rect mBounds;
    private String title;

    public ImagePreviewModel(String imageUrl, String videoUrl, Rect mBounds, String title) {
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.mBounds = mBounds;
        this.title = title;
    }

    @Override
    public String getUrl() {
        return imageUrl;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Returns the same field as getUrl.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setBounds(Rect mBounds) {
        this.mBounds = mBounds;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as imageUrl, bounds, title, videoUrl; the Parcel constructor reads
        // them back in that exact order, so changing one side alone would put values into the
        // wrong fields.
        dest.writeString(this.imageUrl);
        dest.writeParcelable(this.mBounds, flags);
        dest.writeString(this.title);
        dest.writeString(this.videoUrl);
    }

    protected ImagePreviewModel(Parcel in) {
        this.imageUrl = in.readString();
        // Rect's class loader is passed so the nested Parcelable can be recreated.
        this.mBounds = in.readParcelable(Rect.class.getClassLoader());
        this.title = in.readString();
        this.videoUrl = in.readString();
    }

    /**
     * Lets the platform rebuild instances through the protected Parcel constructor and create
     * typed arrays.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public ImagePreviewModel createFromParcel(Parcel source) {
            return new ImagePreviewModel(source);
        }

        @Override
        public ImagePreviewModel[] newArray(int size) {
            return new ImagePreviewModel[size];
        }
    };
}
