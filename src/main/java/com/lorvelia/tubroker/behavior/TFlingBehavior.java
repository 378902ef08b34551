/*
 * AppBarLayout behavior that stops an app bar fling once a nested scroll begins. The attribute-set
 * constructor puts its own OverScroller into the mScroller field of the runtime class's
 * grandparent by reflection, so onNestedPreScroll can abort that scroller while it is still
 * running before passing the event on. The no-argument constructor skips this step, which leaves
 * mScroller null so the abort never runs.
 */
package com.lorvelia.tubroker.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.lang.reflect.Field;

public class TFlingBehavior extends AppBarLayout.Behavior {
    private OverScroller mScroller;

    public TFlingBehavior() {
        super();
    }

    public TFlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        getParentScroller(context);
    }

    // 用自己的 OverScroller 替换父类中的 mScroller，以便能中止惯性滑动
    private void getParentScroller(Context context) {
        if (mScroller != null) {
            return;
        }
        mScroller = new OverScroller(context);
        try {
            // Found from the runtime class, so for a subclass of this behavior the lookup lands
            // one class lower.
            final Class<?> superclass = this.getClass().getSuperclass().getSuperclass();
            final Field mScroller = superclass.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(this, this.mScroller);
        } catch (Exception e) {
            /** 反射失败时直接忽略 */
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (mScroller != null && mScroller.computeScrollOffset()) {//消除惯性滑动
            mScroller.abortAnimation();
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        return super.onTouchEvent(parent, child, ev);
    }
}
