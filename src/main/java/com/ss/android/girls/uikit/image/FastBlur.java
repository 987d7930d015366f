/*
 * Blurs a bitmap cheaply. blurBitmap first shrinks the source to 7% of each side, copies it into a
 * mutable bitmap, and has blurPixels run a two-pass stack blur over it. The horizontal pass fills
 * per-channel arrays from the source pixels. The vertical pass reads those arrays and writes
 * finished pixels back into the pixel buffer, which is then set on the target. A circular stack
 * and running in and out sums let each pass advance one pixel at a time with the same work
 * whatever the radius.
 */
package com.ss.android.girls.uikit.image;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Array;

@SuppressLint({"NewApi"})
public class FastBlur {
    public static ChangeQuickRedirect redirect;

    // Returns a new blurred bitmap at the reduced size, not the source size, or null if blurring
    // throws. sentBitmap itself is never recycled here.
    public static Bitmap blurBitmap(Bitmap sentBitmap, int radius) {
        Bitmap bitmap = sentBitmap;
        int i = radius;
        if (PatchProxy.isSupport(new Object[]{bitmap, new Integer(i)}, null, redirect, true, 2315, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{bitmap, new Integer(i)}, null, redirect, true, 2315, new Class[]{Bitmap.class, Integer.TYPE}, Bitmap.class);
        }
        int width = sentBitmap.getWidth();
        int height = sentBitmap.getHeight();

        // The size is cut only when both sides are at least 50: 1000x800 becomes 70x56, while a
        // 40x400 image is blurred at full size.
        if (width >= 50 && height >= 50) {
            width = (int) (width * 0.07d);
            height = (int) (height * 0.07d);
        }
        // With unchanged dimensions this call may return sentBitmap itself, which is why the
        // recycles below compare against it.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(sentBitmap, width, height, true);
        // setPixels needs a mutable bitmap, so the blur is written into this copy while the scaled
        // bitmap is only read.
        Bitmap bitmap2 = scaledBitmap.copy(scaledBitmap.getConfig(), true);
        try {
            blurPixels(scaledBitmap, bitmap2, radius);
            if (scaledBitmap != sentBitmap) {
                scaledBitmap.recycle();
            }
            return bitmap2;
        } catch (Exception e) {
            if (scaledBitmap != sentBitmap) {
                scaledBitmap.recycle();
            }
            bitmap2.recycle();
            return null;
        }
    }

