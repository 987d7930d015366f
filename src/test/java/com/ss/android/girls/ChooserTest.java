/*
 * Tests the media chooser as the note screen opens it. MediaStoreFake seeds two PNGs in separate
 * folders. A shadow of MediaScannerConnection inserts a MediaStore row for each scanned file and
 * then calls back from its own thread. One test takes a photo through the camera tile and checks
 * that it is scanned, selected and delivered. The other switches folders, opens an image in the
 * preview and selects it there. Both tests end by calling PublishTest.closeIfFinished and then
 * counting the image cells on the note screen.
 */
package com.ss.android.girls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.ss.android.girls.module.chooser.LocalImagePreviewActivity;
import com.ss.android.girls.module.chooser.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The media chooser as the note screen opens it: camera tile, folders, preview. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ChooserTest.MediaScanner.class)
public class ChooserTest {
    /** The device's media scanner: adds the scanned file's MediaStore row, then calls back from its own thread. */
    @org.robolectric.annotation.Implements(android.media.MediaScannerConnection.class)
    public static class MediaScanner {
        /**
         * Replaces the static MediaScannerConnection.scanFile. Work runs on a new thread, so the
         * callback arrives off the main thread and the test must settle before checking results.
         * An empty paths array inserts nothing and never calls back.
         */
        @org.robolectric.annotation.Implementation
        protected static void scanFile(android.content.Context context, String[] paths, String[] mimeTypes,
                                       android.media.MediaScannerConnection.OnScanCompletedListener callback) {
            new Thread(() -> {
                for (String path : paths) {
                    android.content.ContentValues v = new android.content.ContentValues();
                    v.put("_data", path);
                    // The MIME type is chosen by extension only: ".png" gives image/png, anything
                    // else image/jpeg. date_modified is stored in seconds, e.g. a lastModified of
                    // 1700000000123 ms becomes 1700000000.
                    v.put("mime_type", path.endsWith(".png") ? "image/png" : "image/jpeg");
                    v.put("date_modified", new File(path).lastModified() / 1000);
                    v.put("_size", new File(path).length());
                    // insert returns the new row's Uri, and that Uri is what the callback receives
                    // for the path.
                    Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
                    if (callback != null) {
                        callback.onScanCompleted(path, uri);
                    }
                }
            }).start();
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /** Logged in on the main screen → note screen → its add cell → the chooser. Returns {note, chooser}. */
    private static Activity[] openChooser() throws Exception {
        // The fake is installed before rows are added, and both are done before any screen opens,
        // so the chooser's first query already sees the two seeded images.
        MediaStoreFake.install();
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        MediaStoreFake.add("DCIM/Camera", "d.png", "photo_d.png", "image/png", 700, 0);
        MediaStoreFake.add("Pictures/Saved", "e.png", "photo_e.png", "image/png", 600, 0);
        // Opening the screens is shared with PublishTest; the result holds the note at index 0 and
        // the chooser at index 1.
        Activity note = PublishTest.openNote(PublishTest.launchWithPhotoAccess(1003));
        return new Activity[]{note, PublishTest.openChooser(note)};
    }

    /** The latest activity started for a result. */
    private static ShadowActivity.IntentForResult lastForResult(Activity a) {
        // getNextStartedActivityForResult consumes the entry it returns, so each call yields the
        // next recorded start or null, and null fails the assert.
        ShadowActivity.IntentForResult last = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", last);
        return last;
    }

    private static int noteImages(Activity note) {
        // Layout first, so the grid has created its child views before they are counted.
        AppDriver.layout(note.getWindow().getDecorView());
        // One child is the add cell, so it is subtracted: e.g. 2 children means 1 image.
        return ((ViewGroup) note.findViewById(com.ss.android.girls.module.publish.R.id.image_grid)).getChildCount() - 1;
    }

    @Test
    public void cameraPhotoIsScannedSelectedAndDelivered() throws Exception {
        Activity[] screens = openChooser();
        Activity chooser = screens[1];
        GridView grid = chooser.findViewById(R.id.grid);
        // A photo's cell recycled as the camera cell: its corner selects nothing any more.
        View camera = grid.getAdapter().getView(0, grid.getAdapter().getView(1, null, grid), grid);
        camera.findViewById(R.id.fl_select).performClick();
        // Position 0 is the camera tile. The id of -1 is passed through as the item click's id.
        grid.performItemClick(camera, 0, -1);
        AppDriver.settle(200);
        ShadowActivity.IntentForResult capture = lastForResult(chooser);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // the camera app writes the photo where it was asked to
        File photo = new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Files.copy refuses to overwrite, so this also checks that the output file did not exist
        // before the capture.
        Files.copy(new File("stubs/server/media/photo_a.png").toPath(), photo.toPath());
        // The result carries no data Intent, so the chooser can find the photo only through the
        // output path it supplied.
        shadowOf(chooser).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // 1500 ms covers the scanner's own thread inserting the row and calling back before the
        // MediaStore query below.
        AppDriver.settle(1500);
        try (Cursor c = chooser.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"},
                "_data = ?", new String[]{photo.getPath()}, null)) {
            assertEquals("photo not in the MediaStore", 1, c.getCount());
        }
        // The chooser finishing after the capture shows that the photo was selected and delivered
        // without another tap.
        assertTrue(chooser.isFinishing());
        PublishTest.closeIfFinished();
        assertEquals(1, noteImages(screens[0]));
    }

    @Test
    public void folderThenPreviewSelects() throws Exception {
        Activity[] screens = openChooser();
        Activity chooser = screens[1];
        GridView grid = chooser.findViewById(R.id.grid);
        // Grid size with all images, compared with the folder's size below.
        int all = grid.getAdapter().getCount();
        chooser.findViewById(R.id.title_view).performClick();
        AppDriver.settle(300);
        Dialog folders = ShadowDialog.getLatestDialog();
        ListView list = folders.findViewById(R.id.listview);
        AppDriver.layout(list.getRootView());
        List<String> names = AppDriver.texts(list);
        assertTrue(names.toString(), names.toString().contains("Saved") && names.toString().contains("Camera"));
        // Stays -1 if no row mentions "Saved"; if several do, the last match wins.
        int saved = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (AppDriver.texts(list.getAdapter().getView(i, null, list)).toString().contains("Saved")) {
                saved = i;
            }
        }
        list.performItemClick(list.getAdapter().getView(saved, null, list), saved, saved);
        AppDriver.settle(300);
        // Picking the folder must narrow the grid below its all-images size.
        assertTrue(grid.getAdapter().getCount() < all);
        // tap the folder's image: the preview opens on it; select it there and finish
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
        AppDriver.settle(200);
        ShadowActivity.IntentForResult open = lastForResult(chooser);
        assertEquals(LocalImagePreviewActivity.class.getName(), open.intent.getComponent().getClassName());
        Activity preview = AppDriver.follow(open.intent);
        preview.findViewById(R.id.selected_status).performClick();
        preview.findViewById(R.id.select_finish).performClick();
        AppDriver.settle(200);
        // Robolectric does not pass the preview's result back to the chooser on its own, so it is
        // checked here and then delivered by hand with receiveResult.
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        shadowOf(chooser).receiveResult(open.intent, Activity.RESULT_OK, null);
        AppDriver.settle(300);
        PublishTest.closeIfFinished();
        assertEquals(1, noteImages(screens[0]));
    }
}
