/*
 * Holds a row's thumbnail ImageView together with the adapter that created it.
 */
package app.thumbnail;

import android.widget.ImageView;

public class VideoViewHolder {
    final VideoCursorAdapter adapter;
    ImageView imageView;

    public VideoViewHolder(VideoCursorAdapter adapter) {
        this.adapter = adapter;
    }
}
