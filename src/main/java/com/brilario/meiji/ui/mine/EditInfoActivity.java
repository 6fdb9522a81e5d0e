/*
 * Edits the user's profile: avatar, nickname, gender and birthday. On initEvent it loads the
 * current profile into the views. The gender picker, birthday picker and avatar upload each write
 * their choice into one shared UpdateInfoDTO as the user makes it. The ok button then adds the
 * nickname from the text box and sends that DTO. initView must run before any click, because it
 * builds both pickers and the DTO their callbacks write into. The avatar is uploaded on its own
 * first, and only the value the server returns goes into the DTO.
 */
package com.brilario.meiji.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.base.ImageUtil;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.net.OnResponse;
import com.brilario.meiji.ui.main.bean.InfoBean;
import com.brilario.meiji.ui.mine.dto.UpdateInfoDTO;
import com.brilario.meiji.utils.DebugLog;
import com.brilario.meiji.utils.GlideEnginePic;
import com.brilario.meiji.view.CircleImageView;
import com.brilario.meiji.view.pickerwheelview.builder.OptionsPickerBuilder;
import com.brilario.meiji.view.pickerwheelview.builder.TimePickerBuilder;
import com.brilario.meiji.view.pickerwheelview.listener.CustomListener;
import com.brilario.meiji.view.pickerwheelview.listener.OnOptionsSelectListener;
import com.brilario.meiji.view.pickerwheelview.listener.OnTimeSelectListener;
import com.brilario.meiji.view.pickerwheelview.utils.CalendarStringtUtil;
import com.brilario.meiji.view.pickerwheelview.view.OptionsPickerView;
import com.brilario.meiji.view.pickerwheelview.view.TimePickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditInfoActivity extends BaseActivity {
    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.vg_avatar)
    RelativeLayout vgAvatar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;

    /**
     * Date picker for the birthday; it shows year, month and day columns only.
     */
    private TimePickerView mTimePicker3;
    private OptionsPickerView<String> pvCustomOptions;
    /**
     * Rows of the gender picker. Index 0 is 女 and index 1 is 男, and the select listener relies on
     * this when it maps a position to a gender code.
     */
    private List<String> sexList = new ArrayList<String>();

    /**
     * Holds only the changes made on this screen. Fields the user never touches keep whatever a
     * new UpdateInfoDTO starts with.
     */
    private UpdateInfoDTO updateInfoDTO;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etName.clearFocus();

        mTimePicker3 = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String time, View v) {
                // With the yyyy-MM-dd HH:mm:ss format set below, the first 10 characters are the
                // date. For example, 1990-05-12 00:00:00 is shown as 1990-05-12, while the DTO
                // gets the full string.
                tvBirthday.setText(time.substring(0, 10));
                updateInfoDTO.setBirthday(time);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(false)//是否显示为对话框样式
                .setFormat("yyyy-MM-dd HH:mm:ss")
                .setSelectChangeListener()
                .setTextXOffset(40, 0, -40, 0, 0, 0)
                .build();
        mTimePicker3.setShowTitleText(false);

        //条件选择器初始化，自定义布局
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v, int pvid) {
                //返回的分别是三个级别的选中位置
                switch (pvid) {
                    // Position 0 in sexList is 女 and maps to gender code 2. Any other position is
                    // 男 with code 1.
                    case 0://选择性别
                        if (options1 == 0) {
                            tvGender.setText("女");
                            updateInfoDTO.setGender("2");
                        } else {
                            tvGender.setText("男");
                            updateInfoDTO.setGender("1");
                        }
                }

            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);

                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Finish hands the current selection to the select listener
                                // through returnData before closing. Cancel only closes, which
                                // leaves the gender text and the DTO unchanged.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();

                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .setLineSpacingMultiplier(2.6f)//设置两横线之间的间隔倍数
                .setContentTextSize(17)
                .setTextColorCenter(Color.parseColor("#9082F9"))
                .build();

        sexList.add("女");
        sexList.add("男");

        // Created last in initView, but before any picker or upload callback can write to it,
        // since those run only on user action.
        updateInfoDTO = new UpdateInfoDTO();
    }

    @Override
    public void initEvent() {
        getInfo();
    }

    @OnClick({R.id.vg_avatar, R.id.tv_gender, R.id.tv_ok, R.id.tv_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vg_avatar:
                selectPicture();
                break;
            case R.id.tv_gender:
                // Loads the two gender rows with position 0 (女) preselected.
                pvCustomOptions.setPicker(sexList, 0, 0);
                break;
            case R.id.tv_ok:
                apiUpdate();
                break;
            case R.id.tv_birthday:
                // The picker opens on the date already shown, parsed with the same yyyy-MM-dd
                // pattern that the time listener writes into tvBirthday.
                final Calendar calendar = new CalendarStringtUtil().stringToCalendar(tvBirthday.getText().toString(),
                        "yyyy-MM-dd");
                mTimePicker3.setDate(calendar);
                mTimePicker3.show(view);
                break;
        }
    }

    /**
     * Opens the gallery for a single image, cropped to a 1:1 square and compressed, then uploads
     * the chosen file. Cancelling does nothing.
     */
    private void selectPicture() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .isPreviewImage(true)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .rotateEnabled(false)//是否可旋转图片
                .isCompress(true)
                .minimumCompressSize(1)
                .isWeChatStyle(true)
                .imageEngine(GlideEnginePic.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        String path;
                        // Uses the compressed file when compression produced one, otherwise the
                        // original file. maxSelectNum is 1, so only index 0 is read.
                        if (result.get(0).getCompressPath() == null) {
                            path = result.get(0).getRealPath();
                        } else {
                            path = result.get(0).getCompressPath();
                        }
                        DebugLog.e("kantu===" + path);
                        uploadImage(path);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Fills only the views from the server profile and does not copy the data into updateInfoDTO.
     * Loaded values are therefore sent back only if the user edits them. On a failed code, only
     * the server message is shown.
     */
    private void getInfo() {
        apiGo(api().getUserInfo(Config.TOKEN), new OnResponse<BaseBean<InfoBean>>() {
            @Override
            public void onNext(BaseBean<InfoBean> bean) {
                if (bean.isCodeSuccess()) {
                    ImageUtil.loadImage(mContext, ivAvatar, bean.getData().getIcon(), R.color.divider);
                    etName.setText(bean.getData().getNickname());
                    tvGender.setText(bean.getData().getGenderString());
                    tvBirthday.setText(bean.getData().getDisplayBirthday());
                } else {
                    showToast(bean.getMsg());
                }
            }
        });
    }

    private void apiUpdate() {
        // The nickname is read here, at submit time, so it matches the text box. The other fields
        // come from earlier picker and upload callbacks.
        updateInfoDTO.setNickname(etName.getText().toString());
        apiGo(api().updateUserInfo(Config.TOKEN, updateInfoDTO), new OnResponse<BaseBean>() {
            @Override
            public void onNext(BaseBean bean) {
                // The server message is shown on success and failure alike; the screen closes only
                // on success.
                showToast(bean.getMsg());
                if (bean.isCodeSuccess()) finish();
            }
        });
    }

    /**
     * Sends the file as a multipart part named file with media type image/png. On success, the
     * returned string becomes the DTO's icon and is loaded into the avatar view.
     */
    private void uploadImage(String path) {
        // The loading dialog is dismissed in both onNext and onError. It closes whether the call
        // succeeds, fails by code or fails with an error.
        showLoadingDialog();
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse(
                "image/png"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        apiGo(api().uploadImage(body), new OnResponse<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                super.onNext(bean);
                dismissLoadingDialog();
                if (bean.isCodeSuccess()) {
                    // The new avatar is kept only in the DTO; it reaches the profile when the user
                    // presses ok.
                    updateInfoDTO.setIcon(bean.getData());
                    DebugLog.d("==========================" + bean.getData());
                    ImageUtil.loadImage(mContext, ivAvatar, bean.getData(), R.color.divider);
                } else {
                    showToast(bean.getMsg());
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
