/*
 * Ties the save dialog's date box to its name field. Each change of the box flips whether the name
 * can be edited, without reading isChecked.
 */
package com.obtalia.horizon;

import android.widget.CompoundButton;

class SaveCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final Editor editor;

    SaveCheckChangeListener(Editor editor) {
        this.editor = editor;


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {

        if (editor.nameInput.isEnabled()) {
            editor.nameInput.setEnabled(false);
        } else {
            editor.nameInput.setEnabled(true);
        }

    }
}
