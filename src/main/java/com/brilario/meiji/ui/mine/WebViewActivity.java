/*
 * Shows an HTML page inside a WebView, with the title and the content source taken from the launch
 * extras. initView sets the title bar text when a title is given. initEvent then picks a request
 * by type, defaulting to the privacy page. On a success code it hands the returned HTML string to
 * loadHtml; otherwise it toasts the server message.
 */
package com.brilario.meiji.ui.mine;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.brilario.meiji.R;
import com.brilario.meiji.base.BaseActivity;
import com.brilario.meiji.base.Config;
import com.brilario.meiji.net.BaseBean;
import com.brilario.meiji.net.OnResponse;
import com.brilario.meiji.ui.mine.bean.AboutBean;
import com.brilario.meiji.view.TitleBar;

/**
 * 网页内容展示（隐私政策、常见问题）
 * extra "title"：标题栏文字；extra "type"：TYPE_PRIVACY 隐私政策，TYPE_ISSUE 常见问题
 */
public class WebViewActivity extends BaseActivity {

    public static final int TYPE_PRIVACY = 0;//隐私政策
    public static final int TYPE_ISSUE = 1;//常见问题

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String title = bundle.getString("title");
        // A missing title leaves the title bar untouched.
        if (title != null) titleBar.setTitleText(title);
    }

    @Override
    public void initEvent() {
        // A missing type reads as TYPE_PRIVACY; any value other than the two constants loads
        // nothing.
        switch (bundle.getInt("type", TYPE_PRIVACY)) {
            case TYPE_PRIVACY:
                getPrivacy();
                break;
            case TYPE_ISSUE:
                getIssue();
                break;
        }
    }

    private void getPrivacy() {
        apiGo(api().getAboutAppInfo(), new OnResponse<BaseBean<AboutBean>>() {
            @Override
            public void onNext(BaseBean<AboutBean> bean) {
                super.onNext(bean);
                if (bean.isCodeSuccess()) {
                    loadHtml(bean.getData().getPrivacy());
                } else {
                    showToast(bean.getMsg());
                }
            }
        });
    }

    private void getIssue() {
        apiGo(api().getIssue(Config.TOKEN), new OnResponse<BaseBean<String>>() {
            @Override
            public void onNext(BaseBean<String> bean) {
                super.onNext(bean);
                if (bean.isCodeSuccess()) {
                    loadHtml(bean.getData());
                } else {
                    showToast(bean.getMsg());
                }
            }
        });
    }

    private void loadHtml(String html) {
        // Loads the string directly as utf-8 HTML, with a null base URL and no history URL.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
