/*
 * A full-size overlay that switches between a centred loading spinner and a tip made of an icon
 * above a text. It records its current state in its view tag as TAG_INIT, TAG_INIT_LOAD, TAG_LOAD
 * or TAG_TIP. Each show method first cancels a running hide fade, then does nothing if it is
 * already in the requested state. Otherwise it removes all children, sets the background, adds the
 * lazily built child and becomes visible. hideLoadingView fades alpha out over 250 ms, and the end
 * of the fade hides the view and resets alpha and tag. Because the view is clickable, it takes
 * touches meant for the content beneath it.
 */
package com.lorvelia.sdk.base.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * <p/>
 * Page State View
 */
public class TCommonUiActionLayout extends RelativeLayout {

    /**
     * Initialization
     */
    private static final int TAG_INIT = 0;

    /**
     * Open the page for the first time loading, the background color of different pages.
     */
    private static final int TAG_INIT_LOAD = 2;

    /**
     * Load for a second time or more.
     */
    private static final int TAG_LOAD = 3;

    /**
     * Error message prompt
     */
    private static final int TAG_TIP = 4;

    /**
     * Used to create the child views.
     */
    private Context mContext;


    /**
     * One spinner serves both loading states; it is created on first use.
     */
    private ProgressBar mLoadingView;

    private ImageView mTipImg;

    private LinearLayout mTipLayout;
    private TextView mTipTv;

    /**
     * True between the start and the end of a fade, so hideLoadingView does not start a second
     * fade.
     */
    private boolean isAnimationIng;

    /**
     * The last fade that was started, kept so the show methods can cancel it.
     */
    private ObjectAnimator mHideAnimator;

    public TCommonUiActionLayout(Context context) {
        this(context, null);
    }

    public TCommonUiActionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCommonUiActionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Clickable, so taps on the overlay do not reach the page below. The tag starts as TAG_INIT
     * because every show and hide method unboxes getTag() to an int, which needs a non-null tag.
     */
    private void init(Context context) {
        this.mContext = context;
        setClickable(true);
        setTag(TAG_INIT);
    }

