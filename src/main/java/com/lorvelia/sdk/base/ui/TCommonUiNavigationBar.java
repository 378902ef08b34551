/*
 * A RelativeLayout title bar assembled once in its constructor from the shared TBaseUiConfig
 * settings. It consists of a background colour, a square clickable back area on the left, a title,
 * and an optional 1 px line along the bottom. A config value of 0 or null falls back to a colour,
 * dimension or drawable resource. Clicks in the back area go to one OnNavigationBarClickListener,
 * and addMenu adds extra views, by default at the right edge. On API 21 and above, the back area
 * gets a ripple coloured as a darker, translucent version of the bar colour. Config changes made
 * after construction do not affect a bar that already exists.
 */
package com.lorvelia.sdk.base.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * <p/>
 * TCommonUiNavigationBar
 *
 */

public class TCommonUiNavigationBar extends RelativeLayout {

    private OnNavigationBarClickListener mListener;

    private TextView mTitleView;

    /**
     * The singleton config. build() creates a default Builder if none exists yet, so an
     * unconfigured app still gets defaults.
     */
    private TBaseUiConfig mConfig;

    private static final int COLOR_ALPHA = 0x99; // Ripple color transparency of 153 (60%)
    private static final int COLOR_OFFSET = 0x33; // Amount of 51 subtracted from each channel for the ripple color

    private int mHeight;

    public TCommonUiNavigationBar(Context context) {
        this(context, null);
    }

    public TCommonUiNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are added in order: back area, title, shadow line, so later ones draw above earlier
     * ones. The title's left margin equals the back area's width, which keeps a non-centred title
     * to the right of it.
     */
    public TCommonUiNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mConfig = TBaseUiConfig.getInstance();

