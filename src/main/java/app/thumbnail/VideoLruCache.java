package app.thumbnail;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Weighs each entry by its bitmap's size in kilobytes, the unit of the limit, so the limit bounds
 * total size rather than the number of entries.
 */
class VideoLruCache extends LruCache {
    final VideoCursorAdapter adapter;

    VideoLruCache(VideoCursorAdapter adapter, int size) {
        super(size);
        this.adapter = adapter;
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return bitmapSize((String)key, (Bitmap)value);
    }

    protected int bitmapSize(String key, Bitmap bitmap) {
        return bitmap.getByteCount() / 1024;
    }
}
