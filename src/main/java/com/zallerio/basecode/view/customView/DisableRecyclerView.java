package com.zallerio.basecode.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView whose scrolling can be switched off, e.g. while a video plays full screen over it.
 * Taps still reach the rows.
 */
public class DisableRecyclerView extends RecyclerView {
    private boolean enableScroll = true;

    public DisableRecyclerView(@NonNull Context context) {
        super(context);
    }

    public DisableRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
        if (!enableScroll) {
            // Halts a fling already in motion, which would otherwise carry on after scrolling is
            // switched off.
            stopScroll();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Not intercepting leaves the touch to the rows, so a drag never becomes a scroll.
        return enableScroll && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false drops touches that reach the list itself, so no drag or fling starts;
        // super is not called while disabled.
        return enableScroll && super.onTouchEvent(e);
    }
}
