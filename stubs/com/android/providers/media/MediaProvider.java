/*
 * Stand-in for the device's media store, which Robolectric does not run. Registered for the
 * "media" authority, it lists the image and video files found in the device's external storage in
 * an in-memory SQLite table, answers queries on MediaStore's Images and Video content URIs with the
 * caller's projection, selection and sort order, and serves a thumbnail: an image's own picture,
 * for a video a plain one-colour frame of its size. videoInfo reads what the device would read
 * from an MP4 file: duration, size and the rotation stored in its video track header.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.MovieBox;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;
import org.mp4parser.boxes.iso14496.part12.TrackBox;
import org.mp4parser.boxes.iso14496.part12.TrackHeaderBox;
import org.mp4parser.support.Matrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class MediaProvider extends ContentProvider {
    private static final Matrix[] ROTATIONS = {Matrix.ROTATE_0, Matrix.ROTATE_90, Matrix.ROTATE_180, Matrix.ROTATE_270};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, width INTEGER, height INTEGER, date_added INTEGER)");
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, width INTEGER, height INTEGER, duration INTEGER, date_added INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Storage is scanned on every query, adding only paths not yet listed. The device's media
        // store does not scan on a query; it takes its rows from the media scanner.
        scan(Environment.getExternalStorageDirectory());
        return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        File file;
        int width;
        int height;
        try (Cursor row = db.query(table(uri), new String[]{"_data", "width", "height"}, "_id=?",
                new String[]{String.valueOf(ContentUris.parseId(uri))}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            file = new File(row.getString(0));
            width = row.getInt(1);
            height = row.getInt(2);
        }
        if (table(uri).equals("video")) {
            // This is a plain dark-grey frame the size of the video, whereas the device's store
            // gives a picture taken from the video itself.
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.DKGRAY);
            file = new File(getContext().getCacheDir(), "frame" + ContentUris.parseId(uri) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new FileNotFoundException(e.toString());
            }
        }
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY),
                0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    /** Duration in milliseconds, width, height and rotation in degrees of an MP4's video track. */
    public static long[] videoInfo(File file) throws IOException {
        try (IsoFile iso = new IsoFile(file)) {
            MovieBox movie = iso.getMovieBox();
            if (movie == null) {
                throw new IOException("no movie in " + file);
            }
            MovieHeaderBox header = movie.getMovieHeaderBox();
            for (TrackBox track : movie.getBoxes(TrackBox.class)) {
                if ("vide".equals(track.getMediaBox().getHandlerBox().getHandlerType())) {
                    TrackHeaderBox tkhd = track.getTrackHeaderBox();
                    int turns = java.util.Arrays.asList(ROTATIONS).indexOf(tkhd.getMatrix());
                    return new long[]{header.getDuration() * 1000 / header.getTimescale(),
                            (long) tkhd.getWidth(), (long) tkhd.getHeight(), 90L * Math.max(turns, 0)};
                }
            }
        }
        throw new IOException("no video track in " + file);
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            String table = name.endsWith(".mp4") ? "video"
                    : name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") ? "images" : null;
            if (file.isDirectory()) {
                scan(file);
            } else if (table != null && DatabaseUtils.queryNumEntries(db, table, "_data=?", new String[]{file.getPath()}) == 0) {
                ContentValues values = new ContentValues();
                values.put("_data", file.getPath());
                values.put("date_added", file.lastModified() / 1000);
                if (table.equals("images")) {
                    BitmapFactory.Options bounds = new BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getPath(), bounds);
                    values.put("width", bounds.outWidth);
                    values.put("height", bounds.outHeight);
                } else {
                    try {
                        long[] info = videoInfo(file);
                        values.put("duration", info[0]);
                        values.put("width", info[1]);
                        values.put("height", info[2]);
                    } catch (IOException e) {
                        values.put("duration", 0);
                    }
                }
                db.insert(table, null, values);
            }
        }
    }

    private static String table(Uri uri) {
        // content://media/external/images/media[/id] or content://media/external/video/media[/id]
        return uri.getPathSegments().get(1).equals("video") ? "video" : "images";
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, while the device's store gives the MIME type of the row or list that
        // the URI names.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores nothing and gives null, where the device's store adds the row and gives its URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and gives 0, where the device's store removes the matching rows and
        // returns their count.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and gives 0, where the device's store updates the matching rows.
        return 0;
    }
}
