/*
 * Shows a short, centered custom toast inflated from toast_simple, with optional text and an
 * optional icon. All four showToast overloads end in showToast(Context, String, int): the
 * resource-id forms resolve the text first, and the forms without an image pass 0 for no icon. A
 * null context shows nothing.
 */
package com.ss.android.girls.uikit.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.girls.uikit.R;

public class ToastUtils {
    public static ChangeQuickRedirect quickRedirect;

    public static void showToast(Context context, String str) {
        if (PatchProxy.isSupport(new Object[]{context, str}, null, quickRedirect, true, 2445, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, str}, null, quickRedirect, true, 2445, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }
        showToast(context, str, 0);
    }

    /**
     * 17 is Gravity.CENTER, duration 0 is Toast.LENGTH_SHORT and 8 is View.GONE. The toast is
     * built on the application context while the view is inflated with the given context. Null or
     * empty text hides the text view, and an imageResource of 0 or less hides the icon, so a call
     * with neither shows an empty frame.
     */
    public static void showToast(Context context, String str, int imageResource) {
        if (PatchProxy.isSupport(new Object[]{context, str, new Integer(imageResource)}, null, quickRedirect, true, 2446, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, str, new Integer(imageResource)}, null, quickRedirect, true, 2446, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE);
        } else if (context != null) {
            Context appContext = context.getApplicationContext();
            Toast toast = new Toast(appContext);
            toast.setGravity(17, 0, 0);
            toast.setDuration(0);
            View contentView = LayoutInflater.from(context).inflate(R.layout.toast_simple, null);
            TextView tv = (TextView) contentView.findViewById(R.id.text);
            ImageView iv = (ImageView) contentView.findViewById(R.id.icon);
            if (!TextUtils.isEmpty(str) && null != tv) {
                tv.setText(str);
            } else if (null != tv) {
                tv.setVisibility(8);
            }
            if (imageResource > 0 && null != iv) {
                iv.setImageResource(imageResource);
            } else if (null != iv) {
                iv.setVisibility(8);
            }
            toast.setView(contentView);
            toast.show();
        }
    }

    public static void showToast(Context context, int stringResId) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(stringResId)}, null, quickRedirect, true, 2447, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(stringResId)}, null, quickRedirect, true, 2447, new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else {
            showToast(context, stringResId, 0);
        }
    }

    public static void showToast(Context context, int stringResId, int imageResource) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(stringResId), new Integer(imageResource)}, null, quickRedirect, true, 2448, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(stringResId), new Integer(imageResource)}, null, quickRedirect, true, 2448, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        String str = null;
        // A stringResId of 0 or less, or a null context, leaves str null, which hides the text.
        if (stringResId > 0 && context != null) {
            str = context.getString(stringResId);
        }
        showToast(context, str, imageResource);
    }
}
