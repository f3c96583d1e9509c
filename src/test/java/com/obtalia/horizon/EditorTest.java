/*
 * Drives the Editor opened from the browser grids: turning the preview, saving an image or a video
 * through the save dialog, and the dialogs that follow. Each test starts from a fresh device with
 * the grids already loaded. It calls runBackground wherever a save must finish.
 */
package com.obtalia.horizon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.android.providers.media.MediaProvider;
import com.dialog.CustomDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import rotation.VideoRotator;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    BrowserActivity browser;
    File dcim;

    @Before
    public void start() throws Exception {
        File[] media = StartBrowser.setUpDevice(new File("stubs/media"));
        dcim = media[0].getParentFile();
        browser = BrowserGridsTest.start(media);
        // Loads the grids so that open taps real cells.
        StartBrowser.runBackground();
    }

    static CustomDialog latestDialog() {
        // The Editor's dialogs are CustomDialogs, taken here as the last one shown.
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    static void press(CustomDialog dialog, int button) {
        dialog.findViewById(button).performClick();
    }

    @Test
    public void theButtonsTurnThePreviewAQuarterAtATime() {
        // Position 0 is the portrait picture, 48 by 64.
        Editor editor = BrowserGridsTest.open(browser, R.id.ImageBrowserlistView, 0);
        assertEquals("0°", editor.rotationValue.getText().toString());
        editor.rightButton.performClick();
        assertEquals("90°", editor.rotationValue.getText().toString());
        // After a quarter turn the 48 by 64 preview is 64 wide.
        assertEquals(64, BrowserGridsTest.shown(editor.preview).getWidth());
        editor.rightButton.performClick();
        assertEquals("180°", editor.rotationValue.getText().toString());
        editor.rightButton.performClick();
        assertEquals("270°", editor.rotationValue.getText().toString());
        editor.rightButton.performClick();
        // Four right turns come back to 0°.
        assertEquals("0°", editor.rotationValue.getText().toString());
        editor.leftButton.performClick();
        // A left turn from 0° wraps to 270°.
        assertEquals("270°", editor.rotationValue.getText().toString());
    }

    @Test
    public void savingAnImageWritesATurnedPictureThenOffersToOpenIt() {
        // the landscape sample: red on the left, blue on the right
        Editor editor = BrowserGridsTest.open(browser, R.id.ImageBrowserlistView, 1);
        editor.rightButton.performClick();
        // Two right turns make 180°.
        editor.rightButton.performClick();
        shadowOf(editor).clickMenuItem(R.id.action_save);
        editor.nameInput.setText("turned");
        // Confirms the save dialog; a progress dialog takes its place until the queued work runs.
        press(latestDialog(), R.id.md_buttonPositive);
        CustomDialog progress = latestDialog();
        assertTrue(progress.isShowing());

        StartBrowser.runBackground();
        assertFalse(progress.isShowing());
        Bitmap saved = BitmapFactory.decodeFile(new File(dcim, "turned.jpg").getPath());
        assertEquals(64, saved.getWidth());
        // After a half turn the blue half is on the left and the red half on the right. The
        // thresholds above 180 allow for JPEG loss.
        assertTrue(Color.blue(saved.getPixel(8, 24)) > 180);
        assertTrue(Color.red(saved.getPixel(56, 24)) > 180);

        CustomDialog finished = latestDialog();
        // The finished dialog is a new one, not the progress dialog.
        assertNotSame(progress, finished);
        // With the box checked, OK opens the copy in a viewer before closing the editor.
        editor.winCheckBox.setChecked(true);
        press(finished, R.id.md_buttonPositive);
        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertTrue(viewer.getData().getPath().endsWith("DCIM/turned.jpg"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theSaveDialogComesBackForAnEmptyNameAndNamesTheCopyByDateWhenAsked() {
        Editor editor = BrowserGridsTest.open(browser, R.id.ImageBrowserlistView, 0);
        shadowOf(editor).clickMenuItem(R.id.action_save);
        CustomDialog first = latestDialog();
        // An empty name does not save: a new save dialog comes back, and no work is queued.
        press(first, R.id.md_buttonPositive);
        CustomDialog again = latestDialog();
        assertNotSame(first, again);
        assertTrue(again.isShowing());
        assertTrue(StartBrowser.background.isEmpty());

        editor.useDateCheckBox.setChecked(true);
        // Choosing the date disables the name field.
        assertFalse(editor.nameInput.isEnabled());
        press(again, R.id.md_buttonPositive);
        StartBrowser.runBackground();
        // A date name has a four-digit year, month and day, then hours, minutes and seconds joined
        // by dots.
        assertTrue(editor.fileName.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d\\.\\d\\d\\.\\d\\d"));
        assertTrue(new File(dcim, editor.fileName + ".jpg").isFile());
    }

    @Test
    public void savingAVideoWritesItsStoredRotationPlusTheTurn() throws Exception {
        Editor editor = BrowserGridsTest.open(browser, R.id.VideoBrowserlistView, 0);
        editor.rightButton.performClick();
        editor.rightButton.performClick();
        // The stored 90 plus three right turns of 90 gives 360, which must read back as 0.
        editor.rightButton.performClick();
        shadowOf(editor).clickMenuItem(R.id.action_save);
        editor.nameInput.setText("upright");
        press(latestDialog(), R.id.md_buttonPositive);
        StartBrowser.runBackground();
        assertEquals(0, MediaProvider.videoInfo(new File(dcim, "upright.mp4"))[3]);

        // past a full turn the angle is taken modulo 360
        VideoRotator rotator = new VideoRotator(new File(dcim, "clip.mp4").getPath(), 450, "past");
        rotator.prepare();
        rotator.save();
        // VideoRotator sets the angle outright, so the clip's stored 90 does not add here, and 450
        // reads back as 90.
        assertEquals(90, MediaProvider.videoInfo(new File(rotator.getOutputPath()))[3]);
    }
}
