/*
 * Keeps one process-wide set of title-bar settings: the shadow line, title placement, size,
 * colour, a custom title view, the typeface, and the back-button icon and its size. getInstance
 * lazily creates the singleton, and build() lazily creates a single Builder that it returns on
 * every call, so setters chained on it change what every later reader sees. TCommonUiNavigationBar
 * reads these values only while it is being constructed, so settings must be made before a bar is
 * created. cleanData resets the Builder to defaults and drops it, so the next build() creates a
 * new one.
 */
package com.lorvelia.sdk.base.ui;

import android.graphics.Typeface;
import android.support.annotation.DrawableRes;
import android.view.View;

/**
 * <p/>
 * Configure file
 *
 */

public class TBaseUiConfig {

    /**
     * Created lazily by getInstance; Builder.aciton also returns it.
     */
    private static TBaseUiConfig sInstance = null;

    /**
     * The shared settings object; it is null until the first build() and again after cleanData.
     */
    private Builder mBuilder = null;

    /**
     * The outer check avoids taking the lock once the instance exists. The inner check, made under
     * the class lock, stops two threads that both saw null from each creating an instance.
     */
    public static TBaseUiConfig getInstance() {
        if (sInstance == null) {
            synchronized (TBaseUiConfig.class) {
                if (sInstance == null) {
                    sInstance = new TBaseUiConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * Uses the same double-checked pattern and the same class lock as getInstance. Every call
     * returns the same Builder until cleanData runs.
     */
    public Builder build() {
        if (mBuilder == null) {
            synchronized (TBaseUiConfig.class) {
                if (mBuilder == null) {
                    mBuilder = new Builder();
                }
            }
        }
        return mBuilder;
    }

    /**
     * Expects build() to have been called since the last cleanData, because mBuilder is
     * dereferenced directly. After this call, build() constructs a fresh Builder, whose
     * constructor applies the same defaults again.
     */
    public void cleanData() {
        mBuilder.cleanData();
        mBuilder = null;
    }

    /**
     * An inner, non-static class, so each Builder belongs to a TBaseUiConfig instance. The bar
     * treats 0 or null values as "use the resource default", so a colour of 0 cannot be chosen as
     * an actual colour.
     */
    public class Builder {

        /**
         * ARROW is the default type set by initData. The bar treats any value other than ARROW as
         * the close icon, with its own built-in size.
         */
        public static final int ARROW = 1;
        public static final int CLOSE = 2;

        // Whether there is a shadow line under the bar
        private boolean shadowLine;

        // title centered
        private boolean titleCenter;

        // Title size (dp)
        private int titleSize;

        // Title color
        private int titleColor;

        // bar background color
        private int barColor;

        // Title View
        private View titleView;

        // Set the title font
        private Typeface typeface;

        // Recall button icon resource ID
        @DrawableRes
        private int navigationIconResID;

        // Recall button icon width
        private int navigationIconWidth;

        // Recall button icon height
        private int navigationIconHeight;

        // Return button icon type
        private int navigationIconType;

        public int getNavigationIconType() {
            return navigationIconType;
        }

        /**
         * Use built-in callback  button icon, arrows and close.
         *
         * @param type Built-in icon type can only be Builder.Arrow and Builder.Close
         * @return this builder
         */
        public Builder setNavigationIconType(int type) {
            this.navigationIconType = type;
            return this;
        }

        /**
         * Use custom return button icon
         *
         * @param resID               Back Button Resource ID
         * @param navigationIconWidth Back button width
         * @param height              Back button height
         * @return this builder
         */
        public Builder setNavigationIcon(@DrawableRes int resID, int navigationIconWidth, int height) {
            // A resID of 0 makes the bar use its built-in drawable. A width of 0 makes it ignore
            // both width and height and use the built-in icon size. Sizes are treated as dp.
            this.navigationIconResID = resID;
            this.navigationIconWidth = navigationIconWidth;
            this.navigationIconHeight = height;
            return this;
        }

        public Builder setShadowLine(boolean shadowLine) {
            this.shadowLine = shadowLine;
            return this;
        }

        public Builder setTitleCenter(boolean titleCenter) {
            this.titleCenter = titleCenter;
            return this;
        }

        /**
         * The size is in dp. Values of 0 or less make the bar use its dimension resource instead.
         */
        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setBarColor(int barColor) {
            this.barColor = barColor;
            return this;
        }

        /**
         * A non-null view replaces the built-in title TextView in every bar created afterwards.
         * The same view instance is moved from one bar to the next.
         */
        public Builder setTitleView(View titleView) {
            this.titleView = titleView;
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public int getNavigationIconResID() {
            return navigationIconResID;
        }

        public int getNavigationIconWidth() {
            return navigationIconWidth;
        }

        public int getNavigationIconHeight() {
            return navigationIconHeight;
        }

        public boolean isShadowLine() {
            return shadowLine;
        }

        public boolean isTitleCenter() {
            return titleCenter;
        }

        public int getTitleSize() {
            return titleSize;
        }

        public int getTitleColor() {
            return titleColor;
        }

        public int getBarColor() {
            return barColor;
        }

        public View getTitleView() {
            return titleView;
        }

        public Typeface getTypeface() {
            return typeface;
        }

        public Builder() {
            initData();
        }

        /**
         * Returns the singleton rather than the object that owns this Builder; it ends a setter
         * chain.
         */
        public TBaseUiConfig aciton() {
            return sInstance;
        }

        public void cleanData() {
            initData();
        }

        /**
         * Defaults are: shadow line on, title left-aligned, icon type ARROW. Everything else is 0
         * or null, which the bar maps to resource values.
         */
        private void initData() {
            shadowLine = true;
            titleCenter = false;
            titleSize = 0;
            titleColor = 0;
            barColor = 0;
            titleView = null;
            typeface = null;

            navigationIconResID = 0;
            navigationIconWidth = 0;
            navigationIconHeight = 0;

            navigationIconType = Builder.ARROW;
        }
    }
}
