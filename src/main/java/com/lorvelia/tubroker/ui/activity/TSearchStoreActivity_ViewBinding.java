/*
 * Binds TSearchStoreActivity's header, both lists, the placeholders, the search field and the
 * cancel button into its fields, and routes cancel taps to cancelSearchStore through a debouncing
 * click listener. unbind nulls those fields, detaches the listener through the kept cancelView,
 * and throws if it is run a second time.
 */
package com.lorvelia.tubroker.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvelia.tubroker.R;

public class TSearchStoreActivity_ViewBinding implements Unbinder {
  private TSearchStoreActivity target;

  private View cancelView;

  @UiThread
  public TSearchStoreActivity_ViewBinding(TSearchStoreActivity target) {
    // With no explicit root, the views are searched under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TSearchStoreActivity_ViewBinding(final TSearchStoreActivity target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredView(source, R.id.discover_activity_search_store_header, "field 'header'");
    target.recyclerView_store_list = Utils.findRequiredViewAsType(source, R.id.discover_activity_search_store_recyclerview, "field 'recyclerView_store_list'", RecyclerView.class);
    target.recyclerView_search_history = Utils.findRequiredViewAsType(source, R.id.discover_activity_search_store_history_recyclerview, "field 'recyclerView_search_history'", RecyclerView.class);
    target.search_history_empty = Utils.findRequiredView(source, R.id.discover_activity_search_store_history_empty, "field 'search_history_empty'");
    target.et_store_name = Utils.findRequiredViewAsType(source, R.id.discover_header_activity_search_store_et, "field 'et_store_name'", EditText.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this view.
    view = Utils.findRequiredView(source, R.id.discover_header_activity_search_store_cancel, "field 'cancel' and method 'cancelSearchStore'");
    target.cancel = view;
    // cancelView is kept only so that unbind can remove the click listener.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelSearchStore();
      }
    });
    target.empty_view = Utils.findRequiredView(source, R.id.discover_activity_search_store_empty_view, "field 'empty_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TSearchStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.recyclerView_store_list = null;
    target.recyclerView_search_history = null;
    target.search_history_empty = null;
    target.et_store_name = null;
    target.cancel = null;
    target.empty_view = null;

    // Detaching the listener stops later taps from calling cancelSearchStore on an activity whose
    // bindings are cleared.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