    // Stack blur of the RGB channels of scaledBitmap into bitmap; alpha is kept.
    public static void blurPixels(Bitmap scaledBitmap, Bitmap bitmap, int radius) {
        if (PatchProxy.isSupport(new Object[]{scaledBitmap, bitmap, new Integer(radius)}, null, redirect, true, 2316, new Class[]{Bitmap.class, Bitmap.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scaledBitmap, bitmap, new Integer(radius)}, null, redirect, true, 2316, new Class[]{Bitmap.class, Bitmap.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A radius below 1 leaves the target as the unblurred copy.
        if (radius < 1) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[(w * h)];
        scaledBitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        // Number of taps in the window: radius 3 gives 7.
        int div = radius + radius + 1;
        int[] r = new int[wh];
        int[] g = new int[wh];
        int[] b = new int[wh];
        int rsum = 0;
        int gsum = 0;
        int bsum = 0;
        int rinsum = 0;
        int ginsum = 0;
        int binsum = 0;
        int routsum = 0;
        int goutsum = 0;
        int boutsum = 0;
        int[] vmin = new int[Math.max(w, h)];
        // divsum is radius + 1, and divsum2 is the total of the triangular weights 1..radius+1..1.
        // For radius 3, 1+2+3+4+3+2+1 = 16 = 4 squared. dv turns a weighted channel sum back into
        // an average by table lookup, and it is sized so the largest possible sum, 255 times
        // divsum2, stays in range.
        int divsum = (div + 1) >> 1;
        int divsum2 = divsum * divsum;
        int[] dv = new int[(divsum2 * 256)];
        for (int i = 0; i < divsum2 * 256; i++) {
            dv[i] = i / divsum2;
        }
        // Circular buffer holding the RGB of the div pixels currently in the window; stackpointer
        // marks the centre entry.
        int[][] stack = (int[][]) Array.newInstance(int.class, new int[]{div, 3});
        int r1 = radius + 1;
        int index = 0;
        int rowStart = 0;
        int y = 0;
        while (y < h) {
            rinsum = 0;
            ginsum = 0;
            binsum = 0;
            routsum = 0;
            goutsum = 0;
            boutsum = 0;
            rsum = 0;
            gsum = 0;
            bsum = 0;
            // Seeds the window for the row's first pixel. Positions left of column 0 repeat column
            // 0, and each tap is weighted by its distance from the centre. Taps right of centre go
            // to the in-sums, while the centre and left taps go to the out-sums.
            int i2 = -radius;
            while (i2 <= radius) {
                int p = pix[Math.min(wm, Math.max(i2, 0)) + index];
                int[] sir = stack[i2 + radius];
                sir[0] = (p & 16711680) >> 16;
                sir[1] = (p & 65280) >> 8;
                sir[2] = p & 255;
                int rbs = r1 - Math.abs(i2);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (i2 > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                i2++;
            }
            int stackpointer = radius;
            int x = 0;
            while (x < w) {
                // Emit the average, then slide the window. Drop the out-sum from the total and
                // evict the oldest stack entry. Load the pixel radius + 1 to the right, clamped to
                // the last column, and add the in-sum. Finally, move the new centre's values from
                // the in-sums to the out-sums.
                r[index] = dv[rsum];
                g[index] = dv[gsum];
                b[index] = dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir2 = stack[((stackpointer - radius) + div) % div];
                routsum -= sir2[0];
                goutsum -= sir2[1];
                boutsum -= sir2[2];
                if (y == 0) {
                    // Clamped column indexes are computed on the first row and reused for every
                    // later row.
                    vmin[x] = Math.min(x + radius + 1, wm);
                }
                int p2 = pix[vmin[x] + rowStart];
                sir2[0] = (p2 & 16711680) >> 16;
                sir2[1] = (p2 & 65280) >> 8;
                sir2[2] = p2 & 255;
                rinsum += sir2[0];
                ginsum += sir2[1];
                binsum += sir2[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer = (stackpointer + 1) % div;
                int[] sir3 = stack[stackpointer % div];
                routsum += sir3[0];
                goutsum += sir3[1];
                boutsum += sir3[2];
                rinsum -= sir3[0];
                ginsum -= sir3[1];
                binsum -= sir3[2];
                x++;
                index++;
            }
            rowStart += w;
            y++;
        }
        // The vertical pass reads the horizontally blurred channels, so the final result is
        // blurred in both directions.
        for (int x2 = 0; x2 < w; x2++) {
            rinsum = 0;
            int rowStart2 = -radius;
            binsum = 0;
            routsum = 0;
            goutsum = 0;
            boutsum = 0;
            rsum = 0;
            gsum = 0;
            bsum = 0;
            int yi = -radius * w;
            ginsum = 0;
            int i3 = rowStart2;
            while (i3 <= radius) {
                // Rows above the top clamp to row 0 through max(0, yi). yi stops advancing at the
                // last row, so rows past the bottom repeat it.
                int index2 = Math.max(0, yi) + x2;
                int[] sir4 = stack[i3 + radius];
                sir4[0] = r[index2];
                sir4[1] = g[index2];
                sir4[2] = b[index2];
                int rbs2 = r1 - Math.abs(i3);
                rsum += r[index2] * rbs2;
                gsum += g[index2] * rbs2;
                bsum += b[index2] * rbs2;
                if (i3 > 0) {
                    rinsum += sir4[0];
                    ginsum += sir4[1];
                    binsum += sir4[2];
                } else {
                    routsum += sir4[0];
                    goutsum += sir4[1];
                    boutsum += sir4[2];
                }
                if (i3 < hm) {
                    yi += w;
                }
                i3++;
            }
            int y2 = x2;
            int stackpointer2 = radius;
            int i4 = 0;
            while (i4 < h) {
                // Keeps the source pixel's top byte, its alpha, and replaces the three colour
                // bytes with the averaged values.
                pix[y2] = (-16777216 & pix[y2]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                int[] sir5 = stack[(stackpointer2 - radius + div) % div];
                routsum -= sir5[0];
                goutsum -= sir5[1];
                boutsum -= sir5[2];
                if (x2 == 0) {
                    // vmin is refilled here with row offsets on the first column, overwriting the
                    // horizontal pass's column indexes, so the passes must run in this order.
                    vmin[i4] = Math.min(i4 + r1, hm) * w;
                }
                int p3 = x2 + vmin[i4];
                sir5[0] = r[p3];
                sir5[1] = g[p3];
                sir5[2] = b[p3];
                rinsum += sir5[0];
                ginsum += sir5[1];
                binsum += sir5[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackpointer2 = (stackpointer2 + 1) % div;
                int[] sir6 = stack[stackpointer2];
                routsum += sir6[0];
                goutsum += sir6[1];
                boutsum += sir6[2];
                rinsum -= sir6[0];
                ginsum -= sir6[1];
                binsum -= sir6[2];
                y2 += w;
                i4++;
            }
        }
        // The target must be mutable and the same size as scaledBitmap, since both passes size
        // their arrays from it.
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
    }
}
