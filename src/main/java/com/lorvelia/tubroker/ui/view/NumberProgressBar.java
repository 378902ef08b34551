/*
 * Horizontal progress bar drawn in one pass: a reached segment, the percentage text, then an
 * unreached segment. One shared Paint has its colour switched before each part. The setters
 * invalidate so onDraw repaints. The text size is 10sp and the bar is 2dp thick.
 */
package com.lorvelia.tubroker.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比数字的水平进度条：已完成部分、百分比文字、未完成部分
 */
public class NumberProgressBar extends View {

    private int mMax = 100;
    private int mProgress;
    private int mReachedBarColor = Color.rgb(66, 145, 241);
    private int mUnreachedBarColor = Color.rgb(204, 204, 204);
    private int mTextColor = Color.rgb(66, 145, 241);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        // A non-positive max is ignored, so max stays at least 1 and the divisions in onDraw never
        // divide by zero.
        if (max > 0) {
            mMax = max;
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Progress is clamped to the current max: with max 100, 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgressTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    public void setReachedBarColor(int color) {
        mReachedBarColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the larger of the text line height and 2dp, plus the vertical padding.
        int height = (int) (Math.max(mPaint.descent() - mPaint.ascent(), 2 * mDensity) + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The percentage uses integer maths: progress 33 of max 200 gives 16%.
        String text = mProgress * 100 / mMax + "%";
        float textWidth = mPaint.measureText(text);
        float gap = 3 * mDensity;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float barHalf = mDensity;
        // Only the width left after the text and its two gaps is scaled by progress, so the text
        // moves with the bar end. At 50% on a 300px track with 40px text and 6px gaps, reachedEnd
        // is left + 124.
        float reachedEnd = left + (right - left - textWidth - 2 * gap) * mProgress / mMax;
        if (reachedEnd > left) {
            mPaint.setColor(mReachedBarColor);
            canvas.drawRect(left, centerY - barHalf, reachedEnd, centerY + barHalf, mPaint);
        }
        mPaint.setColor(mTextColor);
        // Shifting the baseline by half of descent plus ascent centres the text vertically on
        // centerY.
        canvas.drawText(text, reachedEnd + gap, centerY - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
        float unreachedStart = reachedEnd + textWidth + 2 * gap;
        if (unreachedStart < right) {
            mPaint.setColor(mUnreachedBarColor);
            canvas.drawRect(unreachedStart, centerY - barHalf, right, centerY + barHalf, mPaint);
        }
    }
}
