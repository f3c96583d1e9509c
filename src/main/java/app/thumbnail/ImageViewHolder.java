/*
 * Holds a row's thumbnail ImageView together with the adapter that made it.
 */
package app.thumbnail;

import android.widget.ImageView;

public class ImageViewHolder {
    final ImageCursorAdapter adapter;
    ImageView imageView;

    public ImageViewHolder(ImageCursorAdapter adapter) {
        this.adapter = adapter;
    }
}
