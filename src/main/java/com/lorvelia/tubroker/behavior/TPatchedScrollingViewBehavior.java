/*
 * Scrolling-view behavior that measures a match_parent child against the first AppBarLayout it
 * depends on, and passes each dependent-view change to an optional listener. onMeasureChild gives
 * the child at most the parent's available height minus the app bar's measured height plus its
 * total scroll range. It returns false, so the default measuring runs, when the child is not
 * match_parent, has no dependencies, or has no laid-out app bar. onDependentViewChanged calls the
 * listener first and then the superclass.
 */
package com.lorvelia.tubroker.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TPatchedScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {

	public TPatchedScrollingViewBehavior() {
		super();
	}

	public TPatchedScrollingViewBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onMeasureChild(CoordinatorLayout parent, View child,
								  int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec,
								  int heightUsed) {
		Log.e("####", "onMeasureChild");
		if (child.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
			// Ensure the scrolling child has a height set so that it does not scroll
			// off the screen
			final List<View> dependencies = parent.getDependencies(child);
			if (dependencies.isEmpty()) {
				// If we don't have any dependencies, return false
				return false;
			}

			final AppBarLayout appBar = findFirstAppBarLayout(dependencies);
			if (appBar != null && ViewCompat.isLaidOut(appBar)) {
				// Copies fitsSystemWindows from the app bar so the child applies window insets the
				// same way.
				if (ViewCompat.getFitsSystemWindows(appBar)) {
					ViewCompat.setFitsSystemWindows(child, true);
				}
				int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);

				// Example: 1920 available, an app bar measured at 600 with 400 of scroll range
				// gives 1920 - 600 + 400 = 1720, the space left beside the 200 pixels that stay
				// visible.
				final int height = availableHeight - appBar.getMeasuredHeight()
								   + appBar.getTotalScrollRange();

				// Now measure the scrolling view with the correct height
				parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
						View.MeasureSpec.makeMeasureSpec(
								height, View.MeasureSpec.AT_MOST),
						heightUsed);

				return true;
			}
		}
		return false;
	}

	@Override
	public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
		super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

	}

	/**
	 * Returns the first AppBarLayout in list order, or null if there is none; any later app bars
	 * are ignored.
	 */
	private static AppBarLayout findFirstAppBarLayout(List<View> views) {
		final int size = views.size();
		for (int i = 0; i < size; i++) {
			final View view = views.get(i);
			if (view instanceof AppBarLayout) {
				return (AppBarLayout) view;
			}
		}
		return null;
	}

	/**
	 * Null until setOnScrollListener is called; while null, dependent-view changes go only to the
	 * superclass.
	 */
	private OnScrollListener onScrollListener;

	public interface OnScrollListener {
		public void onScroll(CoordinatorLayout parent,
							 View child, View dependency);
	}

	@Override
	public boolean onDependentViewChanged(CoordinatorLayout parent,
										  View child, View dependency) {
		if (onScrollListener != null) {
			this.onScrollListener.onScroll(parent, child, dependency);
		}
		return super.onDependentViewChanged(parent, child, dependency);
	}

	public OnScrollListener getOnScrollListener() {
		return onScrollListener;
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}
}
