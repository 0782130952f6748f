/*
 * Builds CloseSnippetRunDialog with a themed context and a callback that records each reported
 * choice, shows it, and taps close all. It then checks that exactly one choice, 1, was reported
 * and that the dialog dismissed itself.
 */
package com.server.auditor.ssh.client.fragments.closerun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ContextThemeWrapper;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CloseSnippetRunDialogTest {

    @Test
    public void closeAllReportsItsChoiceAndDismisses() {
        List<Integer> choices = new ArrayList<>();
        CloseSnippetRunDialog dialog = new CloseSnippetRunDialog(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), choices::add);
        dialog.show();

        dialog.findViewById(ViewIds.close_all_button).performClick();

        // Exactly one report with value 1; a second report or a different value fails.
        assertEquals(List.of(1), choices);
        assertFalse(dialog.isShowing());
    }
}