        init();
        initBackUpLayout(context);
        initTitle(context);
        initShadowLine(context);
    }

    /**
     * A null view is ignored. Params that are passed in are used as given. The default params
     * centre the view vertically at the right edge, with a margin taken from a resource.
     */
    public void addMenu(View view, LayoutParams params) {
        if (view != null) {
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.addRule(CENTER_VERTICAL);
                params.addRule(ALIGN_PARENT_RIGHT);
                params.rightMargin = (int) getResources().getDimension(
                        R.dimen.base_ui_bar_menu_margin_right);
            }

            addView(view, params);
        }
    }

    private void init() {
        setClickable(true);
        // A bar colour of 0 means the colour resource is used.
        setBackgroundColor(mConfig.build().getBarColor() == 0 ? getResources().getColor(R.color.base_ui_bar_bg)
                : mConfig.build().getBarColor());
    }

    private void initBackUpLayout(Context context) {
        RelativeLayout backUpLayout = new RelativeLayout(context);

        backUpLayout.setClickable(true);

        int width;
        int height;
        ImageView navigation = new ImageView(context);

        // A width of 0 selects built-in sizes: 11 x 19 dp for the arrow and 12 x 12 dp for any
        // other type. Both are converted by TBaseUiUtli.dp2px.
        if (mConfig.build().getNavigationIconWidth() == 0) {
            if (mConfig.build().getNavigationIconType() == TBaseUiConfig.Builder.ARROW) {
                width = TBaseUiUtli.dp2px(context, 11f);
                height = TBaseUiUtli.dp2px(context, 19f);
            } else {
                width = TBaseUiUtli.dp2px(context, 12f);
                height = TBaseUiUtli.dp2px(context, 12f);
            }
        } else {
            // Custom sizes are treated as dp. The height is used only when the width is non-zero.
            width = TBaseUiUtli.dp2px(context, mConfig.build().getNavigationIconWidth());
            height = TBaseUiUtli.dp2px(context, mConfig.build().getNavigationIconHeight());
        }

        RelativeLayout.LayoutParams navigationParams = new RelativeLayout.LayoutParams(width, height);
        navigationParams.addRule(CENTER_IN_PARENT);

        // RippleDrawable exists only from API 21. Both branches set the icon; only the ripple
        // background depends on the version.
        if (Build.VERSION.SDK_INT >= 21) {

            setIconBackgroundResource(navigation);

            // The mask is null, so the ripple is clipped to this oval in the bar colour and shows
            // as a circle on the bar.
            GradientDrawable gradientDrawable = new GradientDrawable();

            int color = mConfig.build().getBarColor() == 0 ? getResources().getColor(R.color.base_ui_bar_bg)
                    : mConfig.build().getBarColor();
            gradientDrawable.setColor(color);
            gradientDrawable.setShape(GradientDrawable.OVAL);

            backUpLayout.setBackground(new RippleDrawable(ColorStateList.valueOf(getRippleColor(color)),
                    gradientDrawable, null));
        } else {
            setIconBackgroundResource(navigation);
        }

        backUpLayout.addView(navigation, navigationParams);

        // The back area is a square whose side comes from a dimension resource; the icon is
        // centred inside it.
        int wh = (int) getResources().getDimension(R.dimen.base_ui_bar_navigation_layout_size);
        LayoutParams params = new LayoutParams(wh, wh);
        params.addRule(CENTER_VERTICAL);
        addView(backUpLayout, params);

        // mListener is read at click time, so a listener set after construction still gets the
        // clicks.
        backUpLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onNavigationClick();
                }
            }
        });
    }

    /**
     * The icon is set as the ImageView background, so it stretches to the width and height chosen
     * above. A resID of 0 picks the built-in arrow or close drawable according to the icon type.
     */
    private void setIconBackgroundResource(ImageView navigation) {
        if (mConfig.build().getNavigationIconResID() == 0) {
            if (TBaseUiConfig.Builder.ARROW == mConfig.build().getNavigationIconType()) {
                navigation.setBackgroundResource(R.drawable.base_ui_bar_back_up_arrow);
            } else {
                navigation.setBackgroundResource(R.drawable.base_ui_bar_back_up_close);
            }
        } else {
            navigation.setBackgroundResource(mConfig.build().getNavigationIconResID());
        }
    }


    /**
     * Reads the dimension resource on each call instead of the measured height. TBaseUiHelper uses
     * this value for both the bar height and the content's top margin.
     */
    public int getSize() {
        return (int) getResources().getDimension(R.dimen.base_ui_bar_height);
    }

    private void initTitle(Context context) {
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        // A centred title ignores the back area. A left-aligned title gets a left margin equal to
        // the back area's width.
        if (mConfig.build().isTitleCenter()) {
            titleParams.addRule(CENTER_IN_PARENT);
        } else {
            titleParams.addRule(CENTER_VERTICAL);
            titleParams.leftMargin = (int) getResources().getDimension(R.dimen.base_ui_bar_navigation_layout_size);
        }

        if (mConfig.build().getTitleView() == null) {
            mTitleView = new TextView(context);
            int color = mConfig.build().getTitleColor() == 0 ? getResources().getColor(R.color.base_ui_bar_title)
                    : mConfig.build().getTitleColor();
            mTitleView.setTextColor(color);
            // A size above 0 is applied in dp. Otherwise the dimension resource, already in px, is
            // used.
            if (mConfig.build().getTitleSize() > 0) {
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mConfig.build().getTitleSize());
            } else {
                mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                        R.dimen.base_ui_bar_title_font_size));
            }

            if (mConfig.build().getTypeface() != null) {
                mTitleView.setTypeface(mConfig.build().getTypeface());
            }

            addView(mTitleView, titleParams);
        } else {
            // With a custom title view, mTitleView stays null, so setTitle does nothing and
            // getTitleView returns null. The config holds one view for every bar, so it is taken
            // from the bar that had it before; a view can have only one parent.
            View titleView = mConfig.build().getTitleView();
            if (titleView.getParent() instanceof ViewGroup) {
                ((ViewGroup) titleView.getParent()).removeView(titleView);
            }
            addView(titleView, titleParams);
        }
    }

    private void initShadowLine(Context context) {
        if (mConfig.build().isShadowLine()) {
            View shadowV = new View(context);
            shadowV.setBackgroundColor(getResources().getColor(R.color.base_ui_bar_shadow_line));
            // Under WRAP_CONTENT a plain View takes the full available width, so the 1 px line
            // spans the whole bar along its bottom edge.
            LayoutParams shadowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 1);
            shadowParams.addRule(ALIGN_PARENT_BOTTOM);
            shadowV.setLayoutParams(shadowParams);
            addView(shadowV);
        }
    }

    /**
     * Null or empty titles are ignored. When a custom title view is used, mTitleView is null and
     * this call does nothing.
     */
    public void setTitle(CharSequence title) {
        if (mTitleView != null && !TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }
    }


    public TextView getTitleView() {
        return mTitleView;
    }

    public void setOnUiBarClickListener(OnNavigationBarClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Calculate the color of the ripple based on the background color: each channel is reduced
     * by COLOR_OFFSET (not below 0) and the alpha is set to COLOR_ALPHA.
     *
     * @param color color of bar
     * @return Ripple color
     */
    private int getRippleColor(int color) {

        // Extracts the 8-bit channels; the input's alpha is discarded. For example, bar colour
        // 0xFF3F51B5 gives red 0x3F - 0x33 = 0x0C, green 0x51 - 0x33 = 0x1E and blue 0xB5 - 0x33 =
        // 0x82.
        int red = ((color & 0xff0000) >> 16) - COLOR_OFFSET;
        int green = ((color & 0xff00) >> 8) - COLOR_OFFSET;
        int blue = (color & 0xff) - COLOR_OFFSET;

        // Channels below 0x33 clamp to 0. The example therefore returns 0x990C1E82.
        red = red <= 0 ? 0 : red;
        green = green <= 0 ? 0 : green;
        blue = blue <= 0 ? 0 : blue;

        return Color.argb(COLOR_ALPHA, red, green, blue);
    }

    public interface OnNavigationBarClickListener {

        public void onNavigationClick();
    }
}
