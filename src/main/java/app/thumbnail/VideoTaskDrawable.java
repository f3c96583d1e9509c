/*
 * Placeholder drawable set on an ImageView during a load, holding a weak reference to its
 * VideoLoadTask.
 */
package app.thumbnail;

import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class VideoTaskDrawable extends BitmapDrawable {
    private WeakReference taskRef;

    VideoTaskDrawable(VideoLoadTask task) {
        taskRef = new WeakReference(task);
    }

    public VideoLoadTask getTask() {
        return (VideoLoadTask) taskRef.get();
    }
}
