/*
 * Shows one reused Dialog holding a single TextView and hides it after a delay on the main thread.
 * Each show replaces the text, icon and vertical offset and restarts the timer, and a() cancels
 * the timer and dismisses the dialog.
 */
package com.bytedance.ies.uikit.c;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * Message window of a screen: a short text, optionally with an icon, that closes by itself.
 */
public class a {
    private static final int DEFAULT_DURATION_MS = 2000;

    private final Dialog dialog;
    private final TextView text;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance is kept so that removeCallbacks can find the pending dismiss.
     */
    private final Runnable dismiss = this::a;

    public a(Context context, int width, int height, int gravity) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFFFFFFFF);
        text.setBackgroundColor(0xCC000000);
        // Converts 16 dp of padding to pixels: at density 3 this gives 48, and the gap to the icon
        // gives 24.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setCompoundDrawablePadding(pad / 2);
        dialog.setContentView(text);
        Window window = dialog.getWindow();
        window.setLayout(width, height);
        window.setGravity(gravity);
    }

    public void a(String message) {
        a(0, message, DEFAULT_DURATION_MS, 0);
    }

    public void a(int iconId, String message, int durationMs, int offsetY) {
        text.setText(message);
        text.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
        // The offset is measured from the edge set by the gravity given to the constructor.
        dialog.getWindow().getAttributes().y = offsetY;
        dialog.show();
        handler.removeCallbacks(dismiss);
        // A duration of zero or less falls back to 2000 ms. Removing the old callback first gives
        // each new message its full duration.
        handler.postDelayed(dismiss, durationMs > 0 ? durationMs : DEFAULT_DURATION_MS);
    }

    public void a() {
        handler.removeCallbacks(dismiss);
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
