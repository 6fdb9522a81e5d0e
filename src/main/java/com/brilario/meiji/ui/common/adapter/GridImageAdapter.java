/*
 * Shows the chosen LocalMedia images in a grid, followed by one add tile while fewer than
 * selectMax images are chosen. getItemCount and getItemViewType together decide whether a position
 * is the add tile (TYPE_CAMERA) or a picture (TYPE_PICTURE), and onBindViewHolder passes each kind
 * to the matching bindData overload. Add, image and delete taps go to OnImageItemClickListener,
 * which is called without a null check, so it has to be set before any tap. Delete also removes
 * the item from dataList here, before the listener is told.
 */
package com.brilario.meiji.ui.common.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseRvAdapter;
import com.brilario.meiji.base.BaseViewHolder;
import com.brilario.meiji.utils.DebugLog;

import java.io.File;

/**
 * @描述: 选择图片Adapter
 */
public class GridImageAdapter extends BaseRvAdapter<LocalMedia> {
    public static final String TAG = "PictureSelector";
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    /**
     * The maximum number of pictures. Once dataList holds this many, the add tile is no longer
     * counted or shown.
     */
    private int selectMax = 9;

    private OnImageItemClickListener onImageItemClickListener;

    public GridImageAdapter(Context context) {
        super(context);
    }

    public GridImageAdapter(Context context, int selectMax) {
        super(context);
        this.selectMax = selectMax;
    }

    public GridImageAdapter(Context context, OnImageItemClickListener onImageItemClickListener) {
        super(context);
        this.onImageItemClickListener = onImageItemClickListener;
    }

    public void setOnImageItemClickListener(OnImageItemClickListener onImageItemClickListener) {
        this.onImageItemClickListener = onImageItemClickListener;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The add tile sits one past the last element, so it is bound without reading dataList.
        // Picture rows get their LocalMedia by position.
        if (holder.getItemViewType() == TYPE_CAMERA) {
            bindData(holder, position);
        } else if (holder.getItemViewType() == TYPE_PICTURE) {
            bindData(holder, dataList.get(position), position);
        }
    }

    /**
     * Add tile: vg_add is shown and the delete icon is made INVISIBLE, so it keeps its space. Taps
     * go to onAddImageClick.
     */
    protected void bindData(BaseViewHolder holder, final int position) {
        holder.setVisibility(R.id.vg_add, View.VISIBLE);
        holder.setVisibility(R.id.iv_delete, View.INVISIBLE);
        holder.setOnViewClickListener(R.id.vg_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageItemClickListener.onAddImageClick();
            }
        });
    }

    @Override
    protected void bindData(BaseViewHolder holder, final LocalMedia data, final int position) {
        holder.setVisibility(R.id.vg_add, View.GONE);
        holder.setVisibility(R.id.iv_delete, View.VISIBLE).setOnViewClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured at bind time, and the size check prevents a remove
                // past the end. notifyItemRangeChanged marks the rows from that position onward as
                // changed, so they are bound again with their new positions.
                if (position != -1 && dataList.size() > position) {
                    dataList.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, dataList.size());
                    onImageItemClickListener.onDeleteImageClick(position);
                }
            }
        });
        // Without a real path, nothing is loaded and no image tap handler is set. Only delete is
        // wired.
        if (data == null || TextUtils.isEmpty(data.getRealPath())) {
            return;
        }

        // Picks the file to show: the crop when the image was cut but not compressed, the
        // compressed file whenever it was compressed, and otherwise the original. A content URI of
        // an untouched original is parsed into a Uri for Glide. Crop and compress outputs are
        // passed as plain path strings.
        final String path;
        data.getChooseModel();
        if (data.isCut() && !data.isCompressed()) {
            // 裁剪过
            path = data.getCutPath();
        } else if (data.isCompressed() || (data.isCut() && data.isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = data.getCompressPath();
        } else {
            // 原图
            path = TextUtils.isEmpty(data.getRealPath()) ? data.getPath() : data.getRealPath();
        }
        // 图片加载
        Glide.with(mContext).load(PictureMimeType.isContent(path) && !data.isCut() && !data.isCompressed() ? Uri.parse(path) : path)
                .centerCrop()
                .placeholder(R.color.divider)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) holder.getView(R.id.iv_image));

        // Logs every path the picker produced for this item. The compressed size is the file
        // length integer-divided by 1024, so 1500 bytes logs as 1k.
        DebugLog.d("============================图片信息=============================");
        DebugLog.d("getPath = " + data.getPath());
        DebugLog.d("getRealPath = " + data.getRealPath());
        DebugLog.d("getAndroidQToPath = " + data.getAndroidQToPath());
        DebugLog.d("getCutPath = " + data.getCutPath());
        DebugLog.d("getCompressPath = " + data.getCompressPath());
        if (data.isCompressed()) {
            DebugLog.d("AfterCompressSize = " + new File(data.getCompressPath()).length() / 1024 + "k");
        }
        DebugLog.d("================================================================");

        // Reports the tapped view together with the position and LocalMedia captured at bind time.
        holder.setOnViewClickListener(R.id.iv_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImageItemClickListener.onImageClick(v, position, data);
            }
        });
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_select_image;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add tile while below the limit. For example, 3 images with
        // selectMax 9 give 4 items, and 9 images give 9.
        if (dataList.size() < selectMax) {
            return dataList.size() + 1;
        } else {
            return dataList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot just past the data is the add tile, and only while below the limit. With 3
        // images and a limit of 9, position 3 is TYPE_CAMERA.
        if (dataList.size() < selectMax && position == dataList.size()) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    public interface OnImageItemClickListener {
        void onAddImageClick();

        void onImageClick(View view, int position, LocalMedia data);

        void onDeleteImageClick(int position);
    }

    /**
     * No notify call is made here. The new limit is applied when getItemCount and getItemViewType
     * are next queried.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }
}
