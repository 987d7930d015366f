/*
 * Stores a clamped progress and two colours, and each setter invalidates the view so onDraw
 * repaints the bar across its full width.
 */
package com.ss.android.girls.module.videoplay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin play-progress bar: the played part in the progress colour over the rest in the background
 * colour. Progress runs from 0 to 10000.
 */
public class GifClipView extends View {
    public static final int MAX_PROGRESS = 10000;

    private final Paint paint = new Paint();
    private int progressColor;
    private int backgroundColor;
    private int progress;

    public GifClipView(Context context) {
        super(context);
    }

    public GifClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int progressColor, int backgroundColor) {
        this.progressColor = progressColor;
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    public void setProgress(int progress) {
        // Values out of range are clamped, so -5 becomes 0 and 12000 becomes 10000.
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        // The product is taken in long so a wide view times 10000 cannot overflow int; width 1080
        // at progress 2500 gives split 270.
        int split = (int) ((long) width * progress / MAX_PROGRESS);
        paint.setColor(backgroundColor);
        // The background fills only the part right of split, and the played part is drawn from 0
        // to split.
        canvas.drawRect(split, 0, width, getHeight(), paint);
        paint.setColor(progressColor);
        canvas.drawRect(0, 0, split, getHeight(), paint);
    }
}
