/*
 * Drives the bug reporter end to end. A fake accelerometer is registered so that a sensor event
 * reaches the app's listener on the main screen, and that listener must start BugReporterActivity.
 * The test draws one stroke on the reporter's screenshot view and presses send three times. The
 * first send has no title, the second comes before the tracker sign-in, and the third comes after
 * it. It checks the toasts, the backend's request log and the issue the fake backend stored.
 */
package com.ss.android.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ss.android.girls.bug_reporter.BugReporterActivity;
import com.ss.android.girls.bug_reporter.LoginActivity;
import com.ss.android.girls.bug_reporter.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import server.Backend;
import server.MoreRoutes;

/** On the local_test build a shake opens the bug reporter; the annotated report becomes a tracker issue. */
@RunWith(RobolectricTestRunner.class)
public class BugReportTest {
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    private static Activity shakeToReporter() {
        // The sensor is added to the shadow SensorManager before launch, so it is already present
        // when the launched activities look for an accelerometer.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Activity main = AppDriver.launch();
        AppDriver.settle(500);
        // Lays the main window out before the shake, so the window the reporter captures has the
        // screen's size.
        fitScreen(main.getWindow().getDecorView());
        // Reading x 2, y 35, z 9.8. A device at rest reads about 9.8 along one axis, so the y
        // value of 35 is the strong jolt.
        SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[]{2f, 35f, 9.8f}).build();
        shadowOf(sensors).sendSensorEventToListeners(event);
        AppDriver.settle(200);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull("shake opened nothing", next);
        assertEquals(BugReporterActivity.class.getName(), next.getComponent().getClassName());
        // Built with Robolectric directly instead of AppDriver.follow, so the reporter is not in
        // the driver's started list and closeAll will not destroy it.
        Activity reporter = Robolectric.buildActivity(BugReporterActivity.class, next).setup().get();
        AppDriver.settle(200);
        return reporter;
    }

    /** Lays the window out at the screen's size (a drawing cache is never larger than the screen). */
    private static void fitScreen(View root) {
        android.util.DisplayMetrics m = root.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, m.widthPixels, m.heightPixels);
    }

    /**
     * One stroke, as a finger makes it: down at (10,10), then move and up at (80,60). All three
     * events share downTime t, and their event times are t, t+10 and t+20.
     */
    private static void draw(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 60, 0));
    }

    @Test
    public void shakeAnnotateSendCreatesIssue() throws Exception {
        Activity reporter = shakeToReporter();
        View paint = reporter.findViewById(R.id.screenshot_image_view);
        fitScreen(reporter.getWindow().getDecorView());
        draw(paint);
        // Request count before any send, so the refused send below can be shown to have made no
        // request.
        int requests = Backend.LOG.size();

        // empty title: refused on the spot
        ((EditText) reporter.findViewById(R.id.et_content)).setText("Feed jumps after refresh");
        reporter.findViewById(R.id.iv_send).performClick();
        AppDriver.settle(200);
        // The refusal is a toast, checked by its literal text, and the request count must not have
        // grown.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, Backend.LOG.size());

        // no tracker cookie: the tracker's sign-in page opens instead
        ((EditText) reporter.findViewById(R.id.et_title)).setText("Feed jump");
        reporter.findViewById(R.id.iv_send).performClick();
        AppDriver.settle(200);
        // Without the tracker cookie, the send starts LoginActivity instead of posting anything.
        assertEquals(LoginActivity.class.getName(), shadowOf(reporter).getNextStartedActivity().getComponent().getClassName());

        // the user signs in on that page (the WebView doesn't load pages here: fetch it with the app's cookie store)
        try (InputStream in = new URL("https://tracker.example/secure/Dashboard.jspa?os_username=lily&os_password=x").openStream()) {
            // Reading the whole body lets the request complete before send is pressed again.
            in.readAllBytes();
        }
        reporter.findViewById(R.id.iv_send).performClick();
        // A longer settle, because this send goes over the network to create the issue before the
        // result toast appears.
        AppDriver.settle(2000);
        assertEquals("创建成功:GIRLS-1", ShadowToast.getTextOfLatestToast());
        // Index 0 assumes the fake backend holds only this test's issue; nothing here clears
        // MoreRoutes.ISSUES.
        JsonObject issue = MoreRoutes.ISSUES.get(0);
        // The stored summary is the typed title with " From BugReporter" appended.
        assertEquals("Feed jump From BugReporter", issue.get("summary").getAsString());
        assertEquals("lily", issue.get("reporter").getAsString());
        assertEquals("bug_owner", issue.get("assignee").getAsString());
        // A non-empty JPEG attachment shows that the annotated screenshot was encoded and uploaded
        // with the issue.
        assertTrue(issue.getAsJsonObject("attachment").get("size").getAsInt() > 0);
        assertEquals("image/jpeg", issue.getAsJsonObject("attachment").get("type").getAsString());
    }
}
