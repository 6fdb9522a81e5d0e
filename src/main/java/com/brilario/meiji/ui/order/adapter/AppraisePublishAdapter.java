/*
 * Lists the goods of an order so the user can write reviews. Each row shows a product, a text box
 * for the review, and a three-column image grid. The review text lives in each
 * AppraisePublishBean's content and is written back when a row is recycled. Image picks go through
 * PictureSelector and are passed, together with the row's grid adapter and bean, to an
 * OnAddImageListener that the owner sets. Every holder that is created is also kept in
 * viewHolderList so the owner can reach the rows directly.
 */
package com.brilario.meiji.ui.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseRvAdapter;
import com.brilario.meiji.base.BaseViewHolder;
import com.brilario.meiji.ui.common.adapter.GridImageAdapter;
import com.brilario.meiji.ui.order.bean.AppraisePublishBean;
import com.brilario.meiji.utils.GlideEnginePic;
import com.brilario.meiji.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class AppraisePublishAdapter extends BaseRvAdapter<AppraisePublishBean> {

    /**
     * Grows by one for each holder created, and nothing here removes entries, so recycled holders
     * stay in it.
     */
    private List<BaseViewHolder> viewHolderList = new ArrayList<>();

    /**
     * Must be set before the user adds images, because the pick result is passed to it without a
     * null check.
     */
    private OnAddImageListener onAddImageListener;

    public AppraisePublishAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_appraise_publish;
    }

    @Override
    protected void onAfterInflaterView(View view, int viewType) {
        // Each row's grid gets its layout, 8dp spacing and adapter once at inflation; bindData
        // later gets that adapter back through getAdapter().
        RecyclerView rvImage = view.findViewById(R.id.rv_image);
        rvImage.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvImage.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtil.dp2px(mContext, 8), false));
        rvImage.setAdapter(new GridImageAdapter(mContext, 6));
    }

    @Override
    protected void onAfterInflaterView(BaseViewHolder holder, View view, int viewType) {
        // Records holders when they are created, not when they are bound.
        viewHolderList.add(holder);
    }

    @Override
    protected void bindData(BaseViewHolder holder, AppraisePublishBean data, int position) {
        holder.setImage(R.id.iv_good_image, data.getOrderGoodBean().getProductPic());
        holder.setText(R.id.tv_good_name, data.getOrderGoodBean().getProductName());
        holder.setText(R.id.tv_good_type, data.getOrderGoodBean().getProductAttr());

        ((EditText) holder.getView(R.id.et_input)).setText(data.getContent());

        // Reuses the grid adapter set up at inflation and loads this row's image list into it, so
        // a reused row does not show the previous row's images.
        GridImageAdapter imageAdapter = (GridImageAdapter) ((RecyclerView) holder.getView(R.id.rv_image)).getAdapter();
        imageAdapter.resetDataList(data.getImageList());
        // A new listener is set on every bind and captures this bind's data, so its callbacks act
        // on the bean now shown in the row.
        imageAdapter.setOnImageItemClickListener(new GridImageAdapter.OnImageItemClickListener() {
            @Override
            public void onAddImageClick() {
                // Opens an image-only gallery with multiple selection and compression, and limits
                // the pick so the grid reaches at most six: with 2 images shown, up to 4 can be
                // chosen.
                PictureSelector.create(((Activity) mContext))
                        .openGallery(PictureMimeType.ofImage())
                        .isCamera(false)
                        .rotateEnabled(false)
                        .isDragFrame(true)
                        .isCompress(true)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .maxSelectNum(6 - imageAdapter.getDataList().size())
                        .minimumCompressSize(0)
                        .imageEngine(GlideEnginePic.createGlideEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> list) {
                                // Hands the picked media to the owner, which decides how to add
                                // them to the grid and the bean.
                                onAddImageListener.onAddImage(imageAdapter, data, list);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }

            @Override
            public void onDeleteImageClick(int position) {
                // Removes the image and its uploaded URL from the bean's lists at the index the grid
                // reports.
                data.getImageList().remove(position);
                data.getImages().remove(position);
            }

            @Override
            public void onImageClick(View view, int position, LocalMedia image) {
                // Previews all of the row's images, starting from the one that was tapped.
                PictureSelector.create(((Activity) mContext))
                        .themeStyle(R.style.picture_default_style)
                        .imageEngine(GlideEnginePic.createGlideEngine())
                        .openExternalPreview(position, imageAdapter.getDataList());
            }
        });
    }

    /**
     * Remembers the row position it was last given and writes the text box's content into that
     * row's bean on each change.
     */
    private class MyTextWatcher implements TextWatcher {
        private int position;

        public void updatePosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Each change replaces the bean's content with the whole current text.
            getData(position).setContent(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }


    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        // Saves the typed review into the bean before the holder is reused, because bindData
        // restores the text box from getContent().
        dataList.get(holder.getAdapterPosition()).setContent(((EditText) holder.getView(R.id.et_input)).getText().toString());
    }

    public List<BaseViewHolder> getViewHolderList() {
        // Returns the list itself, so the caller sees holders added later.
        return viewHolderList;
    }

    public interface OnAddImageListener {

        /**
         * Gets the row's grid adapter and bean along with the picked media so the listener can
         * update both.
         */
        void onAddImage(GridImageAdapter adapter, AppraisePublishBean bean, List<LocalMedia> list);

    }

    public void setOnAddImageListener(OnAddImageListener onAddImageListener) {
        this.onAddImageListener = onAddImageListener;
    }

}
