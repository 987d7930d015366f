/*
 * ImageView that lets the user draw red freehand strokes over its image. Touch events drive the
 * strokes: a down event starts the current path, move events extend it with smoothed curves, and
 * an up event closes it and pushes it onto the stack of finished paths. onDraw paints the image,
 * then every finished path, then the path still in progress, all with one shared paint.
 * clearDrawing drops only the finished paths.
 */
package com.ss.android.girls.bug_reporter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.Stack;

public class PaintView extends ImageView {

    private Paint paint;
    private Path path;
    private Stack<Path> paths;
    private float lastX;
    private float lastY;

    public PaintView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaintView(final Context context) {
        super(context);
        init();
    }

    public void init() {
        path = new Path();
        paths = new Stack<Path>();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // Opaque red (alpha FF), used with an 8-pixel stroke that has rounded joins and caps.
        paint.setColor(0xFFFF0000);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(8);
    }


    public void clearDrawing() {
        paths.clear();
        invalidate();
    }


    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        for (final Path p : paths) {
            canvas.drawPath(p, paint);
        }
        canvas.drawPath(path, paint);
    }

    private void startStroke(final float x, final float y) {
        path.reset();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    private void extendStroke(final float x, final float y) {
        // A point closer than 4 px on both axes is skipped, so jitter adds no segments; moving
        // from (0,0) to (3,3) draws nothing, while (0,0) to (6,2) draws.
        final float dx = Math.abs(x - lastX);
        final float dy = Math.abs(y - lastY);
        final float drawThreshold = 4.0f;
        if (dx >= drawThreshold || dy >= drawThreshold) {
            // Curves toward the midpoint with the previous point as control, which smooths the
            // stroke; from (0,0) to (6,2) the curve ends at (3,1).
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }
    }

    private void endStroke() {
        // Closes the gap from the last midpoint to the last accepted point, and a fresh Path
        // follows so the next startStroke cannot reset the stored one.
        path.lineTo(lastX, lastY);
        paths.push(path);
        path = new Path();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX();
        final float y = event.getY();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                startStroke(x, y);
                invalidate();
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                extendStroke(x, y);
                invalidate();
                break;
            }

            case MotionEvent.ACTION_UP: {
                endStroke();
                invalidate();
                break;
            }

        }
        // Consuming every event keeps the move and up events of a gesture coming to this view.
        return true;
    }
}
