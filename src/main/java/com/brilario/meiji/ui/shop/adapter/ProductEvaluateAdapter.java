/*
 * Renders each product comment as a row with the avatar, a masked nickname, the time, the comment
 * text and a three-column grid of the comment's photos. The photo URLs come from splitting the
 * comma-separated pic string. A new ImagesAdapter is built on every bind. Tapping a photo opens a
 * preview of just that image through GPreviewBuilder, which starts from the tapped view's
 * on-screen bounds.
 */
package com.brilario.meiji.ui.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.previewlibrary.GPreviewBuilder;
import com.brilario.meiji.R;
import com.brilario.meiji.base.ImageUtil;
import com.brilario.meiji.ui.order.bean.ImagePreviewModel;
import com.brilario.meiji.ui.shop.bean.GoodsCommentBean;
import com.brilario.meiji.utils.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProductEvaluateAdapter extends BaseQuickAdapter<GoodsCommentBean.RowsBean, BaseViewHolder> {

    private Context context;

    public ProductEvaluateAdapter(int layoutResId, @Nullable List<GoodsCommentBean.RowsBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsCommentBean.RowsBean item) {
        ImageUtil.loadImage(context, helper.getView(R.id.iv), item.getAvatar());

        ImageUtil.loadImage(context, helper.getView(R.id.iv), item.getAvatar());

        // Nickname masking works by length. A null or empty name stays "". One character becomes
        // "*". Two characters keep the first and add "*", so "AB" gives "A*". Three or more keep
        // the first and last with "***" between, so "Alice" gives "A***e".
        String sss = "";
        if (item.getMemberNickname() != null) {
            int length = item.getMemberNickname().length();
            if (length == 1) {
                sss = "*";
            } else if (length == 2) {
                sss = item.getMemberNickname().substring(0, 1) + "*";
            } else if (length > 2) {
                sss = item.getMemberNickname().substring(0, 1) + "***" + item.getMemberNickname().substring(length - 1, length);
            }
        }
        helper.setText(R.id.tv_name, sss)
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_evaluate, item.getMemberComment());


        // Splitting is skipped for an empty pic string, so the list stays empty instead of holding
        // one blank URL. A value such as "a.jpg,b.jpg" yields two entries.
        List<String> strings = new ArrayList<>();
        if (item.getPic().length() > 0) {
            strings.addAll(Arrays.asList(item.getPic().split(",")));

        }


        // Building the nested adapter on each bind means a recycled row shows only this comment's
        // photos.
        final ImagesAdapter adapter = new ImagesAdapter(R.layout.item_image, strings, context);
        RecyclerView imgRecyclerView = helper.getView(R.id.rv_evaluate_img);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        imgRecyclerView.setLayoutManager(gridLayoutManager);
        imgRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                DebugLog.e("点击======" + adapter.getData().get(i));
                Rect bounds = new Rect();
                view.getGlobalVisibleRect(bounds);
                // The cast needs the adapter to have been created with an Activity context. The
                // preview holds one image, so the current index is 0.
                GPreviewBuilder.from((Activity) context)
                        .setSingleData(new ImagePreviewModel(adapter.getData().get(i),
                                "", bounds, ""))
                        .setCurrentIndex(0)
                        .start();


            }
        });
    }

}
