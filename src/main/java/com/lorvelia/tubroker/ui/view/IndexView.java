/*
 * Draws a vertical strip of index letters and turns touches on it into letter callbacks.
 * setLettersAndIndex must supply the letters before the view is drawn or touched, because onDraw
 * and dispatchTouchEvent both split the height into mLetters.length equal slots. Touch handling
 * maps each event's y to a slot and remembers it in chosen. It reports the press, each change of
 * slot while dragging, and the release through the registered listener, and resets chosen to -1 on
 * release or cancel.
 */
package com.lorvelia.tubroker.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.lorvelia.tubroker.R;

/**
 * 侧边栏字母导航
 */
public class IndexView extends View {

    /**
     * Receives the letter events; while it is null, touches are still consumed but chosen is never
     * set by down or move.
     */
    private OnTouchingLetterChangedListener mOnTouchingLetterChangedListener;

    private String[] mLetters;   //需要索引的字母

    private Paint mPaint;  //画笔

    /**
     * Index of the slot last reported, or -1 when no gesture is active; each new slot is compared
     * against it, so a callback fires only when the finger enters a different letter.
     */
    private int chosen = -1;//选中

    private int mTextColor;   //字体颜色
    private float mTextSize;  //字体大小

    public IndexView(Context context) {
        this(context, null);
    }

    public IndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置需要索引的字母
     *
     * @param letters 需要索引的字母
     */
    public void setLettersAndIndex(String[] letters) {
        this.mLetters = letters;
    }

    public IndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.IndexView);

        // Reads the first attribute of the IndexView styleable as the text color, black when it is
        // absent.
        mTextColor = attributes.getColor(0, Color.BLACK);

        // The second attribute is the text size in pixels; the default is 11sp converted with the
        // display metrics.
        mTextSize = attributes.getDimension(1, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 11, getResources()
                        .getDisplayMetrics()));
        // The TypedArray must be recycled once read; both values are already held in fields.
        attributes.recycle();
        init();
    }

    /**
     * 初始化画笔及默认字体颜色、大小
     */
    private void init() {

        // A color of 0 (fully transparent) is treated as unset and replaced with black.
        if (mTextColor == 0) {
            mTextColor = Color.BLACK;
        }

        // Sizes below one pixel fall back to 11sp.
        if (mTextSize < 1) {
            mTextSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 11, getResources()
                            .getDisplayMetrics());
        }

        mPaint = new Paint();
        mPaint.setColor(mTextColor);
        mPaint.setTypeface(Typeface.DEFAULT);
        mPaint.setAntiAlias(true);
        mPaint.setFakeBoldText(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();

        // Integer division: a 530px view with 26 letters gives 20px slots, leaving the bottom 10px
        // empty.
        float singleHeight = height / mLetters.length;
        for (int i = 0; i < mLetters.length; i++) {
            mPaint.setTextSize(mTextSize);
            // Centers each letter horizontally by subtracting half its measured width from the
            // middle of the view.
            float xPos = width / 2 - mPaint.measureText(mLetters[i]) / 2f;
            // The baseline sits at the bottom of slot i: with 20px slots, letter 0 is drawn at
            // y=20 and letter 2 at y=60.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(mLetters[i], xPos, yPos, mPaint);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();// 点击y坐标
        final int oldChoose = chosen;
        final OnTouchingLetterChangedListener listener = mOnTouchingLetterChangedListener;// 监听器
        // Scales y to a slot index: with height 520 and 26 letters, y=130 gives 0.25*26=6.5,
        // truncated to 6. A drag above or below the view gives an index outside 0..length-1, which
        // the range checks below ignore.
        final int c = (int) (y / getHeight() * mLetters.length);// 点击y坐标所占总高度的比例*b数组的长度就等于点击b中的个数
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (oldChoose != c && listener != null) {
                    if (c >= 0 && c < mLetters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterDown(mLetters[c]);
                        }

                        chosen = c;
                        invalidate();

                    }
                }

                break;

            case MotionEvent.ACTION_MOVE:
                if (oldChoose != c && listener != null) {
                    if (c >= 0 && c < mLetters.length) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(mLetters[c]);
                        }

                        chosen = c;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Clearing chosen lets the next press on the same letter fire again.
                chosen = -1;
                if (listener != null) {
                    listener.onTouchingLetterUp();
                }
                invalidate();


                break;
            default:
                break;
        }
        // Consuming every event keeps the whole gesture, including move and up, delivered to this
        // view.
        return true;
    }

    /**
     * 向外公开的方法
     *
     * @param onTouchingLetterChangedListener
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        mOnTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * 接口
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterDown(String s);
        void onTouchingLetterChanged(String s);
        void onTouchingLetterUp();
    }

}
