/*
 * Loads one image's mini thumbnail off the main thread, caches it in the adapter, and shows it in
 * the ImageView it was created for.
 */
package app.thumbnail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class ImageLoadTask extends AsyncTask {
    final ImageCursorAdapter adapter;
    public Long mediaId;
    /**
     * Weak, so a pending load does not keep a discarded view alive, and showBitmap skips a view
     * that has been collected.
     */
    private final WeakReference imageViewRef;

    public ImageLoadTask(ImageCursorAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageViewRef = new WeakReference(imageView);
    }

    protected Bitmap loadThumbnail(Long... params) {

        // cancelPotentialLoad compares against this id.
        this.mediaId = params[0];
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // Stops the decoder from rescaling the thumbnail for screen density.
        bitmapOptions.inScaled = false;

        Bitmap temp = MediaStore.Images.Thumbnails.getThumbnail(adapter.context.getContentResolver(), mediaId, MediaStore.Images.Thumbnails.MINI_KIND, bitmapOptions);

        adapter.addBitmapToCache(String.valueOf(params[0]), temp);
        return temp;
    }

    protected void showBitmap(Bitmap bitmap) {

        if (imageViewRef != null && bitmap != null) {
            ImageView imageView = (ImageView) imageViewRef.get();

            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadThumbnail((Long) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs on the main thread; a null result leaves the placeholder drawable in place.
        showBitmap((Bitmap) result);
    }
}
