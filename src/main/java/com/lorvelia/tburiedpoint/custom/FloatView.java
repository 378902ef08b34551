/*
 * Draggable overlay for picking a clickable view in the host activity. Each move shifts the shared
 * TWindowManager.param offsets by the finger's raw delta, clamps them to the display and updates
 * the window. It then hit-tests the activity's touchables under the overlay and outlines a hit
 * with a PopupWindow. Releasing starts TSelectOneActivity for the last hit and dismisses the
 * outline.
 */
package com.lorvelia.tburiedpoint.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lorvelia.tburiedpoint.R;
import com.lorvelia.tburiedpoint.manager.TWindowManager;
import com.lorvelia.tburiedpoint.select.TSelectOneActivity;
import com.lorvelia.tburiedpoint.util.CommonUtils;
import com.lorvelia.tburiedpoint.util.PathUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 自定义悬浮窗
 */
public class FloatView extends LinearLayout {
    private Context context;
    /**
     * Raw screen position of the previous touch sample, reset at each move so only the new delta
     * is applied.
     */
    int mTouchStartX;
    int mTouchStartY;
    /**
     * Position of ACTION_DOWN inside this view, compared with the release position.
     */
    int mStartX;
    int mStartY;
    int mTouchCurrentX;
    int mTouchCurrentY;
    private WindowManager wm;
    private WindowManager.LayoutParams wmParams;
    boolean isMove;
    private Activity activity;
    /**
     * View outlined at the previous move; its id decides whether the outline is rebuilt.
     */
    private View oldView;
    private PopupWindow popupWindow;
    int mStopX;
    int mStopY;
    private Intent intent;
    private View selectedView;

    public FloatView(Context context) {
        super(context);
        this.context = context;
        // The same LayoutParams object TWindowManager passed to addView, so changing x and y here
        // moves that window.
        wmParams = TWindowManager.param;
        wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Returns true for every event so this view keeps getting the moves and the release of its
     * gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = wmParams.width;
        int height = wmParams.height;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                // 获取相对屏幕的坐标，即以屏幕左上角为原点
                mTouchStartX = (int) event.getRawX();
                mTouchStartY = (int) event.getRawY();
                // 获取相对View的坐标，即以此View左上角为原点
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                mStopX = (int) event.getX();
                mStopY = (int) event.getY();
                // 判断是否是click事件
                if (Math.abs(mStartX - mStopX) >= 1
                        || Math.abs(mStartY - mStopY) >= 1) {
                    isMove = true;
                }
                // A hit from dragging opens the selection screen with a widget label, the fragment
                // name or else the activity name, the view path and the class simple name.
                if (selectedView != null) {
                    intent = new Intent(context, TSelectOneActivity.class);
                    if (selectedView instanceof AppCompatButton) {
                        intent.putExtra("text", "按钮");
                    } else if (selectedView instanceof AppCompatTextView) {
                        intent.putExtra("text", "文本");
                    } else {
                        intent.putExtra("text", "元素");
                    }
                    if (!TextUtils.isEmpty(PathUtil.getFragmentName(selectedView))) {
                        intent.putExtra("pageName", PathUtil.getFragmentName(selectedView));
                    } else {
                        intent.putExtra("pageName", CommonUtils.getActivityName(selectedView));
                    }
                    intent.putExtra("viewID", PathUtil.getViewPath(selectedView));
                    intent.putExtra("type", selectedView.getClass().getSimpleName());
                    context.startActivity(intent);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 获取相对屏幕的坐标，即以屏幕左上角为原点
                mTouchCurrentX = (int) event.getRawX();
                mTouchCurrentY = (int) event.getRawY();
                wmParams.x += (mTouchCurrentX - mTouchStartX); // 移动的是wmParams的位置
                wmParams.y += (mTouchCurrentY - mTouchStartY); // 移动的是wmParams的位置
                // With Gravity.CENTER, x is an offset from the display centre: a 1080-wide display
                // and the 100-wide overlay allow -490 to 490.
                if (wmParams.x <= -(wm.getDefaultDisplay().getWidth() - width) / 2) {
                    wmParams.x = -(wm.getDefaultDisplay().getWidth() - width) / 2;
                } else if (wmParams.x >= (wm.getDefaultDisplay().getWidth() - width) / 2) {
                    wmParams.x = (wm.getDefaultDisplay().getWidth() - width) / 2;
                }

                // The vertical limit first takes 80 off the display height: 1920 high gives
                // (1920-80-100)/2 = 870, so y stays within -870 to 870.
                if (wmParams.y >= (wm.getDefaultDisplay().getHeight() - 80 - height) / 2) {
                    wmParams.y = (wm.getDefaultDisplay().getHeight() - 80 - height) / 2;
                } else if (wmParams.y <= -(wm.getDefaultDisplay().getHeight() - 80 - height) / 2) {
                    wmParams.y = -(wm.getDefaultDisplay().getHeight() - 80 - height) / 2;
                }
                // 更新浮动窗口位置参数
                wm.updateViewLayout(this, wmParams);// 刷新显示
                // Advance the reference so the next move adds only its own delta, not the total
                // since DOWN.
                mTouchStartX = mTouchCurrentX;
                mTouchStartY = mTouchCurrentY;
                selectedView = getSelectedView();
                if (selectedView != null) {
                    if (popupWindow == null) {
                        // Outline sized like the hit view, shown with a y offset of minus its
                        // height so it covers the view instead of sitting below it.
                        popupWindow = new PopupWindow(context);
                        popupWindow.setWidth(selectedView.getWidth());
                        popupWindow.setHeight(selectedView.getHeight());
                        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_bg, null);
                        popupWindow.setContentView(contentView);
                        popupWindow.setFocusable(true);
                        popupWindow.setOutsideTouchable(true);
                        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        popupWindow.showAsDropDown(selectedView, 0, -selectedView.getHeight());
                    } else {
                        // A different id closes the outline, and the next move that hits a view
                        // builds a new one; views with equal ids, including two without one, keep
                        // the old outline.
                        if (oldView.getId() != selectedView.getId()) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                    }
                    oldView = selectedView;
                } else {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Hit-tests every touchable in the activity's decor tree at the overlay's current screen
     * position; returns null when the context is not an Activity.
     */
    private View getSelectedView() {
        if (context instanceof Activity) {
            activity = (Activity) context;
            ArrayList<View> views = activity
                    .getWindow().getDecorView().getTouchables();
            int[] floatLocation = new int[2];
            getLocationOnScreen(floatLocation);// 获取当前View的屏幕的坐标
            return getView(views, floatLocation);
        }
        return null;
    }

    /**
     * Probes one point 75 pixels right of and below the overlay's top-left corner, with inclusive
     * edges, counting only views with click listeners; the last match in the list wins. An overlay
     * at (200, 300) probes (275, 375), which falls inside a clickable view spanning 250..400 by
     * 350..450.
     */
    private View getView(List<View> viewArrayList, int[] floatLocation) {
        View view = null;
        int x = floatLocation[0] + 75;
        int y = floatLocation[1] + 75;
        for (View viewTemp : viewArrayList) {
            int[] location = new int[2];
            viewTemp.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            int right = left + viewTemp.getMeasuredWidth();
            int bottom = top + viewTemp.getMeasuredHeight();
            if ((x >= left) && (x <= right)) {
                if ((y >= top) && (y <= bottom)) {
                    if (viewTemp.hasOnClickListeners()) {
                        view = viewTemp;
                    }
                }
            }
        }
        return view;
    }
}
