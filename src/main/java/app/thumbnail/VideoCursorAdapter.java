/*
 * Turns cursor rows into views that show each video's mini thumbnail, using VideoLoadTask,
 * VideoTaskDrawable and VideoLruCache. getView reads the row's _ID and passes it to loadBitmap.
 * loadBitmap either shows a cached bitmap at once or starts a task and puts a VideoTaskDrawable
 * naming it into the view. A later bind of that view can then cancel a load for another id, or
 * keep one running for the same id. Tasks store their results through addBitmapToCache.
 */
package app.thumbnail;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obtalia.horizon.R;

import java.util.ArrayList;

public class VideoCursorAdapter extends BaseAdapter {
    Context context;
    private Cursor cursor;
    private LayoutInflater inflater;
    private ArrayList items = new ArrayList();
    /**
     * Keys are String.valueOf(mediaId) and the limit is in kilobytes, so a 256 MB heap limit gives
     * 32768 KB.
     */
    private LruCache cache;

    public VideoCursorAdapter(Context context, Cursor cursor) {

        // An eighth of the available memory, in kilobytes, goes to the thumbnail cache.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cursor = cursor;
        this.cache = new VideoLruCache(this, cacheSize);
    }

    /**
     * Null for a null view, for another kind of drawable, or for a task already collected, since
     * VideoTaskDrawable holds the task weakly.
     */
    private static VideoLoadTask taskOf(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();

            if (drawable instanceof VideoTaskDrawable) {
                VideoTaskDrawable taskdrawable = (VideoTaskDrawable) drawable;
                return taskdrawable.getTask();
            }
        }
        return null;
    }

    public static boolean cancelPotentialLoad(Long mediaId, ImageView imageView) {
        VideoLoadTask task = taskOf(imageView);

        if (task != null) {
            // A task whose background step has not yet set its id counts as loading a different
            // one.
            if (task.mediaId == null || !task.mediaId.equals(mediaId)) {
                task.cancel(true);
            } else {
                // The same media id is already being loaded.
                return false;
            }
        }
        return true;
    }

    public Bitmap getBitmapFromCache(String key) {
        return (Bitmap) cache.get(key);
    }

    public void addBitmapToCache(String key, Bitmap bitmap) {
        // Keeps the first bitmap cached for a key and skips null thumbnails.
        if (getBitmapFromCache(key) == null && bitmap != null) {

            try {
                cache.put(key, bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadBitmap(Long mediaId, ImageView imageView) {
        Bitmap cached = getBitmapFromCache(String.valueOf(mediaId));
        if (cached != null) {
            imageView.setImageBitmap(cached);
        } else if (cancelPotentialLoad(mediaId, imageView)) {
            final VideoLoadTask task = new VideoLoadTask(this, imageView);
            // Placed before execute so that the next bind of this view finds the task.
            imageView.setImageDrawable(new VideoTaskDrawable(task));
            task.execute(mediaId);
        }

    }

    @Override
    public int getCount() {
        return cursor.getCount();
    }

    @Override
    public Object getItem(int i) {
        // The item is the cursor's row i.
        cursor.moveToPosition(i);
        return cursor;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View vi = inflater.inflate(R.layout.listviewlayout, null);
        final VideoViewHolder holder = new VideoViewHolder(this);
        holder.imageView = (ImageView) vi.findViewById(R.id.inflateurimageView);
        vi.setTag(holder);

        // Looking up a column needs no current row, so this can come before moveToPosition;
        // getColumnIndexOrThrow throws if the cursor has no DURATION column.
        int durationIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
        cursor.moveToPosition(i);
        Long duration = Long.valueOf(cursor.getLong(durationIndex));

        Long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
        loadBitmap(id, holder.imageView);

        return vi;
    }


}
