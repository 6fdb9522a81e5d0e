/*
 * Shows a list of image URL strings, each bound into the iv_image view of an item_return_image
 * row, with the divider colour as the placeholder resource.
 */
package com.brilario.meiji.ui.order.adapter;

import android.content.Context;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseRvAdapter;
import com.brilario.meiji.base.BaseViewHolder;

public class ReturnImageAdapter extends BaseRvAdapter<String> {

    public ReturnImageAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_return_image;
    }

    @Override
    protected void bindData(BaseViewHolder holder, String url, int position) {
        holder.setImage(R.id.iv_image, url, R.color.divider);
    }
}
