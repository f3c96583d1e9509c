/*
 * Turns the editor's preview a quarter turn to the right and adds 90 to its rotation counter. Only
 * that counter, not this preview bitmap, reaches SaveImageTask.
 */
package com.obtalia.horizon;

import android.view.View;

import rotation.ImageRotator;

class RotateRightClickListener implements View.OnClickListener {
    final Editor editor;


    RotateRightClickListener(Editor editor) {
        this.editor = editor;


    }

    @Override
    public void onClick(View v) {
        ImageRotator imageRotator = new ImageRotator(editor.bitmap, 90f);
        editor.bitmap = imageRotator.rotate();
        editor.preview.setImageBitmap(editor.bitmap);
        editor.rotate(90);
    }
}
