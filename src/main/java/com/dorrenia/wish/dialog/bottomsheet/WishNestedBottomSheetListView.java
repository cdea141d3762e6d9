/*
 * Lets a list scroll inside a parent that also handles drags: while the list is scrolled down,
 * each touch it sees asks its parents not to intercept, so the parent can only take gestures when
 * the list is at its top.
 */
package com.dorrenia.wish.dialog.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ListView;

import androidx.annotation.NonNull;

public class WishNestedBottomSheetListView extends ListView {
    public WishNestedBottomSheetListView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * True only when there are rows and either the first visible row is not position 0 or its top
     * has moved off 0; an empty list reports false.
     */
    public boolean isScrolledFromTop() {
        return getChildCount() > 0 && (getFirstVisiblePosition() != 0 || getChildAt(0).getTop() != 0);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        ViewParent parent = getParent();
        // The request is made again on every event because ViewGroup clears it when a new gesture
        // starts.
        if (isScrolledFromTop() && parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        ViewParent parent = getParent();
        if (isScrolledFromTop() && parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }
}
