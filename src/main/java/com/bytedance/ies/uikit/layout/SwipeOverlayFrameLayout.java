package com.bytedance.ies.uikit.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Frame that watches for a quick horizontal swipe over its children and tells its listener: a() for a
 * swipe to the left, b() for a swipe to the right. A gesture the listener consumes is not passed on.
 */
public class SwipeOverlayFrameLayout extends FrameLayout {
    public interface a {
        boolean a();

        boolean b();
    }

    private a listener;
    private final GestureDetector detector;

    public SwipeOverlayFrameLayout(Context context) {
        this(context, null);
    }

    public SwipeOverlayFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (listener == null || down == null) {
                    return false;
                }
                float dx = up.getX() - down.getX();
                float dy = up.getY() - down.getY();
                // Mostly sideways and longer than a fifth of the width.
                if (Math.abs(dx) < 2 * Math.abs(dy) || Math.abs(dx) < getWidth() / 5f) {
                    return false;
                }
                return dx < 0 ? listener.a() : listener.b();
            }
        });
    }

    public void setOnSwipeListener(a listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (detector.onTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
