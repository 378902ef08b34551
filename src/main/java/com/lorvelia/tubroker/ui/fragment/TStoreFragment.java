/*
 * Shows one fixed store web page in a WebView, with a loading view first and then the content or
 * error view of the base fragment. lazyFetchData loads the page. Pull-to-refresh and the reload
 * button load the same address again. The MyWebViewClient inner class turns page events into view
 * switches and stops the refresh spinner. A flag on that client keeps the error view up when an
 * error arrives before the page reports it has finished.
 */
package com.lorvelia.tubroker.ui.fragment;

import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.lorvelia.tubroker.R;
import com.lorvelia.tubroker.ui.activity.TRxBaseFragment;
import com.lorvelia.tubroker.ui.base.TBaseModel;
import com.lorvelia.tubroker.ui.base.TBasePresenter;
import com.lorvelia.tubroker.ui.base.TBaseView;

public class TStoreFragment extends TRxBaseFragment {

  /**
   * The one address that the first load, pull-to-refresh and the reload button all request.
   */
  private static final String STORE_URL = "https://m.store.example/application_admission/index.html";
  @BindView(R.id.web_view) WebView mWebView;
  @BindView(R.id.store_ptr) SwipeRefreshLayout mRefreshLayout;

  @Override
  protected int getLayoutId() {
    return R.layout.app_fragment_store;
  }

  @Override
  protected int getChildTitleBar() {
    return R.layout.app_fragment_store_title;
  }

  @Override protected TBaseModel getModel() {
    return null;
  }

  @Override protected TBasePresenter getPresenter() {
    return null;
  }

  @Override protected TBaseView getViewImpl() {
    return this;
  }

  /**
   * The loading view shown in onInitView stays up until the client reports that the page finished
   * or failed.
   */
  @Override
  protected void lazyFetchData() {
    mWebView.loadUrl(STORE_URL);
  }

  /**
   * Shows the loading view before any page is requested, so there is no blank screen until the
   * first load finishes. The refresh listener only reloads the page; MyWebViewClient turns the
   * spinner off.
   */
  @Override
  protected void onInitView() {
    mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.app_item_fragment_discover_store_info_store_ticket_tv));
    initTitleBar(true, "店铺");
    showLoadingView();
    WebSettings webSettings = mWebView.getSettings();
    webSettings.setJavaScriptEnabled(true);// 支持javascript
    webSettings.setAppCacheEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    // Without this client no view switch would happen, and the loading view would stay up.
    mWebView.setWebViewClient(new MyWebViewClient());
    mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        mWebView.loadUrl(STORE_URL);
      }
    });
  }

  /**
   * Shows the loading view again so the next onPageFinished or onReceivedError has a view to
   * replace.
   */
  @Override protected void onReloadViewClicked() {
    super.onReloadViewClicked();
    showLoadingView();
    mWebView.loadUrl(STORE_URL);
  }

  @Override
  public void onDetach() {
    // Destroys the WebView before the base class detaches, so the page stops loading and frees its
    // resources while the fragment still holds the reference.
    mWebView.destroy();
    super.onDetach();
  }

  public class MyWebViewClient extends WebViewClient {
    /** Set by onReceivedError: the engine still calls onPageFinished after an error. */
    private boolean loadFailed;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // Cleared each time a load starts, so a failure on an earlier load does not hide the content
      // of a later successful load.
      loadFailed = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      // 网页加载完成; a failed load keeps the error view
      if (!loadFailed) {
        showContentsView();
      }
      // Runs on success and failure alike, so a pull-to-refresh always ends once a page has
      // finished.
      mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Cancelling refuses the page with the bad certificate. Only the spinner is stopped here; no
      // view switch is made.
      handler.cancel();// 拒绝无效证书
      mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
      super.onReceivedError(webView, errorCode, description, failingUrl);
      // Set before onPageFinished runs for the same load, so that call leaves the error view in
      // place.
      loadFailed = true;
      showLoadErrorView();
      mRefreshLayout.setRefreshing(false);
    }
  }

}
