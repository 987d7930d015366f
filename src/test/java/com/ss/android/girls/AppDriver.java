package com.ss.android.girls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.Backend;

/** Drives the app as Android would under Robolectric: launcher intent, started activities, the main looper. */
public final class AppDriver {
    private AppDriver() {
    }

    /** Starts the replacement server once per JVM. */
    public static void startServer() throws Exception {
        Backend.start();
    }

    /** Sends the manifest's MAIN/LAUNCHER intent and follows the activities started until none is left. */
    public static Activity launch() {
        // activities an earlier launch left (also an earlier test's) are left first, as a user leaves the app
        closeAll();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return follow(intent);
    }

    /** Builds the activity the intent names, then each activity it starts, and returns the last one. */
    public static Activity follow(Intent intent) {
        Activity current = null;
        while (intent != null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (intent.getComponent() == null && info == null) {
                System.out.println("[driver] nothing here handles " + intent);
                break;
            }
            String name = intent.getComponent() != null ? intent.getComponent().getClassName() : info.activityInfo.name;
            try {
                Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
                STARTED.add(controller);
                current = controller.get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            settle(300);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return current;
    }

    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    /** Leaves the app: pauses, stops and destroys every activity follow() started, newest first. */
    public static void closeAll() {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            try {
                STARTED.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                System.out.println("[driver] closing " + STARTED.get(i).get() + ": " + e);
            }
        }
        STARTED.clear();
        settle(100);
    }

    /** Runs the main looper while background work (network, threads) finishes; the app's clock moves with real time, 20 ms a step. */
    public static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idle();
        for (long t = 0; t < millis; t += 20) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Settles for the given time drawing the window each step, as a device does: drawing moves the drawer's slide (computeScroll). */
    public static void frames(Activity activity, long millis) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 20) {
            settle(20);
            root.draw(canvas);
        }
    }

    /** Opens the main screen's drawer by the profile button and, unless 0, taps the entry (the app runs it once the drawer has closed). */
    public static void drawer(Activity main, int entry) {
        main.findViewById(R.id.btn_profile).performClick();
        frames(main, 1200);
        if (entry != 0) {
            main.findViewById(entry).performClick();
            frames(main, 1200);
        }
    }

    /** The texts of every shown TextView under the view, in tree order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out, null, 0);
        return out;
    }

    /** The first shown TextView (depth first) whose text is the given one, or null. */
    public static View withText(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** The text of the latest toast (the app's toasts carry their own view), or null. */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null : String.join(" ", texts(ShadowToast.getLatestToast().getView()));
    }

    /** Measures and lays the view tree out at 540x960 px. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 540, 960);
    }

    /** The view tree, one line a view, with ids and texts. */
    public static String tree(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, new ArrayList<>(), sb, 0);
        return sb.toString();
    }

    private static void collect(View v, List<String> texts, StringBuilder sb, int depth) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : null;
        if (text != null && !text.isEmpty()) {
            texts.add(text);
        }
        if (sb != null) {
            String id = v.getId() > 0 ? safeName(v) : "";
            sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName()).append(id)
                    .append(text != null ? " \"" + text + "\"" : "").append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), texts, sb, depth + 1);
            }
        }
    }

    private static String safeName(View v) {
        try {
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Draws the activity's window into a PNG. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // a second frame after the images' fade-in time, which starts at the first frame
        for (int frame = 0; frame < 2; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, w, h);
            bitmap.eraseColor(0);
            root.draw(new Canvas(bitmap));
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
