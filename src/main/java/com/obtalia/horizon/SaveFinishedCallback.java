/*
 * Positive-button handler for the dialog shown after the Editor has saved a copy.
 */
package com.obtalia.horizon;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * The finished dialog's OK: opens the saved copy in a viewer when its box is checked, then closes
 * the editor.
 */
class SaveFinishedCallback extends com.dialog.DialogCallback {
    /**
     * The Editor whose check box, saved path and media type are read at press time.
     */
    final Editor editor;

    SaveFinishedCallback(Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onPositive(com.dialog.CustomDialog dialog) {
        if (editor.winCheckBox.isChecked()) {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setDataAndType(Uri.fromFile(new File(editor.savedPath)),
                    editor.mediaType == 1 ? "image/jpeg" : "video/mp4");
            editor.startActivity(viewIntent);
        }
        // Runs whether or not the viewer was started.
        editor.finish();
    }
}
