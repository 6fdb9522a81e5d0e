/*
 * Lets the user write one review per item of an order and publish them together. On start, each
 * ordered good from the "goods" extra becomes one row. Picking images for a row uploads them one
 * at a time, in order, using the shared localMediaList and currentUploadIndex. Each successful
 * upload adds the image to that row's grid and lists. Publishing copies each row's typed text into
 * its bean, builds the request list, sends it with the token and closes the screen on success.
 */
package com.brilario.meiji.ui.order;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.entity.LocalMedia;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.base.ItemDivider;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.net.OnResponse;
import com.brilario.meiji.ui.common.adapter.GridImageAdapter;
import com.brilario.meiji.ui.order.adapter.AppraisePublishAdapter;
import com.brilario.meiji.ui.order.bean.AppraiseBean;
import com.brilario.meiji.ui.order.bean.AppraisePublishBean;
import com.brilario.meiji.ui.order.bean.GoodsBean;
import com.brilario.meiji.ui.order.bean.OrderGoodBean;
import com.brilario.meiji.utils.ScreenUtil;
import com.brilario.meiji.view.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 评价发表界面
 */

public class AppraisePublishActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv)
    RecyclerView rv;

    private AppraisePublishAdapter adapter;
    /**
     * Holds the batch of picked images now being uploaded. Each new batch replaces it.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();
    /**
     * Points at the image in localMediaList whose upload is in flight. It moves forward only after
     * a successful reply.
     */
    private int currentUploadIndex;

    @Override
    public int getLayoutId() {
        return R.layout.activity_appraise_publish;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });

        adapter = new AppraisePublishAdapter(mContext);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Leaves a transparent 10dp gap between rows, plus 10dp above the first row and below the
        // last.
        rv.addItemDecoration(new ItemDivider(ScreenUtil.dp2px(mContext, 10), Color.TRANSPARENT).setFirstItemMarginTop(ScreenUtil.dp2px(mContext, 10)).setLastItemMarginBottom(ScreenUtil.dp2px(mContext, 10)));

        adapter.setOnAddImageListener(new AppraisePublishAdapter.OnAddImageListener() {
            @Override
            public void onAddImage(GridImageAdapter gridImageAdapter, AppraisePublishBean data, List<LocalMedia> localMedia) {
                // The row's grid adapter and bean are passed along, so the uploaded images land on
                // the row that asked for them.
                startLoopUploadImage(gridImageAdapter, data, localMedia);
            }
        });

        // With no "goods" extra the list stays empty. Otherwise each OrderGoodBean becomes exactly
        // one review row.
        GoodsBean goodsBean = (GoodsBean) bundle.getSerializable("goods");
        if (goodsBean != null) {
            for (OrderGoodBean ogb : goodsBean.getOrderGoodBeans()) {
                adapter.addData(new AppraisePublishBean(ogb));
            }
        }
    }

    private void startLoopUploadImage(GridImageAdapter adapter, AppraisePublishBean data, List<LocalMedia> localMediaList) {
        // The parameter has the same name as the field, so the qualified name is needed to store
        // the batch where uploadImage reads it.
        AppraisePublishActivity.this.localMediaList = localMediaList;
        //循环上传图片
        currentUploadIndex = 0;
        // One loading dialog covers the whole batch. uploadImage dismisses it when the chain ends
        // or fails. The batch should hold at least one item, since the first upload reads index 0.
        showLoadingDialog();
        uploadImage(adapter, data);  //开始上传图片
    }

    //上传图片
    private void uploadImage(GridImageAdapter imageAdapter, AppraisePublishBean data) {
        // Each image is sent from its compressed file, as a multipart part named "file" typed
        // image/png.
        String path = localMediaList.get(currentUploadIndex).getCompressPath();
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        apiGo(api().uploadAppraiseImage(part), new OnResponse<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> info) {
                super.onNext(info);
                // On success, the local item joins the grid and the bean's imageList, and the
                // returned string joins the bean's images. The two lists grow in step. Then the
                // next index is uploaded only after this reply arrives. With 3 images the chain
                // runs index 0, 1, 2, and stops when the index equals size - 1.
                if (info.isCodeSuccess()) {
                    imageAdapter.addData(localMediaList.get(currentUploadIndex));
                    data.getImageList().add(localMediaList.get(currentUploadIndex));
                    data.getImages().add(info.getData());

                    if (currentUploadIndex < localMediaList.size() - 1) {
                        currentUploadIndex++;
                        uploadImage(imageAdapter, data);
                    } else {
                        dismissLoadingDialog();
                    }
                } else {
                    // A rejected upload ends the chain. Images already uploaded stay in the row,
                    // and the rest are never sent.
                    dismissLoadingDialog();
                    showToast(info.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A network error also ends the chain. No toast is shown here beyond what the base
                // handler does.
                dismissLoadingDialog();
            }
        });
    }

    //发表
    private void publish() {
        // The dialog stays up until the publish reply or error arrives.
        showLoadingDialog();
        //保存content
        for (int i = 0; i < adapter.getViewHolderList().size(); i++) {
            // Typed text lives only in the EditTexts, so it is copied into the beans first. This
            // assumes the i-th view holder belongs to the i-th data item.
            adapter.getData(i).setContent(((EditText) adapter.getViewHolderList().get(i).getView(R.id.et_input)).getText().toString());
        }
        // Builds one request entry per row, with the product and order taken from the row's
        // ordered good and the pictures from the row's uploaded image strings.
        List<AppraiseBean> list = new ArrayList<>();
        for (AppraisePublishBean bean : adapter.getDataList()) {
            AppraiseBean a = new AppraiseBean();
            a.setMemberComment(bean.getContent());
            a.setProductId(bean.getOrderGoodBean().getProductId());//商品ID
            a.setPic(bean.getImagesString());
            a.setOrderSn(bean.getOrderGoodBean().getOrderSn());
            list.add(a);
        }
        apiGo(api().publishAppraise(Config.TOKEN, list), new OnResponse<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {
                super.onNext(bean);
                dismissLoadingDialog();
                // The server message is shown whether or not publishing worked. Only a success
                // closes the screen, so a failure keeps the typed text for a retry.
                showToast(bean.getMsg());
                if (bean.isCodeSuccess()) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoadingDialog();
            }
        });

    }

    @Override
    public void initEvent() {

    }
}
