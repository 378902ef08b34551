/*
 * Opens a URL passed through the launching intent in a full-size com.tencent.smtt WebView with
 * back, forward and reload buttons. onCreate reads the url and orientation from the intent's
 * "data" bundle, sets the orientation and wires the buttons. It then builds and configures the
 * WebView and loads the page. After every finished page, the shared webViewClient dims or
 * brightens the back and forward buttons. onDestroy detaches and destroys the WebView, and the
 * button handlers skip their work once webView is null.
 */
package torvario.tbs.tencent.com.torvario;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class TorvaRioMainActivity extends AppCompatActivity {

    //控件
    private ImageButton backButton;
    private ImageButton forwardButton;
    private ImageButton refreshButton;

    private ViewGroup webViewContainer;

    private WebView webView;
    /**
     * Image alpha on the 0 to 255 scale: 120 marks a button whose action is unavailable, 255 one
     * that can be used. It is only a visual hint; the click handlers check canGoBack and
     * canGoForward themselves.
     */
    private final int disabledAlpha = 120;
    private final int enabledAlpha = 255;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tbs_plus_main);

        //获取参数
        String weburl;
        int screenDir;
        {
            // The intent must carry a "data" bundle; without it, data is null and the next line
            // throws.
            Bundle data = getIntent().getBundleExtra("data");
            weburl = data.getString("url");
            // screenorientation is compared with enum ordinals below, so its position in
            // eTORVARIO_SCREENDIR picks the mode. Any other value leaves the activity's default
            // orientation unchanged.
            screenDir = data.getInt("screenorientation");
        }
        //设置屏幕方向
        if(screenDir == TorvaRio.eTORVARIO_SCREENDIR.eTORVARIO_SCREENDIR_LANDSCAPE.ordinal()) { //切换到横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (screenDir == TorvaRio.eTORVARIO_SCREENDIR.eTORVARIO_SCREENDIR_PORTRAIT.ordinal()) { //切换到竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        //初始化控件
        backButton = (ImageButton)findViewById(R.id.btnBack);
        forwardButton = (ImageButton)findViewById(R.id.btnForward);
        refreshButton = (ImageButton)findViewById(R.id.btnRefresh);

        // Back and forward start dimmed because a new WebView has no history, and onPageFinished
        // updates them later. Reload stays fully opaque throughout.
        backButton.setImageAlpha(disabledAlpha);
        forwardButton.setImageAlpha(disabledAlpha);
        refreshButton.setImageAlpha(enabledAlpha);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView != null && webView.canGoBack()){
                    webView.goBack();
                }
            }
        });

        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView != null && webView.canGoForward()){
                    webView.goForward();
                }
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView != null){
                    webView.reload();
                }
            }
        });

        webViewContainer = (ViewGroup)findViewById(R.id.mywebview);
        // The WebView is created in code and added to fill the container, so onDestroy removes it
        // from that container before destroying it.
        webView = new WebView(this);
        webViewContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // webViewClient is initialized as a field, so it already exists by the time onCreate runs.
        webView.setWebViewClient(webViewClient);

        //初始化webview
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置可以支持缩放
        webSetting.setSupportZoom(true);
        //设置出现缩放工具
        webSetting.setBuiltInZoomControls(true);
        //扩大比例的缩放
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setLoadWithOverviewMode(true);
        // 缓存
        webSetting.setAppCacheEnabled(true);
        // 开启 database storage API 功能
        webSetting.setDatabaseEnabled(true);
        // 开启 DOM storage 功能
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir returns app-private directories and creates them if needed, so cache, database
        // and geolocation data stay under this app's storage.
        webSetting.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE)
                .getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setDisplayZoomControls(false);
        CookieSyncManager.createInstance(this);  //Create a singleton CookieSyncManager within a context
        CookieSyncManager.getInstance().sync(); // sync cookies in CookieManager with  those in WebView's cookie database.

        // Loading starts only after every setting and the cookie sync are in place, so the first
        // page already uses them.
        webView.loadUrl(weburl);
    }

    @Override
    protected void onDestroy() {
        //释放 WebView: 先从容器移除再销毁
        if (webView != null) {
            webViewContainer.removeView(webView);
            webView.destroy();
            // Clearing the field makes the null checks in the button handlers and in this method
            // skip the destroyed WebView.
            webView = null;
        }
        super.onDestroy();
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            // Returning false lets the WebView load every link itself inside this activity instead
            // of handing it to another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after each page load, including back, forward and reload, so the button alpha
            // follows the current history.
            if (view.canGoBack()){
                backButton.setImageAlpha(enabledAlpha);
            }else {
                backButton.setImageAlpha(disabledAlpha);
            }

            if (view.canGoForward()){
                forwardButton.setImageAlpha(enabledAlpha);
            }else{
                forwardButton.setImageAlpha(disabledAlpha);
            }
        }
    };
}
