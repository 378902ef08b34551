/*
 * Fills the fragment's WebView and SwipeRefreshLayout fields from the inflated layout by id, and
 * clears both on unbind. Both views are required, and unbind works only once.
 */
package com.lorvelia.tubroker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.lorvelia.tubroker.R;

public class TStoreFragment_ViewBinding implements Unbinder {
  private TStoreFragment target;

  @UiThread
  public TStoreFragment_ViewBinding(TStoreFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view with this id is missing or has another type, so a
    // changed layout fails here and not later on a null field.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.store_ptr, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TStoreFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mRefreshLayout = null;
  }
}
