/*
 * Screen that shows one web page from the "url" extra under a title bar from the "title" extra.
 * The WebView is created in code and added to a container from the layout. onDestroy releases it
 * before the activity finishes tearing down. The page makes no requests of its own, so the MVP
 * hooks return null.
 */
package com.lorvelia.tubroker.ui.activity;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 通用网页: extras "url" 与 "title", 页面放在 X5 WebView 里 (同 TorvaRioMainActivity).
 */
public class TCommonWebActivity extends TRxBaseActivity {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.app_activity_common_web;
    }

    @Override
    protected void onInitView() {
        initTitleBar(true, getIntent().getStringExtra("title"));
        ViewGroup container = findViewById(R.id.app_activity_common_web_container);
        // The view is built from the activity context here, not inflated, and sized to fill the
        // container.
        webView = new WebView(this);
        container.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // 链接在本页内打开
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSetting = webView.getSettings();
        // Pages that rely on scripts or localStorage need both JavaScript and DOM storage turned
        // on before loadUrl.
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The view is destroyed before super.onDestroy so its resources are released while the
            // activity still exists.
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected TBaseModel getModel() {
        return null;
    }

    @Override
    protected TBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected TBaseView getViewImpl() {
        return null;
    }

    @Override
    protected void onReloadViewClicked() {

    }
}
