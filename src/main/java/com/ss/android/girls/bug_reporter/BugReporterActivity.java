/*
 * Shows the bug report screen: onCreate loads a stored screenshot into the PaintView so the user
 * can draw on it, and wires the close, send and clear buttons to listener classes that call back
 * into this activity. sendReport saves the annotated drawing cache through ScreenshotHelper and
 * checks that the title and content are not empty. It then hands the report and the saved
 * screenshot path to the IssueSender singleton.
 */
package com.ss.android.girls.bug_reporter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public class BugReporterActivity extends Activity {
    private View closeButton;
    private View sendButton;
    private EditText contentEdit;
    private EditText titleEdit;
    private View clearButton;
    /**
     * Package-private so that ClearClickListener can reach it to wipe the strokes.
     */
    PaintView paintView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bugreporter);
        closeButton = findViewById(R.id.iv_close);
        contentEdit = (EditText) findViewById(R.id.et_content);
        titleEdit = (EditText) findViewById(R.id.et_title);
        paintView = (PaintView) findViewById(R.id.screenshot_image_view);
        sendButton = findViewById(R.id.iv_send);
        clearButton = findViewById(R.id.clear_drawing);
        closeButton.setOnClickListener(new FinishClickListener(this));
        sendButton.setOnClickListener(new SendClickListener(this));
        clearButton.setOnClickListener(new ClearClickListener(this));

        Bitmap bitmap = ScreenshotHelper.loadScreenshot();
        if (bitmap != null) {
            // The drawing cache is enabled here so that sendReport can later read the view,
            // strokes included, as a bitmap.
            paintView.setDrawingCacheEnabled(true);
            paintView.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        } else {
            Toast.makeText(BugReporterActivity.this, "截图失败", Toast.LENGTH_LONG).show();
        }
    }

    public void sendReport() {

        // The image is saved before the checks below, so it is written even when a missing title
        // or content stops the send.
        ScreenshotHelper.saveBitmap(paintView.getDrawingCache());

        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(BugReporterActivity.this, "请输入标题", Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(content)) {
            Toast.makeText(BugReporterActivity.this, "请输入内容", Toast.LENGTH_LONG).show();
            return;
        }
        // The suffix is appended to the issue summary, so a title of "Crash" becomes "Crash From
        // BugReporter".
        IssueSender.INSTANCE.send(this, title + " From BugReporter", content, ScreenshotHelper.getScreenshotPath());
    }
}
