/*
 * Extends the pull-to-refresh container so the pull gesture depends on several child views chosen
 * by id, instead of on a single child. The base layout asks canChildScrollUp whether a child can
 * still scroll up, and while that answer is true it does not start a refresh. canChildScrollUp
 * asks each listed child through canScrollUp, which picks its check by platform level and view
 * type.
 */
package com.server.auditor.ssh.client.fragments.containers;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MultiSwipeRefreshLayout extends SwipeRefreshLayout
{
    private View[] swipeableChildren;
    
    public MultiSwipeRefreshLayout(final Context context) {
        super(context);
    }
    
    public MultiSwipeRefreshLayout(final Context context, final AttributeSet set) {
        super(context, set);
    }
    
    /**
     * On API 14 and above, the platform's canScrollVertically(-1) gives the answer directly. Below
     * that, an AbsListView counts as scrollable when it has children and either its first visible
     * position is past 0 or its first child's top sits above the top padding; an empty list
     * returns false. Any other view counts as scrollable when scrollY is positive. Example: a list
     * at position 0 whose first child has top 0 with top padding 8 returns true.
     */
    private static boolean canScrollUp(final View view) {
        final int sdkInt = Build.VERSION.SDK_INT;
        boolean defaultResult = false;
        boolean canScroll = false;
        if (sdkInt >= 14) {
            if (view.canScrollVertically(-1)) {
                canScroll = true;
            }
            return canScroll;
        }
        boolean result = defaultResult;
        if (view instanceof AbsListView) {
            final AbsListView absListView = (AbsListView)view;
            result = defaultResult;
            if (absListView.getChildCount() > 0) {
                if (absListView.getFirstVisiblePosition() > 0) {
                    result = defaultResult;
                }
                else {
                    result = defaultResult;
                    if (absListView.getChildAt(0).getTop() >= absListView.getPaddingTop()) {
                        return result;
                    }
                }
                result = true;
            }
            return result;
        }
        if (view.getScrollY() > 0) {
            result = true;
        }
        return result;
    }
    
    // Reports that a child can scroll up unless a visible swipeable child is already at its top.
    @Override
    public boolean canChildScrollUp() {
        // With no children registered it always reports that a child can scroll, so the pull never
        // starts until setSwipeableChildren has been called.
        if (this.swipeableChildren == null || this.swipeableChildren.length <= 0) {
            return true;
        }
        for (int length = this.swipeableChildren.length, i = 0; i < length; ++i) {
            final View view = this.swipeableChildren[i];
            if (view != null && view.isShown() && !canScrollUp(view)) {
                return false;
            }
        }
        return true;
    }
    
    // Passed straight to the parent instead of being handled by this layout.
    @Override
    public void requestDisallowInterceptTouchEvent(final boolean disallowIntercept) {
        this.getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
    }
    
    /**
     * Ids are resolved once, here, so this must be called after the children are in the hierarchy.
     * An id that is not found stores null, which canChildScrollUp skips.
     */
    public void setSwipeableChildren(final int... ids) {
        this.swipeableChildren = new View[ids.length];
        for (int i = 0; i < ids.length; ++i) {
            this.swipeableChildren[i] = this.findViewById(ids[i]);
        }
    }
}
