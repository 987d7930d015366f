// Stand-in for the outside library class com.bytedance.common.utility.k: members are added as the app's callers need them.
package com.bytedance.common.utility;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * UI helpers: screen width, dp to px, status bar height and short toasts (plain, with an icon, or at a gravity).
 */
public class k {
    public static int a(Context context) {
        return DimenUtils.getScreenWidth(context);
    }

    public static float a(Context context, float dp) {
        return DimenUtils.dipToPx(context, dp);
    }

    public static int e(Context context) {
        return DimenUtils.getStatusBarHeight(context);
    }

    public static void a(Context context, String text) {
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void a(Context context, int resId) {
        if (context != null) {
            a(context, context.getString(resId));
        }
    }

    public static void a(Context context, int iconId, int resId) {
        if (context == null) {
            return;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) a(context, 16f);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(0xCC000000);
        if (iconId != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconId);
            layout.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView text = new TextView(context);
        text.setTextColor(0xFFFFFFFF);
        text.setText(resId);
        layout.addView(text);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void b(Context context, int resId, int gravity) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
