/*
 * Attaches a navigation bar and a page-state overlay to an Activity's android.R.id.content frame.
 * The constructor finds that frame and, when asked, adds the bar on top and moves the existing
 * content down by the bar height. The overlay (TCommonUiActionLayout) is created on the first show
 * call and positioned either below the bar or inside the float margins. The show and hide methods
 * then switch it between the loading and tip states. Back-button clicks from the bar and taps on
 * the tip overlay are both forwarded to one OnUiHelperListener.
 */
package com.lorvelia.sdk.base.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * <p/>
 * Set the title bar header file, the state of the whole page.
 *
 */

public class TBaseUiHelper implements TCommonUiNavigationBar.OnNavigationBarClickListener {

    /**
     * Set by the constructor and cleared by finish or recycler; the margin setters do nothing once
     * it is null.
     */
    private Activity mActivity;

    /**
     * The activity's content frame. The bar and the overlay are added after its existing children,
     * so they draw on top of the page.
     */
    private FrameLayout mContentRootView;

    /**
     * Null when the helper is built with isShowBar false, which is why several methods check it.
     */
    private TCommonUiNavigationBar mBarLayout;

    /**
     * Created by the first show call and reused for every call after that.
     */
    private TCommonUiActionLayout mActionLayout;

    private OnUiHelperListener mOnUiHelperListener;

    //Float margin
    private int mFloatMarginTop = 0;
    /**
     * Both float margins are in px. They are read only when the overlay is created, and only when
     * there is no bar, so they must be set before the first show call.
     */
    private int mFloatMarginBottom = 0;

    /**
     * Must run after setContentView, because initBarLayout reads the first child of the content
     * frame in order to move it down.
     */
    public TBaseUiHelper(Activity activity, boolean isShowBar) {
        this.mActivity = activity;
        initContentRootView();
        if (isShowBar) {
            initBarLayout();
        }
    }

    private void initContentRootView() {
        mContentRootView = (FrameLayout) mActivity.findViewById(android.R.id.content);
    }

    /**
     * getSize reads a dimension resource. That one value is used as both the bar height and the
     * content's top margin, so the two always match.
     */
    private void initBarLayout() {
        mBarLayout = new TCommonUiNavigationBar(mActivity);
        int size = mBarLayout.getSize();
        // The height is the fixed bar height dimension.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, size);
        mBarLayout.setLayoutParams(params);

        // The activity's title, for example its manifest label, becomes the initial bar title when
        // it is not empty.
        CharSequence title = mActivity.getTitle();
        if (!TextUtils.isEmpty(title)) {
            mBarLayout.setTitle(title);
        }

        // The first child is the layout from setContentView. The bar is added only when that child
        // exists, although the click listener below is registered either way. The cast holds
        // because children of a FrameLayout carry FrameLayout.LayoutParams.
        ViewGroup content = (ViewGroup) mContentRootView.getChildAt(0);
        if (content != null) {
            FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) content
                    .getLayoutParams();

            // Changes the content's params in place so the page starts below the bar. The bar is
            // added afterwards, on top of the content.
            contentLayoutParams.topMargin = size;

            if (mContentRootView != null) {
                mContentRootView.addView(mBarLayout);
            }
        }

