/*
 * Launches BrowserActivity under Robolectric against a simulated device. setUpDevice must run
 * first, because it routes every AsyncTask into the shared static background queue and registers
 * the media provider that the activity queries. runBackground must follow setup() to execute the
 * queued work together with the main-thread messages that work posts. start then reads the action
 * bar tabs and both grids, and draws the decor view into a PNG.
 */
package com.obtalia.horizon;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.GridView;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start: runs BrowserActivity under Robolectric as a launcher would, doing the host's part and
 * no more. It puts the media files it is given (-Dmedia=FOLDER, default stubs/media) into the
 * device's storage, registers the MediaStore stand-in, tells MediaMetadataRetriever the rotation
 * that each video's file holds, starts the activity, runs its background work, prints the tab
 * titles and grid cell counts, and writes a picture of the window to target/start.png.
 * Run it with: mvn -B test -Dtest=StartBrowser
 */
@RunWith(RobolectricTestRunner.class)
public class StartBrowser {
    /** The app's background work, queued here and run by runBackground. */
    static final Deque<Runnable> background = new ArrayDeque<>();

    /** Puts the media files into the device's storage (DCIM) and sets up the media store. */
    static File[] setUpDevice(File mediaFolder) throws IOException {
        // The queue is static and outlives a single test, so clearing it drops any tasks left from
        // an earlier run in the same JVM.
        background.clear();
        // From here on, AsyncTasks are only queued, and nothing runs in the background until
        // runBackground polls them.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        // The folder must exist and be a directory, because listFiles gives null otherwise.
        File[] files = mediaFolder.listFiles();
        File[] copies = new File[files.length];
        for (int i = 0; i < files.length; i++) {
            copies[i] = new File(dcim, files[i].getName());
            Files.copy(files[i].toPath(), copies[i].toPath(), StandardCopyOption.REPLACE_EXISTING);
            if (copies[i].getName().endsWith(".mp4")) {
                // Index 3 of videoInfo is the rotation in degrees (for example, 90 for a track
                // whose matrix is ROTATE_90), so a MediaMetadataRetriever given this path reports
                // that rotation.
                ShadowMediaMetadataRetriever.addMetadata(copies[i].getPath(),
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION,
                        String.valueOf(MediaProvider.videoInfo(copies[i])[3]));
            }
        }
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        return copies;
    }

    /** Runs the queued background work and what it posts to the main thread until both are idle. */
    static void runBackground() {
        // Idling first delivers what setup() posted. Running tasks may queue more tasks, and their
        // results posted back to the main thread may start new ones, so the loop ends only when an
        // idle pass leaves the queue empty.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            while (!background.isEmpty()) {
                background.poll().run();
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (!background.isEmpty());
    }

    @Test
    public void start() throws Exception {
        setUpDevice(new File(System.getProperty("media", "stubs/media")));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, launch).setup().get();
        runBackground();

        ActionBar actionBar = activity.getSupportActionBar();
        for (int i = 0; i < actionBar.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + actionBar.getTabAt(i).getText()
                    + (actionBar.getSelectedNavigationIndex() == i ? " (selected)" : ""));
        }
        GridView images = (GridView) activity.findViewById(R.id.ImageBrowserlistView);
        GridView videos = (GridView) activity.findViewById(R.id.VideoBrowserlistView);
        System.out.println("Images grid: " + images.getCount() + " cells");
        System.out.println("Videos grid: " + videos.getCount() + " cells");

        View window = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File out = new File("target/start.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Picture of the window: " + out.getAbsolutePath());
    }
}
