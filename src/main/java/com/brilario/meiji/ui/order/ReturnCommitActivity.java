/*
 * Lets the user request a return and refund for one ordered item. The item comes from the good
 * extra, the reason and quantity are picked from dialogs, and up to three proof images are
 * uploaded one after another. The refund amount is worked out again from unit price and chosen
 * count on each count change. A commit sends the order id, sku id, count, amount, reason and the
 * comma-joined uploaded addresses. images holds the server addresses in the same order as the
 * adapter's pictures, so adds and deletes must keep the two lists aligned by index.
 */
package com.brilario.meiji.ui.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.base.ImageUtil;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.net.OnResponse;
import com.brilario.meiji.ui.common.adapter.GridImageAdapter;
import com.brilario.meiji.ui.order.bean.OrderGoodBean;
import com.brilario.meiji.ui.order.dto.ReturnCommitDTO;
import com.brilario.meiji.utils.GlideEnginePic;
import com.brilario.meiji.utils.ScreenUtil;
import com.brilario.meiji.view.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 申请退货退款（单个商品）
 * 由订单详情的商品"退货"按钮进入，extra "good" 为该商品 OrderGoodBean。
 */
public class ReturnCommitActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    RoundImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_return_reason)
    TextView tvReturnReason;
    @BindView(R.id.tv_return_price)
    TextView tvReturnPrice;
    @BindView(R.id.tv_return_count)
    TextView tvReturnCount;
    @BindView(R.id.rv)
    RecyclerView rv;

    //凭证图片最多张数
    private static final int MAX_IMAGE = 3;
    //退货原因
    private static final String[] REASONS = {"不想要了", "商品质量问题", "商品与描述不符", "收到商品破损", "发错货", "其他"};

    /**
     * Required: initView reads the item from the good extra straight away, with no null check, and
     * every later method uses it.
     */
    private OrderGoodBean good;
    private GridImageAdapter imageAdapter;
    //已上传的凭证图片地址，与 imageAdapter 的图片一一对应
    private List<String> images = new ArrayList<>();
    /**
     * The pictures from the latest gallery pick, which uploadImage sends in order; each new pick
     * replaces this list.
     */
    private List<LocalMedia> uploadList = new ArrayList<>();
    /**
     * Index into uploadList of the picture being uploaded now; uploadImage reads it again in its
     * callback to add that same picture.
     */
    private int currentUploadIndex;

    /**
     * Stays null until a reason is picked, and commitReturn refuses to send while it is empty.
     */
    private String reason;
    /**
     * Starts at the bought quantity. The dialog can set it anywhere from 1 up to that quantity,
     * always through setReturnCount.
     */
    private int returnCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_return_commit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        good = (OrderGoodBean) bundle.getSerializable("good");

        ImageUtil.loadImage(mContext, ivImage, good.getProductPic());
        tvName.setText(good.getProductName());
        tvPrice.setText(good.getProductPrice() + "");
        tvCount.setText("×" + good.getProductQuantity());

        //默认退全部数量
        setReturnCount(good.getProductQuantity());

        // The adapter reports add, preview and delete taps back here; an add tap opens the gallery
        // for the slots that are left.
        imageAdapter = new GridImageAdapter(mContext, new GridImageAdapter.OnImageItemClickListener() {
            @Override
            public void onAddImageClick() {
                selectImage();
            }

            @Override
            public void onImageClick(View view, int position, LocalMedia data) {
                // The preview starts at the tapped position and runs over the adapter's own list,
                // which holds only uploaded pictures.
                PictureSelector.create(ReturnCommitActivity.this)
                        .themeStyle(R.style.picture_default_style)
                        .imageEngine(GlideEnginePic.createGlideEngine())
                        .openExternalPreview(position, imageAdapter.getDataList());
            }

            @Override
            public void onDeleteImageClick(int position) {
                // Drops the uploaded address at the deleted position, matching images to the
                // adapter's list by index.
                images.remove(position);
            }
        });
        // Caps the grid at MAX_IMAGE pictures; selectImage also limits each pick to the slots
        // left.
        imageAdapter.setSelectMax(MAX_IMAGE);
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Three columns with 8dp gaps; the false flag leaves the outer edges without spacing.
        rv.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtil.dp2px(mContext, 8), false));
        rv.setAdapter(imageAdapter);
    }

    @Override
    public void initEvent() {

    }

    /**
     * One handler serves the reason row, the count row and the submit button, told apart by view
     * id.
     */
    @OnClick({R.id.tv_return_reason, R.id.tv_return_count, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_return_reason:
                //选择退货原因
                new AlertDialog.Builder(mContext)
                        .setTitle("退货原因")
                        .setItems(REASONS, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped row's index in REASONS, so the stored reason
                                // is exactly the text that was shown.
                                reason = REASONS[which];
                                tvReturnReason.setText(reason);
                            }
                        })
                        .show();
                break;
            case R.id.tv_return_count:
                //选择退货数量 1..购买数量
                final String[] counts = new String[good.getProductQuantity()];
                // Builds the labels 1 to the bought quantity; a quantity of 3, for example, gives
                // 1, 2 and 3.
                for (int i = 0; i < counts.length; i++) {
                    counts[i] = (i + 1) + "";
                }
                new AlertDialog.Builder(mContext)
                        .setTitle("退货数量")
                        .setItems(counts, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which counts from 0, so adding 1 turns the tapped label back
                                // into its number.
                                setReturnCount(which + 1);
                            }
                        })
                        .show();
                break;
            case R.id.tv_right:
                commitReturn();
                break;
        }
    }

    /**
     * 设置退货数量，退款金额 = 单价 × 数量
     */
    private void setReturnCount(int count) {
        // Stored before the price is shown, because getReturnAmount reads this field.
        returnCount = count;
        tvReturnCount.setText(count + "");
        tvReturnPrice.setText("￥" + getReturnAmount());
    }

    private double getReturnAmount() {
        // Rounds to cents. A unit price of 19.9 and a count of 3 give 59.7: the product times 100
        // rounds to 5970, which is then divided by 100.0.
        return Math.round(good.getProductPrice() * returnCount * 100) / 100.0;
    }

    private void selectImage() {
        // Opens the gallery for images only, without the camera, with compression on so that
        // uploadImage can use the compressed file.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(false)
                .rotateEnabled(false)
                .isDragFrame(true)
                .isCompress(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(MAX_IMAGE - imageAdapter.getDataList().size())
                .minimumCompressSize(0)
                .imageEngine(GlideEnginePic.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> list) {
                        //逐张上传
                        uploadList = list;
                        // Restarts the chain at the first new picture. The loading dialog stays up
                        // until the last upload finishes or one fails.
                        currentUploadIndex = 0;
                        showLoadingDialog();
                        uploadImage();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    //上传凭证图片，成功后加入图片列表并上传下一张
    private void uploadImage() {
        LocalMedia media = uploadList.get(currentUploadIndex);
        // Sends the compressed copy when there is one, and the original path otherwise.
        String path = media.getCompressPath() != null ? media.getCompressPath() : media.getRealPath();
        File file = new File(path);
        // Every file is sent under the form field file with image/png as its declared type,
        // whatever its real format.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        // A success reply's data is the stored address, and it goes into images.
        apiGo(api().uploadAppraiseImage(part), new OnResponse<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> info) {
                super.onNext(info);
                if (info.isCodeSuccess()) {
                    // The picture and its address are added only after the server accepts it, so
                    // the grid and images grow together.
                    imageAdapter.addData(uploadList.get(currentUploadIndex));
                    images.add(info.getData());
                    // Moves to the next picture only after this one finishes, so uploads run one
                    // at a time in pick order. With 3 picked, indexes 0, 1 and 2 are sent, and the
                    // dialog closes after index 2.
                    if (currentUploadIndex < uploadList.size() - 1) {
                        currentUploadIndex++;
                        uploadImage();
                    } else {
                        dismissLoadingDialog();
                    }
                } else {
                    // A rejected upload stops the chain: pictures already sent stay, and the rest
                    // of the pick is dropped.
                    dismissLoadingDialog();
                    showToast(info.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A network error also ends the chain and closes the dialog, with no retry.
                dismissLoadingDialog();
            }
        });
    }

    //提交退货退款申请
    private void commitReturn() {
        // Reason is the only field checked; proof pictures are optional, and an empty list joins
        // to an empty string.
        if (TextUtils.isEmpty(reason)) {
            showToast("请选择退货原因");
            return;
        }

        ReturnCommitDTO returnCommitDTO = new ReturnCommitDTO();
        returnCommitDTO.setOrderId(good.getOrderId());
        returnCommitDTO.setProductSkuId(good.getProductSkuId());
        returnCommitDTO.setProductCount(returnCount);
        // The amount is computed again from returnCount at send time, giving the same value the
        // screen shows.
        returnCommitDTO.setReturnAmount(getReturnAmount());
        returnCommitDTO.setReason(reason);
        returnCommitDTO.setProofPics(TextUtils.join(",", images));

        // The dialog covers the request and is closed on both reply and error.
        showLoadingDialog();
        apiGo(api().commitReturn(Config.TOKEN, returnCommitDTO), new OnResponse<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                super.onNext(baseBean);
                dismissLoadingDialog();
                // The server message is shown on success and failure alike; only success closes
                // the screen.
                showToast(baseBean.getMsg());

                if (baseBean.isCodeSuccess()) {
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
}
