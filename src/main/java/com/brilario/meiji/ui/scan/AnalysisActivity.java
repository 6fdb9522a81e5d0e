/*
 * Shows a photo passed in by intent, asks the user in a dialog to confirm analysis and pick
 * condition tags, then compresses the image and uploads it for face analysis. Control runs from
 * initView, which opens the dialog only when a uri extra is present, to the positive button, then
 * to yasuo for compression, then to postFile for the multipart upload. The file that is uploaded
 * comes from the "url" string extra; the uri is used only for the preview. A response that has a
 * body passes its data to ReportActivity and closes this screen.
 */
package com.brilario.meiji.ui.scan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialog.v3.WaitDialog;
import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.base.ImageUtil;
import com.brilario.meiji.net.ApiService;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.ui.report.ReportActivity;
import com.brilario.meiji.ui.scan.bean.PostFace;
import com.brilario.meiji.ui.shop.bean.SelectBean;
import com.brilario.meiji.utils.DebugLog;
import com.brilario.meiji.utils.IsLoginUtil;
import com.brilario.meiji.utils.SdcardUtil;
import com.brilario.meiji.view.CircleImageView;
import com.brilario.meiji.view.dialogs.AnalysisDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AnalysisActivity extends BaseActivity {


    @BindView(R.id.iv_header)
    CircleImageView iv_header;
    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    /**
     * Set from the "uri" extra in initView and used only to load the header preview.
     */
    Uri uri;

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        uri = intent.getParcelableExtra("uri");
        // Without a uri there is no preview and no dialog, so the user can only go back; the
        // loading animation below is set in both cases.
        if (uri != null) {
            DebugLog.e("ddddd===" + intent.getStringExtra("url"));
            DebugLog.e("ddddd===" + uri.getPath());
            DebugLog.e("ddddd===" + uri.getEncodedPath());
            DebugLog.e("ddddd===" + uri.toString());
            ImageUtil.loadImage(this, iv_header, uri.toString());
            AnalysisDialog("确定");


        }
        ImageUtil.loadImage(this, iv_loading, R.mipmap.gif1);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_analysis;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    /**
     * Created once and reused if AnalysisDialog runs again; the compression callbacks read its
     * tags later, so it must exist before yasuo runs.
     */
    private AnalysisDialog mAnalysisDialog;

    /**
     * Builds and shows the dialog, with btntext as the positive label. The listeners are set
     * before show and the eight tag options after it.
     */
    public void AnalysisDialog(String btntext) {
        if (mAnalysisDialog == null) mAnalysisDialog = new AnalysisDialog(this);
        mAnalysisDialog.setPositiveListener(btntext, new AnalysisDialog.OnPositiveListener() {
            @Override
            public void onClick(AnalysisDialog dialog) {
                // If the user is not logged in, this returns without dismissing, so the dialog
                // stays open and nothing is uploaded.
                if (!IsLoginUtil.isLogin(AnalysisActivity.this)) {
                    return;
                }
                dialog.dismiss();

                //压缩后调用上传接口
                ArrayList<String> filelist = new ArrayList<>();
                // A one-element list holding the "url" extra; if that extra is absent, null is
                // added.
                filelist.add(getIntent().getStringExtra("url"));
                yasuo(filelist);
            }
        });
        // Refusing only closes the dialog; the screen stays on the loading image.
        mAnalysisDialog.setNegativeListener("拒绝", new AnalysisDialog.OnNegativeListener() {
            @Override
            public void onClick(AnalysisDialog dialog) {
                dialog.dismiss();
            }
        });

        mAnalysisDialog.show();


        // Every option starts with id 0 and unselected; the user's choices reach the upload as the
        // string from getTags.
        List<SelectBean> list = new ArrayList<>();
        list.add(new SelectBean(0, "妆后", false));
        list.add(new SelectBean(0, "素颜", false));
        list.add(new SelectBean(0, "晨起", false));
        list.add(new SelectBean(0, "护肤后", false));
        list.add(new SelectBean(0, "医美", false));
        list.add(new SelectBean(0, "熬夜", false));
        list.add(new SelectBean(0, "敏感期", false));
        list.add(new SelectBean(0, "特殊时期", false));
        mAnalysisDialog.setData(list);


    }


    /**
     * Compresses the listed images with Luban into SdcardUtil.getPath(), then uploads the result
     * with the dialog's tags as they are when compression ends.
     */
    private void yasuo(ArrayList<String> filelist) {
        Luban.with(this)
                .load(filelist)
                .ignoreBy(100)
                .setTargetDir(SdcardUtil.getPath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are excluded; the path is lowercased first, so
                        // "photo.GIF" is excluded too.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Integer division gives whole KB, e.g. 153600 bytes logs 150k.
                        DebugLog.e("压缩后文件大小压缩后文件大小::" + new File(file.getAbsolutePath()).length() / 1024 + "k");
                        postFile(file.getAbsolutePath(), mAnalysisDialog.getTags());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 压缩失败时上传原图
                        postFile(getIntent().getStringExtra("url"), mAnalysisDialog.getTags());
                    }
                }).launch();
    }


    /**
     * 上传文件
     *
     * @param path
     */
    private void postFile(String path, String tags) {
        DebugLog.e("TagRunkanlujing---" + path);
        DebugLog.e("上传文件大小" + (new File(path).length() / 1024) + "k");
        // The wait dialog stays up until onResponse or onFailure dismisses it.
        WaitDialog.show(this, "请稍候...");

        // A new client is built for each upload, with 600-second connect, read and write timeouts.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(600, TimeUnit.SECONDS)
                .readTimeout(600, TimeUnit.SECONDS) //设置读取超时时间
                .writeTimeout(600, TimeUnit.SECONDS)//设置写的超时时间
                .build();
        // Callbacks are posted to the main looper, so onResponse and onFailure can touch views and
        // start activities.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Config.BASE_IP)
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part files = null;

        // UTF-8 is always supported by the platform, so the catch is not expected to run and files
        // is not left null in practice.
        try {
            // The form field is "file"; the file name is URL-encoded, e.g. a space becomes "+" and
            // non-ASCII characters become %XX escapes.
            files = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiService postService = retrofit.create(ApiService.class);
        // Sends the global token, the file, the area stored in ScanActivity, the fixed value
        // "north" and the tags.
        Call<BaseBean<PostFace>> call =
                postService.post_face(Config.TOKEN, files, ScanActivity.AREA, "north", tags);
        call.enqueue(new Callback<BaseBean<PostFace>>() {
            @Override
            public void onResponse(Call<BaseBean<PostFace>> call, Response<BaseBean<PostFace>> response) {
                Log.e("TagRunkankansponse====", response.toString());
                WaitDialog.dismiss();
                // A non-success HTTP status leaves no body: the screen stays, as on a failure.
                if (response.body() == null) {
                    showServerErrorToast();
                    return;
                }
                Log.e("TagRun", "kankanonResponse: -------" + response.body().toString());
                if (response.body().getData() == null) Log.e("TagRun", "-------null");
                else Log.e("TagRun", "-------" + response.body().getData().toString());
                // Stored under "result" in the inherited bundle even when the data is null; finish
                // afterwards means back does not return here.
                bundle.putSerializable("result", response.body().getData());
                goActivity(ReportActivity.class, bundle);
                finish();
            }

            @Override
            public void onFailure(Call<BaseBean<PostFace>> call, Throwable t) {
                DebugLog.e("TagRunonFailure====" + t.getMessage());
                DebugLog.e("TagRunonFailure====" + t.toString());
                // Only failures whose text contains "time" show the timeout toast; any other
                // failure just closes the wait dialog without a message.
                if (t.toString().contains("time")) {
                    Toast.makeText(AnalysisActivity.this, "请求超时", Toast.LENGTH_SHORT).show();
                }
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * Another upload path, through the shared api() service with RxJava: the request runs on the
     * io scheduler and the results arrive on the main thread.
     */
    private void postFile2(String path, String tags) {
        DebugLog.e("kanlujing---" + path);
        WaitDialog.show(this, "请稍候...");

        File file = new File(getIntent().getStringExtra("url"));
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part files = null;
        try {
            files = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        api().post_face2(Config.TOKEN, files, ScanActivity.AREA, "north", tags)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean<PostFace>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseBean<PostFace> postFaceBaseBean) {
                        // The server message is shown whatever the code, before the screen moves
                        // to the report.
                        showToast(postFaceBaseBean.getMsg());
                        Log.e("TagRun--", postFaceBaseBean.getCode());
                        WaitDialog.dismiss();

                        if (postFaceBaseBean.getData() == null) Log.e("TagRun", "-------null");
                        else Log.e("TagRun", "-------" + postFaceBaseBean.getData().toString());
                        // As in postFile, the data is forwarded even when null, and this screen
                        // then finishes.
                        bundle.putSerializable("result", postFaceBaseBean.getData());
                        goActivity(ReportActivity.class, bundle);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error closes the wait dialog and shows the generic server error
                        // toast, and the screen stays open.
                        WaitDialog.dismiss();
                        DebugLog.e("onError===" + e.getMessage());
                        DebugLog.e("2onError===" + e.toString());
                        showServerErrorToast();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


}
