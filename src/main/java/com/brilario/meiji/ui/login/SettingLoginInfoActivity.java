/*
 * Collects a new user's profile (avatar, name, password, gender, birthday) and registers it,
 * together with the phone and smsCode taken from the launching Intent. initEvent builds a date
 * picker and a gender picker whose callbacks write into tv_birthday, tv_sex and the gender field.
 * The avatar click picks, crops and compresses one image, and postFile uploads it and stores the
 * returned URL in icon. The next button runs apiRegister, which reads those views and fields,
 * posts them as JSON, and on code "200" stores the token and opens MainActivity.
 */
package com.brilario.meiji.ui.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.brilario.meiji.MainActivity;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.base.ImageUtil;
import com.brilario.meiji.net.ApiService;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.net.PostFiel;
import com.brilario.meiji.ui.login.bean.SettingInfo;
import com.brilario.meiji.utils.DebugLog;
import com.brilario.meiji.utils.FormCheckUtil;
import com.brilario.meiji.utils.GlideEnginePic;
import com.brilario.meiji.utils.KeyBoardUtils;
import com.brilario.meiji.utils.SharedPreferenceUtil;
import com.brilario.meiji.utils.SharedPrefsUtil;
import com.brilario.meiji.view.CircleImageView;
import com.brilario.meiji.view.pickerwheelview.builder.OptionsPickerBuilder;
import com.brilario.meiji.view.pickerwheelview.builder.TimePickerBuilder;
import com.brilario.meiji.view.pickerwheelview.listener.CustomListener;
import com.brilario.meiji.view.pickerwheelview.listener.OnOptionsSelectListener;
import com.brilario.meiji.view.pickerwheelview.listener.OnTimeSelectListener;
import com.brilario.meiji.view.pickerwheelview.utils.CalendarStringtUtil;
import com.brilario.meiji.view.pickerwheelview.view.OptionsPickerView;
import com.brilario.meiji.view.pickerwheelview.view.TimePickerView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SettingLoginInfoActivity extends BaseActivity {
    @BindView(R.id.iv_header)
    CircleImageView iv_header;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_password)
    EditText et_password;
    /**
     * Built once in initEvent and reused on every click, so initEvent must run before
     * onViewClicked can show it.
     */
    private TimePickerView mTimePicker3;
    /**
     * Built once in initEvent; tv_sex clicks only load its row list, and its custom Finish and
     * Cancel buttons close it.
     */
    private OptionsPickerView pvCustomOptions;
    /**
     * URL returned by the avatar upload; it stays "" until postFile receives non-null data, and
     * apiRegister sends whatever it holds at the moment of the tap.
     */
    String icon = "";
    /**
     * Starts as 2, so a user who never confirms the gender picker registers with that value;
     * onOptionsSelect overwrites it.
     */
    int gender = 2;//1男2女
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_login_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initEvent() {
        // 时间选择器
        mTimePicker3 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String time, View clickView) {
                // The chosen date is stored only as this view's text; apiRegister reads it back
                // from tv_birthday.
                tv_birthday.setText(time);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(false)// 是否显示为对话框样式
                .setFormat("yyyy-MM-dd")
                .setSelectChangeListener()
                .setTextXOffset(40,0,-40, 0, 0, 0)
                .build();
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v,int pickerIndex) {
                //返回的分别是三个级别的选中位置
                if (pickerIndex==0){
                    if (options1==0){
                        gender = 2;
                        tv_sex.setText("女");
                    } else {
                        gender = 1;
                        tv_sex.setText("男");
                    }
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Finish reports the current row through returnData and then closes;
                        // Cancel closes without returnData, leaving gender and tv_sex unchanged.
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .setLineSpacingMultiplier(2.6f)//设置两横线之间的间隔倍数
                .setContentTextSize(17)
                .setTextColorCenter(Color.parseColor("#9082F9"))
                .build();
    }

    @OnClick({R.id.iv_header, R.id.tv_sex,R.id.tv_birthday,R.id.tv_next})
    public void onViewClicked(View view) {
        // Runs before every branch, so the soft keyboard is closed before a picker, the gallery or
        // the request starts.
        hintKbTwo();
        switch (view.getId()) {
            case R.id.tv_birthday:
                // The limit is parsed from the fixed "1970-01-01" on every click, just before the
                // picker is shown.
                Calendar calendar = new CalendarStringtUtil().stringToCalendar("1970-01-01", "yyyy-MM-dd");
                mTimePicker3.setStartTimeUpperLimit(calendar);
                mTimePicker3.show(view);
                break;
            case R.id.iv_header:
                // Without WRITE_EXTERNAL_STORAGE granted, the click does nothing; no permission
                // request is made here.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Opens the gallery for one image, cropped to a 1:1 square without rotation
                    // and compressed, so the uploaded avatar is a square.
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .isPreviewImage(true)
                            .isEnableCrop(true)
                            .withAspectRatio(1,1)
                            .rotateEnabled(false)
                            .isCompress(true)
                            .isWeChatStyle(true)
                            .imageEngine(GlideEnginePic.createGlideEngine())
                            .minimumCompressSize(1)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    ArrayList<String> urlList_ = new ArrayList<>();
                                    for (LocalMedia media : result) {
                                        // For images the compressed path is preferred over the
                                        // real path; for other types the real path is preferred
                                        // over the plain path.
                                        if (PictureMimeType.getMimeType(media.getMimeType()) == PictureMimeType.ofImage()) {
                                            urlList_.add(TextUtils.isEmpty(media.getCompressPath()) ? media.getRealPath() : media.getCompressPath());
                                        } else {
                                            urlList_.add(TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath());
                                        }
                                    }
                                    // maxSelectNum(1) allows a single pick. The compressed file is
                                    // uploaded when there is one, otherwise the original file.
                                    if (result.get(0).getCompressPath() == null) {
                                        postFile(result.get(0).getRealPath());
                                    } else {
                                        postFile(result.get(0).getCompressPath());
                                    }
                                }

                                // Cancelling the gallery leaves the current avatar and icon
                                // unchanged.
                                @Override
                                public void onCancel() {

                                }
                            });
                }
                break;
            case R.id.tv_sex:
                // List order fixes the row indexes read in onOptionsSelect: row 0 = "女", row 1 =
                // "男", with row 0 as the initial selection.
                List<String> sex = new ArrayList<>();
                sex.add("女");
                sex.add("男");
                pvCustomOptions.setPicker(sex,0,0);
                break;
            case R.id.tv_next:
                // Registration reads the view texts, gender and icon as they are at the moment of
                // the tap.
                apiRegister();
                break;
        }
    }

    /**
     * Validates the password, builds SettingInfo from the form plus the phone and smsCode Intent
     * extras, and posts it as UTF-8 JSON. The request runs on the io scheduler and its reply is
     * handled on the main thread.
     */
    private void apiRegister() {
        Gson gson = new Gson();
        // Stops before any request if the password fails FormCheckUtil's rule; the toast asks for
        // 8 to 16 characters with upper- and lower-case letters and digits.
        if (!FormCheckUtil.checkPassword(et_password.getText().toString())){
            showToast("密码长度为8~16位，必须包含大小写字母和数字");
            return;
        }
        // The birthday gets a midnight time appended; icon is "" and gender is 2 unless the user
        // changed them.
        SettingInfo info = new SettingInfo(tv_birthday.getText().toString()+" 00:00:00",icon,et_name.getText().toString(),
                et_password.getText().toString(),getIntent().getStringExtra("phone"),getIntent().getStringExtra("smsCode"),gender);
        String json = gson.toJson(info);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;" +"charset=UTF-8"),json);
        api().register(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final BaseBean<String> stringBaseBean) {
                        // A "500" code shows a fixed message below instead of the server's.
                        if (!stringBaseBean.getCode().equals("500")) {
                            showToast(stringBaseBean.getMsg());
                        }
                        // On code "200" the token is saved to preferences (also under "token",
                        // which LaunchActivity reads) and to Config.
                        // Config.TOKEN adds the auth scheme, e.g. "abc" → "Bearer abc".
                        if (stringBaseBean.getCode().equals("200")) {
                            SharedPreferenceUtil.put(SettingLoginInfoActivity.this, "TOKEN", stringBaseBean.getData().toString());
                            Config.token = stringBaseBean.getData().toString();
                            Config.TOKEN ="Bearer " + stringBaseBean.getData().toString();
                            SharedPrefsUtil.saveParam("token", Config.TOKEN);
                            Intent intent = new Intent(SettingLoginInfoActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                        // A "500" code shows a fixed message.
                        if (stringBaseBean.getCode().equals("500")) {
                            showToast("请求失败(500)");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures end here; the message and the full
                        // exception string are both logged before the generic server error toast.
                        DebugLog.e("onError==="+e.getMessage());
                        DebugLog.e("2onError==="+e.toString());
                        showServerErrorToast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Hides the keyboard through et_name; it is called at the start of every click in
     * onViewClicked.
     */
    public void hintKbTwo() {
        KeyBoardUtils.closeKeybord(et_name, this);
    }
    /**
     * Uploads the picked image as the multipart part "file". When the server returns data, the URL
     * is shown in iv_header and kept in icon for apiRegister.
     */
    private void postFile(String iconPath_) {
        DebugLog.e("2kanlujing---"+iconPath_);
        // The wait dialog is dismissed in both onResponse and onFailure, so every finished call
        // closes it.
        WaitDialog.show(this, "请稍候...");
        // A separate Retrofit instance for uploads, on Config.BASE_IP, with a Gson converter that
        // parses PostFiel. Callbacks are delivered on the main thread, as on Android.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Config.BASE_IP)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                //解析方式
                .addConverterFactory(GsonConverterFactory.create())
                .build();//File类型直接封装成RequestBody
        //不用管什么类型，直接当二进制处理，记得补充参数名，记得补充文件名
        MultipartBody.Part file = null;
        File filetoUpload = new File(iconPath_);
        // The content is sent as the raw file bytes under a generic multipart/form-data type,
        // whatever the image format.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), filetoUpload);
        try {
            // The file name is URL-encoded, e.g. "my pic.jpg" → "my+pic.jpg", so spaces and
            // non-ASCII characters are escaped in the part header.
            file = MultipartBody.Part.createFormData("file", URLEncoder.encode(filetoUpload.getName(), "UTF-8"), body);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Asynchronous call. The callbacks run on the main thread (callbackExecutor above), so
        // they can touch views.
        retrofit.create(ApiService.class).post_file(Config.TOKEN,file).enqueue(new Callback<PostFiel>() {
            @Override
            public void onResponse(Call<PostFiel> call,
                                   Response<PostFiel> response) {
                Log.e("response====",response.toString());
                WaitDialog.dismiss();
                // A response without a body or data leaves the avatar and icon as they were, and
                // only the dialog closes; Retrofit's body() is null for non-2xx responses.
                if (response.body() != null && response.body().getData()!=null){
                    if (response.body().getData()!=null){
                        String url = response.body().getData().toString();
                        Log.e("TagRun" , "onResponse: -------" + response.body().toString());
                        Log.e("TagRun" , "onResponse: -------" + response.body().getData().toString());
                        // The returned URL is shown and saved; a later upload replaces icon again.
                        ImageUtil.loadImage(SettingLoginInfoActivity.this, iv_header, R.mipmap.nvhai, url);
                        icon = url;
                    }
                }
            }

            @Override
            public void onFailure(Call<PostFiel> call, Throwable t) {
                WaitDialog.dismiss();
            }
        });
    }
}
