package com.obtalia.horizon;

import android.os.AsyncTask;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;

import java.lang.ref.WeakReference;

import app.thumbnail.ImageCursorAdapter;

/**
 * Queries all images off the main thread and attaches the result to the fragment's grid, showing a
 * loading indicator meanwhile.
 */
class ImageLoadTask extends AsyncTask<Void, Void, Void> {

    final ImageBrowserFragment fragment;
    String[] projection;
    ImageCursorAdapter adapter;
    private WeakReference fragmentRef;

    ImageLoadTask(ImageBrowserFragment fragment, ImageBrowserFragment fragmentX) {
        this.fragment = fragment;
        fragmentRef = new WeakReference(fragmentX);
    }

    protected Void queryImages(Void... params) {
        // Newest first. The cursor is kept on the fragment because the click listener reads rows
        // from it.
        fragment.cursor = fragment.getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
                null, MediaStore.Images.Media.DATE_ADDED + " DESC");


        adapter = new ImageCursorAdapter(fragment.getActivity(), fragment.cursor);


        return null;

    }

    protected void applyResult(Void result) {
        super.onPostExecute(result);

        fragment.gridView.setAdapter(adapter);
        LoadingIndicator.hide(fragment.getActivity());
    }

    @Override
    protected void onPreExecute() {
        LoadingIndicator.show(fragment.getActivity());

        // Built on the main thread before the query runs; the click listener reads all four
        // columns.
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
