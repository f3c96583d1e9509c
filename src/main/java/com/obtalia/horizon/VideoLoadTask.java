/*
 * Queries the MediaStore for external videos with a positive duration, newest first, and puts the
 * result into a VideoBrowserFragment. onPreExecute runs on the main thread: it records the
 * activity and the cursor then in use and shows the loading indicator. doInBackground runs the
 * query and stores both the cursor and a new adapter on the fragment. onPostExecute sets that
 * adapter on the grid, closes the old cursor and hides the indicator.
 */
package com.obtalia.horizon;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.provider.MediaStore.Video.VideoColumns;
import android.util.Log;

import java.lang.ref.WeakReference;

import app.thumbnail.VideoCursorAdapter;

class VideoLoadTask extends AsyncTask<Void, Void, Void> {
    final VideoBrowserFragment fragment;
    String[] projection;
    Activity activity;
    Cursor previousCursor;
    private WeakReference fragmentRef;

    VideoLoadTask(VideoBrowserFragment fragment, VideoBrowserFragment referencedFragment) {
        this.fragment = fragment;
        fragmentRef = new WeakReference(referencedFragment);
    }

    protected Void queryVideos(Void... params) {
        // The DURATION > 0 selection leaves out rows whose duration is zero or missing.
        fragment.cursor = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Video.Media.DURATION + ">0",
                null, MediaStore.Video.Media.DATE_ADDED + " DESC");

        fragment.adapter = new VideoCursorAdapter(activity, fragment.cursor);
        Log.w("Count", "" + fragment.cursor.getCount());
        return null;

    }

    protected void applyResult(Void result) {
        super.onPostExecute(result);

        // Adapters are swapped first, so the grid is off the old cursor before it is closed.
        fragment.gridView.setAdapter(fragment.adapter);
        // The grid no longer reads the cursor of the load before.
        if (previousCursor != null) {
            previousCursor.close();
        }
        LoadingIndicator.hide(activity);
    }

    @Override
    protected void onPreExecute() {
        // Taken while the fragment is attached: it may be detached before the query runs.
        activity = fragment.getActivity();
        previousCursor = fragment.cursor;
        LoadingIndicator.show(activity);

        // Includes DURATION besides the id, path, width and height that VideoItemClickListener
        // reads.
        projection =
                new String[]{
                        VideoColumns._ID,
                        VideoColumns.DATA,
                        VideoColumns.DURATION
                        , VideoColumns.WIDTH, VideoColumns.HEIGHT};
    }

    @Override
    protected Void doInBackground(Void... params) {

        return queryVideos(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        applyResult(result);
    }
}
