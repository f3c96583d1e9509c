/*
 * Turns the editor's preview a quarter turn to the left and subtracts 90 from its rotation
 * counter. SaveImageTask later applies that counter to the source file.
 */
package com.obtalia.horizon;

import android.view.View;

import rotation.ImageRotator;

class RotateLeftClickListener implements View.OnClickListener {


    final Editor editor;

    RotateLeftClickListener(Editor editor) {
        this.editor = editor;


    }

    @Override
    public void onClick(View v) {
        ImageRotator imageRotator = new ImageRotator(editor.bitmap, -90f);
        editor.bitmap = imageRotator.rotate();
        editor.preview.setImageBitmap(editor.bitmap);
        editor.rotate(-90);

    }
}
