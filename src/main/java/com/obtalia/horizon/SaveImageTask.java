/*
 * Writes the rotated copy of the editor's media. onPreExecute runs on the main thread and builds
 * an ImageRotator or a VideoRotator from the editor's current fields. The background step saves
 * through that rotator and stores the output path in editor.savedPath. onPostExecute dismisses the
 * progress dialog and shows the finished dialog.
 */
package com.obtalia.horizon;

import android.os.AsyncTask;

import rotation.ImageRotator;
import rotation.VideoRotator;

public class SaveImageTask extends AsyncTask<Void, Void, Void> {

    final Editor editor;
    ImageRotator mImageRotator;
    VideoRotator mVideoRotator;


    public SaveImageTask(Editor editor) {
        super();
        this.editor = editor;

    }

    protected Void saveImage(Void... params) {


        if (editor.mediaType == 1) {
            mImageRotator.rotate();

            mImageRotator.save();
            editor.savedPath = mImageRotator.getSavedPath();


        } else {
            mVideoRotator.save();
            editor.savedPath = mVideoRotator.getOutputPath();
        }


        return null;

    }

    protected void finishSave(Void result) {

        editor.progressDialog.dismiss();
        editor.showFinishedDialog();

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (editor.mediaType == 1) {


            mImageRotator = new ImageRotator(editor.sourcePath, editor.rotation, editor.fileName);
        } else {
            // The video's own rotation plus the user's, where a total of exactly 360 becomes 0.
            // For example, 90 + 270 = 360 gives 0, while 90 + 90 gives 180.
            int finalRotation = editor.originalRotation + editor.rotation;
            if (finalRotation == 360) {
                finalRotation = 0;
            }

            mVideoRotator = new VideoRotator(editor.sourcePath, finalRotation, editor.fileName);
            // prepare runs here on the main thread; only save runs in the background.
            mVideoRotator.prepare();

        }
    }


    @Override
    protected Void doInBackground(Void... params) {
        return saveImage(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        finishSave(result);
    }
}