    private void initLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = new ProgressBar(mContext);
            // The same dimension resource sets both width and height.
            int diameter = (int) getResources().getDimension(R.dimen.base_ui_loading_size);
            LayoutParams params = new LayoutParams(diameter, diameter);
            params.addRule(CENTER_IN_PARENT);
            mLoadingView.setLayoutParams(params);
        }
    }

    /**
     * Each child is built at most once, and later calls reuse it. The image is added to the
     * vertical layout before the text, so the icon sits above the message.
     */
    private void initTipView() {
        if (mTipTv == null) {
            mTipTv = new TextView(mContext);
            mTipTv.setId(R.id.id_base_ui_tip_txt);
            mTipTv.setTextColor(getResources().getColor(R.color.base_ui_tip_txt));
            mTipTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                    R.dimen.base_ui_tip_txt_size));
            LinearLayout.LayoutParams tipTvParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tipTvParams.gravity = Gravity.CENTER;
            tipTvParams.topMargin = (int) getResources().getDimension(
                    R.dimen.base_ui_tip_icon_margin_bottom);
            mTipTv.setLayoutParams(tipTvParams);
            mTipTv.setGravity(Gravity.CENTER);
        }

        if (mTipImg == null) {
            mTipImg = new ImageView(mContext);
            LinearLayout.LayoutParams tipImgParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tipImgParams.gravity = Gravity.CENTER;
            mTipImg.setLayoutParams(tipImgParams);
        }

        if (mTipLayout == null) {
            mTipLayout = new LinearLayout(mContext);
            LayoutParams tipLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // The tip group is centred horizontally but placed from the top by a margin, not
            // centred vertically.
            tipLayoutParams.addRule(CENTER_HORIZONTAL);
            tipLayoutParams.topMargin = (int) getResources().getDimension(
                    R.dimen.base_ui_tip_icon_margin_top);
            mTipLayout.setOrientation(LinearLayout.VERTICAL);

            mTipLayout.setLayoutParams(tipLayoutParams);

            mTipLayout.addView(mTipImg);
            mTipLayout.addView(mTipTv);
        }
    }

    /**
     * Show loading the first time
     */
    public void showInitLoadingView() {
        // A fade still running from hideLoadingView is ended first, so its end does not hide
        // the view shown here.
        if (mHideAnimator != null) {
            mHideAnimator.cancel();
        }
        initLoadingView();
        // Switching, for example, from TAG_TIP removes the tip layout, adds the spinner and sets
        // TAG_INIT_LOAD. removeAllViews must come first: when switching from TAG_LOAD the spinner
        // is still a child here, and adding it again would fail because a view can have only one
        // parent.
        if (TAG_INIT_LOAD != ((int) getTag())) {
            removeAllViews();
            // A background colour covers the page during the first load. The transparent
            // background in showLoadingView leaves the page visible instead.
            setBackgroundColor(getResources().getColor(R.color.base_ui_action_view_bg));
            addView(mLoadingView);
            setVisibility(VISIBLE);
            setTag(TAG_INIT_LOAD);
        }
    }

    /**
     * Load for a second time or more.
     */
    public void showLoadingView() {
        // Ends a running fade first, as in showInitLoadingView.
        if (mHideAnimator != null) {
            mHideAnimator.cancel();
        }
        initLoadingView();
        if (TAG_LOAD != ((int) getTag())) {
            removeAllViews();
            // The page stays visible under the spinner but still cannot be touched.
            setBackgroundColor(Color.TRANSPARENT);
            addView(mLoadingView);
            setVisibility(VISIBLE);
            setTag(TAG_LOAD);
        }
    }

    /**
     * Hide loading view
     */
    public void hideLoadingView() {
        // Acts only in one of the two loading states; in the tip or init state nothing changes.
        if (TAG_LOAD == ((int) getTag()) || TAG_INIT_LOAD == ((int) getTag())) {
            // Skipped when the view is already gone or a fade is already running.
            if (getVisibility() != GONE && !isAnimationIng) {
                ObjectAnimator animator = ObjectAnimator
                        .ofFloat(TCommonUiActionLayout.this, "alpha", 1f, 0f);
                mHideAnimator = animator;
                animator.setDuration(250);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Alpha goes back to 1 so the next show is opaque, and the tag goes back
                        // to TAG_INIT so the next show call is not skipped. A show during the fade
                        // cancels it first, which ends it here before that show adds its view.
                        setVisibility(GONE);
                        setAlpha(1);
                        setTag(TAG_INIT);
                        isAnimationIng = false;
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        isAnimationIng = true;
                    }
                });
                animator.start();
            }
        }

    }

    public void showTipView(String tipStr, Bitmap icon) {
        // Ends a running fade first, as in showInitLoadingView.
        if (mHideAnimator != null) {
            mHideAnimator.cancel();
        }
        initTipView();
        // A second call while a tip is already showing keeps the first text and icon, because the
        // tag check skips the update.
        if (TAG_TIP != ((int) getTag())) {
            removeAllViews();
            setBackgroundColor(getResources().getColor(R.color.base_ui_action_view_bg));
            mTipTv.setText(tipStr);
            // A null icon keeps whatever bitmap the image already had, which is none on the first
            // call.
            if (icon != null) {
                mTipImg.setImageBitmap(icon);
            }
            addView(mTipLayout);
            setVisibility(VISIBLE);
            setTag(TAG_TIP);
        }
    }

    /**
     * Hides at once without a fade, and only when the tip is the current state.
     */
    public void hideTipView() {
        if (TAG_TIP == ((int) getTag())) {
            if (getVisibility() != GONE) {
                setVisibility(GONE);
                setTag(TAG_INIT);
            }
        }
    }
}
