/*
 * Builds a text identity for a view by walking its parents up to the root, then adding the id's
 * resource name and the enclosing page. The page is the innermost support Fragment whose view
 * contains the control, found by searching fragment managers recursively, or else the Activity
 * class name. init must be called for the id part to appear.
 */
package com.lorvelia.tburiedpoint.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

/**
 * 控件路径：所在页面（Fragment 或 Activity 类名）+ 从根到控件每层的“类名[序号]”+ 控件 id 名。
 * 同一页面同一位置的控件得到同一路径，点击事件与圈选都以它（及其 MD5）标识控件。
 */
public class PathUtil {
    private static Resources resources;

    public static void init(Context context) {
        resources = context.getApplicationContext().getResources();
    }

    public static String getViewPath(View view) {
        if (view == null) {
            return "";
        }
        StringBuilder path = new StringBuilder();
        View current = view;
        while (current != null) {
            ViewParent parent = current.getParent();
            // Path segments use simple class names, while the page prefix is fully qualified.
            String segment = current.getClass().getSimpleName();
            // The root's parent is not a ViewGroup, so the root gets no index. For example, a
            // Button at index 2 in a LinearLayout at index 0 under a root FrameLayout gives
            // /FrameLayout/LinearLayout[0]/Button[2].
            if (parent instanceof ViewGroup) {
                segment += "[" + ((ViewGroup) parent).indexOfChild(current) + "]";
            }
            path.insert(0, "/" + segment);
            current = parent instanceof View ? (View) parent : null;
        }
        if (view.getId() != View.NO_ID && resources != null) {
            // An id with no resource entry name leaves the path without the # part.
            try {
                path.append("#").append(resources.getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException ignored) {
            }
        }
        String page = getFragmentName(view);
        if (page.isEmpty()) {
            page = CommonUtils.getActivityName(view);
        }
        return page + path;
    }

    /**
     * 包含该控件的最内层 support Fragment 的类名，不在 Fragment 里时为空串
     */
    public static String getFragmentName(View view) {
        Activity activity = CommonUtils.getActivity(view == null ? null : view.getContext());
        if (!(activity instanceof FragmentActivity)) {
            return "";
        }
        Fragment fragment = find(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), view);
        return fragment == null ? "" : fragment.getClass().getName();
    }

    private static Fragment find(List<Fragment> fragments, View view) {
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.getView() != null && contains(fragment.getView(), view)) {
                // Descends into child fragments so that a nested fragment wins over its host;
                // among siblings, the first match in list order is taken.
                Fragment inner = find(fragment.getChildFragmentManager().getFragments(), view);
                return inner != null ? inner : fragment;
            }
        }
        return null;
    }

    private static boolean contains(View root, View view) {
        Object current = view;
        while (current instanceof View) {
            if (current == root) {
                return true;
            }
            current = ((View) current).getParent();
        }
        return false;
    }
}
