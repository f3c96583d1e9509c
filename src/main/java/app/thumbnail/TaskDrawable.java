/*
 * Placeholder drawable set on an ImageView during a load, holding a weak reference to the
 * ImageLoadTask.
 */
package app.thumbnail;

import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class TaskDrawable extends BitmapDrawable {
    private WeakReference taskRef;

    TaskDrawable(ImageLoadTask task) {
        taskRef = new WeakReference(task);
    }

    public ImageLoadTask getTask() {
        return (ImageLoadTask) taskRef.get();
    }
}
