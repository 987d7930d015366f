/*
 * Stands in for the device's media provider under Robolectric: registered for the "media"
 * authority, it keeps image and video rows in one in-memory SQLite database, and each call picks
 * the images or video table from the URI path. install clears earlier rows and registers the
 * provider. add copies a sample file to external storage and inserts its row through the content
 * resolver, which reaches insert and notifies observers of the URI. The database is a static
 * created only in the first onCreate, so rows survive new provider instances until install clears
 * them.
 */
package com.ss.android.girls;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The device's MediaStore under Robolectric: images and video rows in SQLite, as the media scanner keeps them. */
public class MediaStoreFake extends ContentProvider {
    /** One store for the JVM, as a device keeps its media across app starts. */
    private static SQLiteDatabase db;

    /** Registers the provider under the "media" authority, with no media yet. */
    public static void install() {
        // On the first install db is null and nothing is cleared. Later installs delete the rows,
        // since onCreate keeps the existing tables.
        if (db != null) {
            db.delete("images", null, null);
            db.delete("video", null, null);
        }
        Robolectric.setupContentProvider(MediaStoreFake.class, "media");
    }

    /** Copies a file of stubs/server/media to external storage dir/name and adds its MediaStore row. */
    public static String add(String dir, String name, String from, String mime, long modified, long duration) throws Exception {
        // The path is relative to the external storage directory. mkdirs creates any missing
        // folders.
        File file = new File(Environment.getExternalStorageDirectory(), dir + "/" + name);
        file.getParentFile().mkdirs();
        // REPLACE_EXISTING lets a test add the same name twice without failing.
        Files.copy(new File("stubs/server/media/" + from).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ContentValues v = new ContentValues();
        v.put("_data", file.getPath());
        v.put("mime_type", mime);
        v.put("date_modified", modified);
        // The size is read after the copy, so it is the file's real length.
        v.put("_size", file.length());
        // The mime prefix picks the table. Only video rows get duration, since the images table
        // has no such column.
        boolean video = mime.startsWith("video");
        if (video) {
            v.put("duration", duration);
        }
        RuntimeEnvironment.getApplication().getContentResolver().insert(video
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return file.getPath();
    }

    @Override
    public boolean onCreate() {
        // A second provider instance reuses the tables the first one made.
        if (db != null) {
            return true;
        }
        // A null path gives an in-memory database that disappears with the JVM.
        db = SQLiteDatabase.create(null);
        String cols = "_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, _display_name TEXT, date_modified INTEGER, mime_type TEXT, _size INTEGER";
        db.execSQL("CREATE TABLE images (" + cols + ")");
        db.execSQL("CREATE TABLE video (" + cols + ", duration INTEGER)");
        return true;
    }

    private static String table(Uri uri) {
        // Any URI with a "video" path segment uses the video table. Every other URI uses images.
        return uri.getPathSegments().contains("video") ? "video" : "images";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Passes the query straight to SQLite, with no grouping.
        return db.query(table(uri), projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert(table(uri), null, values);
        // Notifies observers of the URI so that screens watching the media store see the new row.
        getContext().getContentResolver().notifyChange(uri, null);
        // The returned URI is the table's URI with the new row id appended.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public String getType(Uri uri) {
        // Returns no MIME type for any URI.
        return null;
    }
}