        mBarLayout.setOnUiBarClickListener(this);
    }

    /**
     * Only the first call builds and positions the overlay. Later calls do nothing, so margin
     * changes made afterwards are not applied.
     */
    private void initActionLayout() {
        if (mActionLayout == null) {
            mActionLayout = new TCommonUiActionLayout(mActivity);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // With a bar, the overlay starts below it so the bar stays visible and clickable, and
            // the float margins are ignored. Without a bar, for example, setFloatMarginTop(48) on
            // a screen with density 2.0 gives a top margin of 96 px.
            if (mBarLayout != null) {
                params.topMargin = mBarLayout.getSize();
            } else {
                if (mFloatMarginTop > 0) {
                    params.topMargin = mFloatMarginTop;
                }
                if (mFloatMarginBottom > 0) {
                    params.bottomMargin = mFloatMarginBottom;
                }
            }
            mActionLayout.setLayoutParams(params);


            if (mContentRootView != null) {
                mContentRootView.addView(mActionLayout);
            }

        }
    }

    /**
     * Set float margin top
     *
     * @param dp dip
     */
    public void setFloatMarginTop(float dp) {
        setFloatMarginTop(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    /**
     * Set float margin top
     *
     * @param value : px、dp、sp、pt、in、mm
     * @param dp    value
     */
    public void setFloatMarginTop(int value, float dp) {
        // value is a TypedValue unit constant such as COMPLEX_UNIT_PX, and dp is the amount in
        // that unit. The result is truncated to an int.
        if (mActivity != null) {
            mFloatMarginTop = (int) TypedValue.applyDimension(value, dp,
                    mActivity.getResources().getDisplayMetrics());
        }
    }

    /**
     * Set float margin bottom
     *
     * @param dp dip
     */
    public void setFloatMarginBottom(float dp) {
        setFloatMarginBottom(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    /**
     * Set float margin bottom
     *
     * @param value : px、dp、sp、pt、in、mm
     * @param dp    value
     */
    public void setFloatMarginBottom(int value, float dp) {
        if (mActivity != null) {
            mFloatMarginBottom = (int) TypedValue.applyDimension(value, dp,
                    mActivity.getResources().getDisplayMetrics());
        }
    }

    /**
     * Null or empty titles are ignored and the previous title stays. Nothing happens when there is
     * no bar.
     */
    public void setTitle(CharSequence title) {
        if (mBarLayout != null) {
            if (!TextUtils.isEmpty(title)) {
                mBarLayout.setTitle(title);
            }
        }
    }

    public TCommonUiNavigationBar getBaseUiBar() {
        return mBarLayout;
    }

    @Override
    public void onNavigationClick() {
        if (mOnUiHelperListener != null) {
            mOnUiHelperListener.onNavigationClick();
        }
    }

    /**
     * The click listener is cleared so a tap during loading does not trigger a reload. The overlay
     * stays clickable from its own setup, so it still absorbs touches meant for the page
     * underneath.
     */
    public void showInitLoadingView() {
        initActionLayout();
        mActionLayout.showInitLoadingView();
        mActionLayout.setOnClickListener(null);
    }

    public void showLoadingView() {
        initActionLayout();
        mActionLayout.showLoadingView();
        mActionLayout.setOnClickListener(null);
    }

    /**
     * If the overlay was never created, there is nothing to hide.
     */
    public void hideLoadingView() {
        if (mActionLayout != null) {
            mActionLayout.hideLoadingView();
        }
    }

    /**
     * A tap anywhere on the tip overlay calls onReloadViewClick. The listener field is read at
     * click time, so a listener set later still receives the tap.
     */
    public void showTipView(String tipStr, Bitmap icon) {
        initActionLayout();
        mActionLayout.showTipView(tipStr, icon);
        mActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnUiHelperListener != null) {
                    mOnUiHelperListener.onReloadViewClick();
                }
            }
        });
    }

    public void hideTipView() {
        if (mActionLayout != null) {
            mActionLayout.hideTipView();
        }
    }

    public void setOnUiHelperListener(OnUiHelperListener mOnUiHelperListener) {
        this.mOnUiHelperListener = mOnUiHelperListener;
    }

    /**
     * Does exactly the same as finish.
     */
    @Deprecated
    public void recycler() {
        mBarLayout = null;
        mActionLayout = null;
        mOnUiHelperListener = null;
        mContentRootView = null;
        mActivity = null;
    }

    /**
     * Drops this helper's references to the activity, the views and the listener. The bar and the
     * overlay themselves stay in the view tree.
     */
    public void finish() {
        mBarLayout = null;
        mActionLayout = null;
        mOnUiHelperListener = null;
        mContentRootView = null;
        mActivity = null;
    }

    /**
     * onNavigationClick comes from the bar's back area; onReloadViewClick comes from a tap on the
     * tip overlay.
     */
    public interface OnUiHelperListener {

        public void onNavigationClick();

        public void onReloadViewClick();
    }
}
