/*
 * Checks the thumbnail adapters' bitmap caches and the cancelling of stale loads, under
 * Robolectric and with no cursor.
 */
package app.thumbnail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageCursorAdapterTest {
    final Context context = RuntimeEnvironment.getApplication();
    final ImageCursorAdapter adapter = new ImageCursorAdapter(context, null);

    @Test
    public void theCacheKeepsTheFirstBitmapOfAKeyAndNeverANullOne() {
        // A null bitmap must not be stored.
        adapter.addBitmapToCache("7", null);
        assertNull(adapter.getBitmapFromCache("7"));
        Bitmap first = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        adapter.addBitmapToCache("7", first);
        // A second bitmap for the same key must not replace the first.
        adapter.addBitmapToCache("7", Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888));
        assertSame(first, adapter.getBitmapFromCache("7"));

        // a cached thumbnail is shown at once, with no load
        ImageView view = new ImageView(context);
        // The numeric id 7 finds the entry stored under the key "7".
        adapter.loadBitmap(7L, view);
        assertSame(first, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void bothCachesKeepAThumbnailOfMoreBytesThanTheirLimitInKilobytes() {
        // The side is chosen so that side² × 4 bytes just passes maxMemory / 1024 / 8. With a 256
        // MiB heap: 262144 / 8 = 32768, / 4 = 8192, whose square root is 90, plus 1 gives 91, and
        // 91 × 91 × 4 = 33124 bytes.
        int side = (int) Math.sqrt(Runtime.getRuntime().maxMemory() / 1024 / 8 / 4) + 1;
        Bitmap large = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        adapter.addBitmapToCache("8", large);
        assertSame(large, adapter.getBitmapFromCache("8"));
        // The video adapter's cache must behave the same way.
        VideoCursorAdapter videos = new VideoCursorAdapter(context, null);
        videos.addBitmapToCache("8", large);
        assertSame(large, videos.getBitmapFromCache("8"));
    }

    @Test
    public void aPendingLoadIsCancelledForAnotherIdAndKeptForTheSameId() {
        ImageView view = new ImageView(context);
        ImageLoadTask task = new ImageLoadTask(adapter, view);
        task.mediaId = 5L;
        // The drawable ties the pending task to the view, which is where cancelPotentialLoad looks
        // for it.
        view.setImageDrawable(new TaskDrawable(task));

        // For the same id the load is kept and false is returned.
        assertFalse(ImageCursorAdapter.cancelPotentialLoad(5L, view));
        assertFalse(task.isCancelled());
        // For a different id the stale load is cancelled and true is returned.
        assertTrue(ImageCursorAdapter.cancelPotentialLoad(6L, view));
        assertTrue(task.isCancelled());
    }
}
