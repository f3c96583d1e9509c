/*
 * Opens the Editor for the tapped video, passing its path, id, size and TYPE 2, plus the rotation
 * stored in the file's metadata.
 */
package com.obtalia.horizon;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.provider.MediaStore.MediaColumns;
import android.provider.MediaStore.Video.VideoColumns;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final VideoBrowserFragment fragment;

    VideoItemClickListener(VideoBrowserFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Grid position equals cursor row, since the grid's adapter wraps this cursor.
        fragment.cursor.moveToPosition(position);
        String rotation = "";
        int columnIndex = fragment.cursor
                .getColumnIndexOrThrow(MediaColumns.DATA);
        Long ID = fragment.cursor.getLong(fragment.cursor.getColumnIndex(VideoColumns._ID));
        int height = fragment.cursor.getInt(fragment.cursor.getColumnIndex(VideoColumns.HEIGHT));
        int width = fragment.cursor.getInt(fragment.cursor.getColumnIndex(VideoColumns.WIDTH));

        String path = fragment.cursor.getString(columnIndex);

        Intent fullIntent = new Intent(fragment.getActivity(), Editor.class);
        fullIntent.putExtra("PATH", path);
        fullIntent.putExtra("ID", ID);
        fullIntent.putExtra("TYPE", 2);
        fullIntent.putExtra("HEIGHT", height);
        fullIntent.putExtra("WIDTH", width);


        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // The file at path is opened to read its rotation tag, which the cursor's columns do not
        // carry.
        retriever.setDataSource(path);
        retriever.getFrameAtTime();


        // The rotation key is read only on JELLY_BEAN_MR1 and later. Editor parses the value as an
        // integer and, when saving, adds it to the user's turns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (rotation == null) {
                // The retriever found no rotation, so the clip is taken as upright.
                rotation = "0";
            }
            Log.e("Rotation", rotation);
            fullIntent.putExtra("OROTATION", rotation);
        }
        // release sits in a try because it is declared to throw IOException. A failure is only
        // printed, and the Editor still starts.
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }


        fragment.startActivity(fullIntent);


    }
}
