/*
 * Zooms and pans a Fresco image through one Matrix that onDraw applies to the canvas. Touches feed
 * a ScaleGestureDetector for pinches and a GestureDetector for taps, double taps and drags. Both
 * detectors route zoom through zoomBy, and both zoom and drag finish in clamp. scale mirrors the
 * matrix's zoom and must be updated together with it. update resets both to the unzoomed state.
 */
package com.ss.android.image.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A Fresco image view that zooms: pinch (1x to 3x), double tap toggles 2x, drag pans while zoomed.
 * A single tap goes to the OnViewTapListener.
 */
public class PhotoDraweeView extends SimpleDraweeView {
    private static final float MAX_SCALE = 3f;
    private final Matrix matrix = new Matrix();
    /**
     * Current zoom, kept between 1 and MAX_SCALE; every gesture reads it to decide between
     * zooming, panning and passing touches on.
     */
    private float scale = 1f;
    private OnViewTapListener tapListener;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed, the factor 1/scale brings the target back to 1; otherwise it
                // doubles to 2.
                zoomBy(scale > 1f ? 1f / scale : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Drags at 1x do nothing, since clamp would pin the image in place anyway.
                if (scale > 1f) {
                    matrix.postTranslate(-dx, -dy);
                    clamp();
                }
                return true;
            }
        });
    }

    private void zoomBy(float factor, float x, float y) {
        // The target is capped to the range 1 to 3, and the matrix is scaled by the ratio to the
        // old scale; at scale 2, a factor of 2 caps at 3 and the matrix is scaled by 1.5 around
        // the focus.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        matrix.postScale(target / scale, target / scale, x, y);
        scale = target;
        clamp();
    }

    /** Keeps the zoomed image covering the view. */
    private void clamp() {
        float[] v = new float[9];
        matrix.getValues(v);
        // The translation may run from width * (1 - scale) up to 0; a 1000 px view at 2x allows
        // -1000 to 0, and at 1x the translation is forced to 0.
        float minX = getWidth() * (1 - scale);
        float minY = getHeight() * (1 - scale);
        v[Matrix.MTRANS_X] = Math.min(0, Math.max(minX, v[Matrix.MTRANS_X]));
        v[Matrix.MTRANS_Y] = Math.min(0, Math.max(minY, v[Matrix.MTRANS_Y]));
        matrix.setValues(v);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While zoomed or pinching, the parent (for example a pager) is told not to take the
            // gesture, so drags pan the image instead of turning the page.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f || event.getPointerCount() > 1);
        }
        // Every event is consumed, so the detectors see whole gestures.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas is saved before concat and restored after the superclass draws, so the matrix
        // affects only the image.
        int count = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        tapListener = listener;
    }

    /** Called with the loaded image's size: the view starts over unzoomed. */
    public void update(int width, int height) {
        // The size arguments are not read; the matrix and scale are reset together.
        matrix.reset();
        scale = 1f;
        invalidate();
    }

    public float getScale() {
        return scale;
    }
}
