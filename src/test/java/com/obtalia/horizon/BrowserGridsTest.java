/*
 * Exercises the image and video grids: loading, order, thumbnails, the Editor that a tap opens,
 * and cursor closing. start and open are shared with EditorTest, which builds on the same device
 * setup. Results arrive only after StartBrowser.runBackground, so each test decides when the
 * queries finish.
 */
package com.obtalia.horizon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserGridsTest {
    BrowserActivity activity;

    /** The samples, the portrait picture newest, and a file named .mp4 that holds no video. */
    @Before
    public void start() throws Exception {
        activity = start(StartBrowser.setUpDevice(new File("stubs/media")));
    }

    static BrowserActivity start(File[] media) throws Exception {
        // The folder that holds the first media file is taken as DCIM.
        File dcim = media[0].getParentFile();
        new File(dcim, "landscape.png").setLastModified(1_000_000L);
        // The portrait picture gets the later time, 2,000,000 ms against 1,000,000, so a
        // newest-first grid lists it first.
        new File(dcim, "portrait.jpg").setLastModified(2_000_000L);
        // A file named .mp4 that holds only text, so the video grid has to leave it out.
        try (FileOutputStream out = new FileOutputStream(new File(dcim, "broken.mp4"))) {
            out.write("no video".getBytes());
        }
        return Robolectric.buildActivity(BrowserActivity.class).setup().get();
    }

    /** Taps a grid cell and starts the Editor that the tap asks for. */
    static Editor open(BrowserActivity activity, int gridId, int position) {
        GridView grid = (GridView) activity.findViewById(gridId);
        // The position also serves as the row id.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // The tap only asks for the Editor; the test starts it here from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(Editor.class, intent).setup().get();
    }

    static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void imageGridListsTheImagesNewestFirstEachWithItsThumbnail() {
        View indicator = activity.findViewById(R.id.loadingIndicator);
        // The indicator stays visible until the queries finish.
        assertEquals(View.VISIBLE, indicator.getVisibility());
        StartBrowser.runBackground();
        assertEquals(View.GONE, indicator.getVisibility());

        GridView grid = (GridView) activity.findViewById(R.id.ImageBrowserlistView);
        // Two images; broken.mp4 is not counted among them.
        assertEquals(2, grid.getCount());
        Bitmap first = shown((ImageView) grid.getChildAt(0).findViewById(R.id.inflateurimageView));
        Bitmap second = shown((ImageView) grid.getChildAt(1).findViewById(R.id.inflateurimageView));
        // The portrait thumbnail is 48 by 64, and the landscape one is 64 wide.
        assertEquals(48, first.getWidth());
        assertEquals(64, first.getHeight());
        assertEquals(64, second.getWidth());
        Cursor row = (Cursor) grid.getItemAtPosition(1);
        assertTrue(row.getString(row.getColumnIndex("_data")).endsWith("DCIM/landscape.png"));
    }

    @Test
    public void videoGridListsOnlyTheVideosWithALength() {
        StartBrowser.runBackground();
        GridView grid = (GridView) activity.findViewById(R.id.VideoBrowserlistView);
        // broken.mp4 has no length, so only clip.mp4 is listed.
        assertEquals(1, grid.getCount());
        assertEquals(32, shown((ImageView) grid.getChildAt(0).findViewById(R.id.inflateurimageView)).getWidth());
        Cursor row = (Cursor) grid.getItemAtPosition(0);
        assertTrue(row.getString(row.getColumnIndex("_data")).endsWith("DCIM/clip.mp4"));
    }

    @Test
    public void tappingAnImageOpensTheEditorWithItsRow() {
        StartBrowser.runBackground();
        Editor editor = open(activity, R.id.ImageBrowserlistView, 0);
        Intent intent = editor.getIntent();
        assertTrue(intent.getStringExtra("PATH").endsWith("DCIM/portrait.jpg"));
        assertTrue(intent.getLongExtra("ID", 0) > 0);
        // A TYPE of 1 marks an image.
        assertEquals(1, intent.getIntExtra("TYPE", 0));
        assertEquals(48, intent.getIntExtra("WIDTH", 0));
        assertEquals(64, intent.getIntExtra("HEIGHT", 0));
        assertEquals(48, shown(editor.preview).getWidth());
        // a portrait image gets a square preview, as high as the screen is wide
        assertEquals(editor.getResources().getDisplayMetrics().widthPixels, editor.preview.getLayoutParams().height);
    }

    @Test
    public void tappingAVideoOpensTheEditorWithItsStoredRotation() {
        StartBrowser.runBackground();
        Editor editor = open(activity, R.id.VideoBrowserlistView, 0);
        Intent intent = editor.getIntent();
        assertTrue(intent.getStringExtra("PATH").endsWith("DCIM/clip.mp4"));
        assertEquals(2, intent.getIntExtra("TYPE", 0));
        // The stored rotation travels as a string, and the Editor turns it into the int 90.
        assertEquals("90", intent.getStringExtra("OROTATION"));
        assertEquals(90, editor.originalRotation);
        assertEquals(16, shown(editor.preview).getHeight());
        // As with a portrait image, the preview is as high as the screen is wide.
        assertEquals(editor.getResources().getDisplayMetrics().widthPixels, editor.preview.getLayoutParams().height);
    }

    @Test
    public void leavingTheBrowserClosesItsCursorsAndEndsItsQueriesQuietly() {
        // a browser left before its queries run
        ActivityController<BrowserActivity> left = Robolectric.buildActivity(BrowserActivity.class).setup();
        // Destroyed before runBackground, so its queries later run for an activity that is gone,
        // and they must not throw.
        left.pause().stop().destroy();
        StartBrowser.runBackground();

        ActivityController<BrowserActivity> browser = Robolectric.buildActivity(BrowserActivity.class).setup();
        StartBrowser.runBackground();
        // The fragments are copied before destroy, while the manager still lists them.
        List<Fragment> pages = new ArrayList<>(browser.get().getFragmentManager().getFragments());
        browser.pause().stop().destroy();
        // Page 0 is the image fragment, and page 1 is the video fragment.
        assertTrue(((ImageBrowserFragment) pages.get(0)).cursor.isClosed());
        assertTrue(((VideoBrowserFragment) pages.get(1)).cursor.isClosed());
    }
}
