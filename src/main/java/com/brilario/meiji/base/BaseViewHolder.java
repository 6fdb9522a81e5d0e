/*
 * Row holder that caches child views by id in a SparseArray, so each view that is found is looked
 * up with findViewById only once and reused across rebinds. Each setter gets its view through that
 * cache, casts it to the widget type it needs, applies one change and returns the holder, so calls
 * can be chained in bindData. The image setters pass the context, the ImageView and the given
 * placeholder, URL or error resources to ImageUtil.loadImage.
 */
package com.brilario.meiji.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;
    private Context mContext;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.mContext = context;
        views = new SparseArray<>();
    }

    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // A missing id stores null, so the search repeats on the next call. The unchecked cast
        // makes a wrong T fail at the caller's assignment.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public View getRootView() {
        return itemView;
    }

    public BaseViewHolder setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }

    public BaseViewHolder setText(int id, String text) {
        ((TextView)getView(id)).setText(text);
        return this;
    }

    /**
     * The int goes straight to TextView.setTextColor, so it must be a color value such as
     * 0xFF000000, not a resource id.
     */
    public BaseViewHolder setTextColor(int id, int colorId) {
        ((TextView)getView(id)).setTextColor(colorId);
        return this;
    }

    public BaseViewHolder setTextColor(int id, String text, int colorId) {
        TextView tv = getView(id);
        tv.setText(text);
        tv.setTextColor(colorId);
        return this;
    }

    /**
     * Sets the drawable resource directly on the ImageView, without ImageUtil as setImage uses.
     */
    public BaseViewHolder setLocalImage(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
        return this;
    }

    public BaseViewHolder setImage(int id, int resId) {
        ImageView iv = getView(id);
        ImageUtil.loadImage( mContext, iv, resId);
        return this;
    }

    public BaseViewHolder setImage(int id, String url) {
        ImageView iv = getView(id);
        ImageUtil.loadImage( mContext, iv, url);
        return this;
    }

    public BaseViewHolder setImage(int id, int placeId, String url) {
        ImageView iv = getView(id);
        ImageUtil.loadImage( mContext, iv, placeId, url);
        return this;
    }

    public BaseViewHolder setImage(int id, String url, int errorId) {
        ImageView iv = getView(id);
        ImageUtil.loadImage( mContext, iv, url, errorId);
        return this;
    }

    public BaseViewHolder setImage(int id, int placeId, String url, int errorId) {
        ImageView iv = getView(id);
        ImageUtil.loadImage( mContext, iv, placeId, url, errorId);
        return this;
    }

    /**
     * Takes the view itself, so it works for views that are not looked up by id.
     */
    public BaseViewHolder setOnViewClickListener(View v, View.OnClickListener listener) {
        v.setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnViewClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnViewsClickListener(int[] ids, View.OnClickListener listener) {
        // Example: ids {a, b} both get the same listener, which can tell them apart with
        // v.getId().
        for (int id : ids) {
            getView(id).setOnClickListener(listener);
        }

        return this;
    }

    public BaseViewHolder setSwitchChecked(int id, boolean checked){
        ((Switch) getView(id)).setChecked(checked);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int id, int color){
        // color is a color value, as with setTextColor.
        getView(id).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setViewBackground(int id, Drawable drawable) {
        getView(id).setBackground(drawable);
        return this;
    }
}
