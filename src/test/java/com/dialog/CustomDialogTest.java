/*
 * Drives CustomDialog through DialogBuilder under Robolectric. The tests cover the parts shown and
 * the button callbacks, the choice lists and the selection they hand on, and how the shared
 * DialogDefaults reach new builders. Each test shows the dialog first, since clicks go to its real
 * views.
 */
package com.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final CharSequence[] colours = {"Red", "Green", "Blue"};
    /**
     * Set by the list callbacks, so a test can read what the positive button handed on.
     */
    Integer[] chosen;

    void tap(CustomDialog dialog, int row) {
        ListView list = (ListView) dialog.findViewById(R.id.md_list);
        // The row view must already exist, and the position also serves as the row id.
        list.performItemClick(list.getChildAt(row), row, row);
    }

    void press(CustomDialog dialog, int button) {
        dialog.findViewById(button).performClick();
    }

    @Test
    public void aBuiltDialogShowsItsPartsAndCallsTheCallbackOnEachButton() {
        final List<String> calls = new ArrayList<>();
        TextView custom = new TextView(activity);
        CustomDialog dialog = new DialogBuilder(activity)
                .title("Title").titleColor(Color.RED).content("Content")
                .customView(custom, true)
                .positiveText("Yes").negativeText("No")
                .cancelable(false)
                .setCallback(new DialogCallback() {
                    @Override
                    public void onPositive(CustomDialog dialog) {
                        calls.add("positive");
                    }

                    @Override
                    public void onNegative(CustomDialog dialog) {
                        calls.add("negative");
                    }
                })
                .build();
        dialog.show();

        TextView title = (TextView) dialog.findViewById(R.id.md_title);
        assertEquals("Title", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals("Content", ((TextView) dialog.findViewById(R.id.md_content)).getText().toString());
        assertSame(custom, dialog.getCustomView());
        // Wrapping was asked for, so the parent is a ScrollView, yet getCustomView returns the
        // view itself.
        assertTrue(custom.getParent() instanceof ScrollView);
        assertTrue(custom.isShown());
        // cancelable(false) must reach the window.
        assertFalse(shadowOf(dialog).isCancelable());

        press(dialog, R.id.md_buttonPositive);
        // The positive press also closed the dialog, so it is shown again before the negative
        // button is pressed.
        assertFalse(dialog.isShowing());
        dialog.show();
        press(dialog, R.id.md_buttonNegative);
        // Each button calls only its own method, and only once.
        assertEquals(List.of("positive", "negative"), calls);
    }

    @Test
    public void singleAndMultiChoiceListsHandTheSelectionToTheListCallback() {
        CustomDialog single = new DialogBuilder(activity).positiveText("OK")
                .itemsCallbackSingleChoice(colours, -1, (dialog, which) -> chosen = which).build();
        single.show();
        // Idling lets the list lay out its rows, which tap needs.
        shadowOf(Looper.getMainLooper()).idle();
        tap(single, 2);
        // Nothing is chosen at the start, and the last tap wins, so 2 then 1 gives [1].
        tap(single, 1);
        press(single, R.id.md_buttonPositive);
        assertArrayEquals(new Integer[]{1}, chosen);

        CustomDialog multi = new DialogBuilder(activity).positiveText("OK")
                .itemsCallbackMultiChoice(colours, new Integer[]{0}, (dialog, which) -> chosen = which).build();
        multi.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The list starts with {0}. Tapping 2 adds it, and tapping 1 twice adds and then removes
        // it, leaving {0, 2}.
        tap(multi, 2);
        tap(multi, 1);
        tap(multi, 1);
        press(multi, R.id.md_buttonPositive);
        assertArrayEquals(new Integer[]{0, 2}, chosen);
    }

    @Test
    public void defaultsSetByTheAppReachNewBuildersWhileNoneLeaveTheThemeColours() {
        int accent = activity.getResources().getColor(com.obtalia.horizon.R.color.accent);
        DialogBuilder plain = new DialogBuilder(activity);
        // With no defaults set, the builder takes the app's accent colour and the light theme.
        assertEquals(accent, plain.primaryColor);
        assertEquals(Theme.LIGHT, plain.theme);

        DialogDefaults.current().primaryColor = Color.GREEN;
        DialogDefaults.current().dark = true;
        try {
            DialogBuilder withDefaults = new DialogBuilder(activity);
            assertEquals(Color.GREEN, withDefaults.primaryColor);
            // Defaults did not set a secondary colour, so the theme's colour stays.
            assertEquals(accent, withDefaults.secondaryColor);
            assertEquals(Theme.DARK, withDefaults.theme);
        } finally {
            // The defaults object outlives the test, so it is reset to keep it from reaching other
            // tests.
            DialogDefaults.current().primaryColor = 0;
            DialogDefaults.current().dark = false;
        }
    }
}
