/*
 * Opens the Editor for the image whose grid cell was tapped, passing its path, id, size and TYPE 1
 * as extras.
 */
package com.obtalia.horizon;

import android.content.Intent;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.MediaColumns;
import android.view.View;
import android.widget.AdapterView;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
    final ImageBrowserFragment fragment;

    ImageItemClickListener(ImageBrowserFragment fragment) {
        this.fragment = fragment;


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Grid position equals cursor row because the grid's adapter is built on this cursor, so
        // moving to position selects the tapped image.
        fragment.cursor.moveToPosition(position);

        int columnIndex = fragment.cursor
                .getColumnIndexOrThrow(MediaColumns.DATA);
        Long ID = fragment.cursor.getLong(fragment.cursor.getColumnIndex(ImageColumns._ID));
        int height = fragment.cursor.getInt(fragment.cursor.getColumnIndex(ImageColumns.HEIGHT));
        int width = fragment.cursor.getInt(fragment.cursor.getColumnIndex(ImageColumns.WIDTH));
        String path = fragment.cursor.getString(columnIndex);

        // These extra keys must match the ones Editor.onCreate reads; TYPE 1 makes it load an
        // image thumbnail.
        Intent fullIntent = new Intent(fragment.getActivity(), Editor.class);
        fullIntent.putExtra("PATH", path);
        fullIntent.putExtra("ID", ID);
        fullIntent.putExtra("TYPE", 1);
        fullIntent.putExtra("HEIGHT", height);
        fullIntent.putExtra("WIDTH", width);
        fragment.startActivity(fullIntent);


    }
}
