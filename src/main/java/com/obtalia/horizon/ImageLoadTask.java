/*
 * Queries the MediaStore for external images, newest first, and puts the result into an
 * ImageBrowserFragment. onPreExecute runs on the main thread: it saves the activity and the cursor
 * then in use and shows the loading indicator. doInBackground runs the query and builds the
 * adapter. onPostExecute gives the grid the new adapter, closes the old cursor and hides the
 * indicator.
 */
package com.obtalia.horizon;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;

import java.lang.ref.WeakReference;

import app.thumbnail.ImageCursorAdapter;

class ImageLoadTask extends AsyncTask<Void, Void, Void> {

    final ImageBrowserFragment fragment;
    String[] projection;
    Activity activity;
    /**
     * The cursor the grid showed before this load; it is null on the first load.
     */
    Cursor previousCursor;
    ImageCursorAdapter adapter;
    private WeakReference fragmentRef;

    ImageLoadTask(ImageBrowserFragment fragment, ImageBrowserFragment referencedFragment) {
        this.fragment = fragment;
        fragmentRef = new WeakReference(referencedFragment);
    }

    protected Void queryImages(Void... params) {
        // Replaces the fragment's cursor off the main thread. The grid keeps reading the old
        // cursor until applyResult swaps adapters.
        fragment.cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
                null, MediaStore.Images.Media.DATE_ADDED + " DESC");


        adapter = new ImageCursorAdapter(activity, fragment.cursor);


        return null;

    }

    protected void applyResult(Void result) {
        super.onPostExecute(result);

        fragment.gridView.setAdapter(adapter);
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

        // Holds the id, path, width and height, which are the columns ImageItemClickListener reads
        // from the tapped row.
        projection =
                new String[]{
                        ImageColumns._ID,
                        ImageColumns.DATA,
                        ImageColumns.WIDTH
                        , ImageColumns.HEIGHT};
    }

    @Override
    protected Void doInBackground(Void... params) {

        return queryImages(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        applyResult(result);
    }
}
