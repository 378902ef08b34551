/*
 * Connects a TMeFragment to its inflated layout. The constructor looks up each view by id in
 * source, writes six of them into the fragment's fields, and gives eight of them click listeners
 * that call the fragment's handler methods. Views that carry listeners are kept in fields of this
 * class so unbind can detach them. unbind may run only once, and afterwards the fragment's view
 * fields are null again.
 */
package com.lorvelia.tubroker.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvelia.tubroker.R;

public class TMeFragment_ViewBinding implements Unbinder {
  /**
   * This reference is held until unbind, which sets it to null to mark the bindings as cleared.
   */
  private TMeFragment target;

  /**
   * There is one field per clickable view, kept only so unbind can remove its listener.
   */
  private View userIconView;
  private View logoutView;
  private View loginWrapperView;
  private View aboutWrapperView;
  private View userGuideView;
  private View promoteStoresView;
  private View collectionSubscribeView;
  private View feedbackView;

  @UiThread
  public TMeFragment_ViewBinding(final TMeFragment target, View source) {
    this.target = target;

    // If the id is absent from source, findRequiredView throws an exception whose message includes
    // the description string, so a layout that lacks any of these ids cannot bind. castView then
    // checks that the view is an ImageView.
    View view;
    view = Utils.findRequiredView(source, R.id.app_fragment_me_icon, "field 'iv_user_icon' and method 'onUserIconClicked'");
    target.iv_user_icon = Utils.castView(view, R.id.app_fragment_me_icon, "field 'iv_user_icon'", ImageView.class);
    userIconView = view;
    // The debouncing listener calls doClick, which forwards to the fragment. Because target is the
    // final constructor parameter, each listener keeps a reference to the fragment until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserIconClicked();
      }
    });
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.app_fragment_me_login, "field 'tv_login'", TextView.class);
    target.tv_user_id = Utils.findRequiredViewAsType(source, R.id.app_fragment_me_user_id, "field 'tv_user_id'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.app_fragment_me_nickname, "field 'tv_nickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.app_fragment_me_logout, "field 'tv_logout' and method 'onLogoutClicked'");
    target.tv_logout = Utils.castView(view, R.id.app_fragment_me_logout, "field 'tv_logout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClicked();
      }
    });
    target.user_info_wrapper = Utils.findRequiredView(source, R.id.app_fragment_me_user_info_wrapper, "field 'user_info_wrapper'");
    // The login wrapper, about, guide, store, subscription and feedback views are only click
    // targets; the fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.app_fragment_me_login_wrapper, "method 'onLoginClicked'");
    loginWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_fragment_me_about_wrapper, "method 'onAboutClicked'");
    aboutWrapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_fragment_me_user_guide, "method 'onUserGuideClicked'");
    userGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserGuideClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_fragment_me_promote_stores, "method 'showPromoteStores'");
    promoteStoresView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPromoteStores();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_fragment_me_collection_subscribe, "method 'showCollectionSubscribeStores'");
    collectionSubscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showCollectionSubscribeStores();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_fragment_me_feedback, "method 'feedBack'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TMeFragment target = this.target;
    // A second unbind throws instead of running again, because this.target is set to null on the
    // next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_icon = null;
    target.tv_login = null;
    target.tv_user_id = null;
    target.tv_nickname = null;
    target.tv_logout = null;
    target.user_info_wrapper = null;

    // Removing each listener drops its reference to the fragment, so the views no longer call into
    // it.
    userIconView.setOnClickListener(null);
    userIconView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    loginWrapperView.setOnClickListener(null);
    loginWrapperView = null;
    aboutWrapperView.setOnClickListener(null);
    aboutWrapperView = null;
    userGuideView.setOnClickListener(null);
    userGuideView = null;
    promoteStoresView.setOnClickListener(null);
    promoteStoresView = null;
    collectionSubscribeView.setOnClickListener(null);
    collectionSubscribeView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
  }
}
