/*
 * Handles the save dialog's confirm button: it picks a file name and starts saving.
 */
package com.obtalia.horizon;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

class SaveDialogCallback extends com.dialog.DialogCallback {
    final Editor editor;

    SaveDialogCallback(Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onPositive(com.dialog.CustomDialog dialog) {

        // With neither a name nor the date option, the dialog is shown again, freshly built,
        // instead of saving.
        if (editor.nameInput.getText().toString().equals("") && editor.useDateCheckBox.isChecked() == false) {

            editor.showSaveDialog();

        } else {

            if (editor.useDateCheckBox.isChecked() == false) {

                editor.fileName = editor.nameInput.getText().toString();
            } else {
                // The pattern writes the time with dots instead of colons.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss");
                Date date = new Date();
                editor.fileName = dateFormat.format(date);
            }

            // The progress dialog must exist before the task starts, because the task's
            // onPostExecute dismisses it.
            editor.showProgressDialog();
            new SaveImageTask(editor).execute();
        }

    }

    @Override
    public void onNegative(com.dialog.CustomDialog dialog) {

    }
}
