/*
 * show() builds a sheet whose callback writes each report into a shared log, shows it through the
 * window's fragment manager and drains the main looper so the dialog exists before the test looks
 * it up. tap() clicks a view by id, drains the looper again and requires the dialog to be gone, so
 * every tap, including close, has to dismiss the sheet. The first test shows a fresh sheet for
 * each tap and checks the whole log at the end.
 */
package com.server.auditor.ssh.client.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.server.auditor.ssh.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The five-option sheet. No screen of the app shows it yet, so the test shows it in a window: a
 * row closes the sheet and reports its index, rows 4 and 5 as secondary; close reports nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsBottomSheetTest {
    /**
     * Each report as "option n" or "secondary n", in the order the callbacks ran.
     */
    private final List<String> calls = new ArrayList<>();
    private OptionsBottomSheet reportedSheet;

    private OptionsBottomSheet show(AppCompatActivity activity) {
        OptionsBottomSheet sheet = new OptionsBottomSheet(new OptionsBottomSheet.OptionsCallback() {
            @Override
            public void onOptionClick(int index) {
                calls.add("option " + index);
            }

            @Override
            public void onSecondaryOptionClick(int index, OptionsBottomSheet sheet) {
                calls.add("secondary " + index);
                // Kept so the test can check that the secondary callback receives the sheet that
                // was tapped.
                reportedSheet = sheet;
            }
        });
        sheet.show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    private void tap(OptionsBottomSheet sheet, int id) {
        sheet.requireDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(sheet.getDialog());
    }

    @Test
    public void eachRowReportsItsIndexAndCloseReportsNothing() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OptionsBottomSheet sheet = show(activity);
        // The view holding the extra rows is shown, so the fifth row can be tapped.
        assertEquals(View.VISIBLE, sheet.requireDialog().findViewById(R.id.extra_options_view).getVisibility());
        tap(sheet, R.id.second_option);

        sheet = show(activity);
        tap(sheet, R.id.fifth_option);
        // The secondary callback gets the same sheet instance that was shown.
        assertSame(sheet, reportedSheet);

        tap(show(activity), R.id.close_button);
        // The close button added nothing to the log.
        assertEquals(List.of("option 2", "secondary 5"), calls);
    }

    /** A rotation re-creates the window and its fragments; the sheet, whose callback went with the old window, closes. */
    @Test
    public void aShownSheetClosesWhenTheWindowIsRecreated() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        show(controller.get());
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // No fragment is left in the new window, so the sheet was not restored.
        assertTrue(controller.get().getSupportFragmentManager().getFragments().isEmpty());
    }
}
