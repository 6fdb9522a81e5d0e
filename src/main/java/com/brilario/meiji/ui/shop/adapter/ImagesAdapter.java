/*
 * Shows a list of image URL strings, one ImageView per item loaded through ImageUtil. Taps on
 * item_image go to the item-child click listener. ProductEvaluateAdapter uses this listener to
 * open a preview of the tapped picture.
 */
package com.brilario.meiji.ui.shop.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brilario.meiji.R;
import com.brilario.meiji.base.ImageUtil;

import java.util.List;

public class ImagesAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public ImagesAdapter(int layoutResId, @Nullable List<String> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.addOnClickListener(R.id.item_image);
        ImageUtil.loadImage(context, helper.getView(R.id.item_image), item);

    }
}
