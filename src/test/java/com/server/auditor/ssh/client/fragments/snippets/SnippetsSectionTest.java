/*
 * Drives the main window's snippets section through its add menu, selection action items, editor,
 * options menu and the package activity. Activities the window starts are built from the recorded
 * intents, and their results are fed back with receiveResult. Meanwhile an ActivityController
 * pauses and resumes the window around them. rowTitles is the common wait: it rereads the list's
 * laid-out titles until a test's condition holds, and each test then asserts on what it returned.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.navigation.SnippetPackagesActivity;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.start.MainWindowSectionsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/** The main window's snippets section: creating, editing, duplicating and deleting snippets, search and sort, and packages that hold them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1200dp")
public class SnippetsSectionTest {

    @Test
    public void aNewSnippetNeedsAScriptAndIsListedOnceSaved() {
        SshNavigationDrawerActivity window = openSnippets();
        // Opens the add menu's new-snippet item, which shows the editor in this window.
        fabButton(window, R.string.snippets_new_snippet).performClick();
        ShadowLooper.idleMainLooper();

        EditText script = window.findViewById(R.id.snippet_expression_edit_text);
        // Saving with no script sets the required-field error on the script field.
        shadowOf(window).clickMenuItem(R.id.save);
        // String.valueOf turns a null error into the text null, so a missing error fails the
        // comparison.
        assertEquals(window.getString(R.string.required_field), String.valueOf(script.getError()));

        ((EditText) window.findViewById(R.id.snippet_name_edit_text)).setText("load");
        script.setText("uptime");
        shadowOf(window).clickMenuItem(R.id.save);

        // The expected list doubles as the wait condition: a Snippets header and the new row.
        assertEquals(List.of("Snippets", "load"), rowTitles(window, List.of("Snippets", "load")::equals));
    }

    @Test
    public void aSnippetIsRenamedInTheEditorAndDeletedFromTheList() {
        // Stored without a close-after-run choice, as the terminal's command history saves one.
        App.getInstance().getSnippetDBAdapter().add(new SnippetDBModel("load", "uptime"));
        SshNavigationDrawerActivity window = openSnippets();
        // Only waits until the stored snippet is listed.
        rowTitles(window, titles -> titles.contains("load"));
        // A long-click selects the row and shows the selection mode's items, where edit is found.
        row(window, "load").findViewById(R.id.clickable_layout).performLongClick();
        actionItem(window, R.id.edit).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) window.findViewById(R.id.snippet_name_edit_text)).setText("load average");
        shadowOf(window).clickMenuItem(R.id.save);
        assertEquals(List.of("Snippets", "load average"), rowTitles(window, List.of("Snippets", "load average")::equals));

        row(window, "load average").findViewById(R.id.clickable_layout).performLongClick();
        actionItem(window, R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the row is gone; assertFalse then fails if it is still listed after about 5
        // s.
        assertFalse(rowTitles(window, titles -> !titles.contains("load average")).contains("load average"));
    }

    @Test
    public void anEditedSnippetKeepsItsUnsavedTextWhenThePackagePickerIsLeft() {
        App.getInstance().getSnippetDBAdapter().add(new SnippetDBModel("load", "uptime"));
        ActivityController<SshNavigationDrawerActivity> controller = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup();
        SshNavigationDrawerActivity window = openSnippets(controller);
        rowTitles(window, titles -> titles.contains("load"));
        row(window, "load").findViewById(R.id.clickable_layout).performLongClick();
        actionItem(window, R.id.edit).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) window.findViewById(R.id.snippet_name_edit_text)).setText("load average");
        ((EditText) window.findViewById(R.id.snippet_expression_edit_text)).setText("uptime -p");
        // The package picker covers the window, which stops until the user backs out of it.
        window.findViewById(R.id.select_package_image_button).performClick();
        controller.pause().stop();
        // Returns a cancel with no data for the picker's intent, between stop and restart, as when
        // the user backs out.
        shadowOf(window).receiveResult(shadowOf(window).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        controller.restart().resume();
        ShadowLooper.idleMainLooper();

        // The typed name and script survive the stop and restart instead of being reloaded as load
        // and uptime.
        assertEquals("load average", ((EditText) window.findViewById(R.id.snippet_name_edit_text)).getText().toString());
        assertEquals("uptime -p", ((EditText) window.findViewById(R.id.snippet_expression_edit_text)).getText().toString());
    }

    @Test
    public void aDuplicatedSnippetIsListedAndTheMenuSearchesAndSortsTheList() {
        App.getInstance().getSnippetDBAdapter().add(new SnippetDBModel("load", "uptime"));
        // Advances the main looper's clock 2 s between the adds; the date sort below orders the
        // two as load then disk, unlike the alphabetical disk then load.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        App.getInstance().getSnippetDBAdapter().add(new SnippetDBModel("disk", "df -h"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        SshNavigationDrawerActivity window = openSnippets();
        rowTitles(window, titles -> titles.contains("disk"));
        row(window, "load").findViewById(R.id.clickable_layout).performLongClick();
        // Duplicate stands in the selection menu's overflow.
        ((SnippetListFragmentBase) window.getSupportFragmentManager().findFragmentById(R.id.content_frame))
                .selectionHelper.getActionMode().getMenu().performIdentifierAction(R.id.duplicate, 0);
        // The list is alphabetical, and the duplicate is a second load row.
        assertEquals(List.of("Snippets", "disk", "load", "load"), rowTitles(window, titles -> titles.size() == 4));

        Menu menu = shadowOf(window).getOptionsMenu();
        // Expands the search item so its SearchView is in place before the query is set.
        menu.findItem(R.id.search).expandActionView();
        SearchView search = (SearchView) menu.findItem(R.id.search).getActionView();
        // setQuery without submitting filters the list as typed: dis matches only disk.
        search.setQuery("dis", false);
        assertEquals(List.of("Snippets", "disk"), rowTitles(window, titles -> titles.size() == 2));
        search.setQuery("", false);
        // The sort item opens a popup window whose by-date entry changes the order.
        menu.performIdentifierAction(R.id.sort_type, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.sort_type_by_date).performClick();
        // By date, the original load comes before disk and its duplicate comes after it.
        assertEquals(List.of("Snippets", "load", "disk", "load"), rowTitles(window, List.of("Snippets", "load", "disk", "load")::equals));
    }

    @Test
    public void aNewPackageIsListedAndHoldsTheSnippetsCreatedInIt() {
        ActivityController<SshNavigationDrawerActivity> controller = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup();
        SshNavigationDrawerActivity window = openSnippets(controller);
        fabButton(window, R.string.snippets_new_package).performClick();
        // Paused while the package editor covers the window; the editor's result is delivered
        // before resume.
        controller.pause();
        Intent editorIntent = shadowOf(window).getNextStartedActivity();
        SnippetPackagesActivity editor = Robolectric.buildActivity(SnippetPackagesActivity.class, editorIntent).setup().get();
        ((EditText) editor.findViewById(R.id.package_name_edit_text)).setText("Deploy");
        editor.findViewById(R.id.action_bar_save_button).performClick();
        ShadowLooper.idleMainLooper();
        // Hands the editor's result code and data back to the window for the intent it started.
        shadowOf(window).receiveResult(editorIntent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        controller.resume();

        assertEquals(List.of("Packages", "Deploy"), rowTitles(window, List.of("Packages", "Deploy")::equals));
        // A click opens the package, and a snippet created while it is open goes into it.
        row(window, "Deploy").findViewById(R.id.clickable_layout).performClick();
        ShadowLooper.idleMainLooper();
        fabButton(window, R.string.snippets_new_snippet).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) window.findViewById(R.id.snippet_name_edit_text)).setText("restart");
        ((EditText) window.findViewById(R.id.snippet_expression_edit_text)).setText("systemctl restart app");
        shadowOf(window).clickMenuItem(R.id.save);

        // Inside the package only its snippet is listed, with no header.
        assertEquals(List.of("restart"), rowTitles(window, List.of("restart")::equals));
        long packageId = App.getInstance().getSnippetPackageDBAdapter().getItemListWhichNotDeleted().get(0).getIdInDatabase();
        // The stored snippet's package id is the new package's database id; each list holds one
        // item here.
        assertEquals(Long.valueOf(packageId), App.getInstance().getSnippetDBAdapter().getItemListWhichNotDeleted().get(0).getPackageId());
    }

    @Test
    public void theEditorsPackageButtonListsThePackagesAndCreatesOneUnderATypedName() {
        App.getInstance().getSnippetPackageDBAdapter().add(new SnippetPackageDBModel("deploy"));
        ActivityController<SshNavigationDrawerActivity> controller = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup();
        SshNavigationDrawerActivity window = openSnippets(controller);
        fabButton(window, R.string.snippets_new_snippet).performClick();
        ShadowLooper.idleMainLooper();
        window.findViewById(R.id.select_package_image_button).performClick();
        controller.pause();
        Intent selectorIntent = shadowOf(window).getNextStartedActivity();
        SnippetPackagesActivity selector = Robolectric.buildActivity(SnippetPackagesActivity.class, selectorIntent).setup().get();
        RecyclerView packages = selector.findViewById(R.id.selection_recycler_view);
        // The selector starts with a hint row, a Packages header and the existing package.
        assertEquals(List.of("Create a new package by typing the name", "Packages", "deploy"), titles(packages));

        ((EditText) selector.findViewById(R.id.name_edit_text)).setText("ops");
        // A typed name that matches no package leaves a single row offering it.
        assertEquals(List.of("ops"), titles(packages));
        packages.getChildAt(0).findViewById(R.id.clickable_layout).performClick();
        // The selector's result goes back to the editor's window, which then shows the picked
        // name.
        shadowOf(window).receiveResult(selectorIntent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        controller.resume();
        ShadowLooper.idleMainLooper();

        assertEquals("ops", ((TextView) window.findViewById(R.id.package_name_edit_text)).getText().toString());
        // A new package was stored under the typed name, next to deploy: two in all.
        assertEquals(2, App.getInstance().getSnippetPackageDBAdapter().getItemListWhichNotDeleted().size());
    }

    private static List<String> titles(RecyclerView list) {
        // Same drain and layout as list, for a list that is not the main window's.
        ShadowLooper.idleMainLooper();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.header_text)).getText().toString());
        }
        return titles;
    }

    public static SshNavigationDrawerActivity openSnippets() {
        // Builds and sets up a fresh main window, then opens its snippets section.
        return openSnippets(Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup());
    }

    private static SshNavigationDrawerActivity openSnippets(ActivityController<SshNavigationDrawerActivity> controller) {
        SshNavigationDrawerActivity window = controller.get();
        // Forgets activities started during setup, so getNextStartedActivity returns one that the
        // test triggers.
        shadowOf(window).clearNextStartedActivities();
        ((BottomNavigationView) window.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.snippets_section);
        ShadowLooper.idleMainLooper();
        return window;
    }

    /** The add menu's item with the given label, opened by the window's add button. */
    private static View fabButton(SshNavigationDrawerActivity window, int label) {
        return MainWindowSectionsTest.addMenuItem(window, label);
    }

    /** The selection mode's menu item, as the window's action mode bar shows it. */
    private static View actionItem(SshNavigationDrawerActivity window, int id) {
        ShadowLooper.idleMainLooper();
        View item = window.getWindow().getDecorView().findViewById(id);
        // Not found while selection mode is off; the error names the missing id's resource entry.
        if (item == null) {
            throw new AssertionError("no action item " + window.getResources().getResourceEntryName(id));
        }
        return item;
    }

    private static RecyclerView list(SshNavigationDrawerActivity window) {
        // Drains the main looper, then measures unspecified and lays out at 1000 by 4000 pixels so
        // the adapter's rows are child views.
        ShadowLooper.idleMainLooper();
        RecyclerView list = window.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    public static View row(SshNavigationDrawerActivity window, String title) {
        RecyclerView list = list(window);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Exact title match against each laid-out row's header text; the first match wins.
            if (title.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.header_text)).getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The list's row titles, once they meet the condition (the list loads in the background) or after 5 s. */
    public static List<String> rowTitles(SshNavigationDrawerActivity window, Predicate<List<String>> condition) {
        List<String> titles = new ArrayList<>();
        // Attempt 0 always reads without testing, because titles is still empty then. A condition
        // such as not containing load average would already hold and end the loop before any read.
        for (int attempt = 0; attempt < 100 && (attempt == 0 || !condition.test(titles)); attempt++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The InterruptedException from sleep is checked and this method declares none, so
                // it is rethrown as an assertion failure.
                throw new AssertionError(e);
            }
            titles.clear();
            RecyclerView list = list(window);
            for (int i = 0; i < list.getChildCount(); i++) {
                titles.add(((TextView) list.getChildAt(i).findViewById(R.id.header_text)).getText().toString());
            }
        }
        // After 100 attempts, about 5 s, the last titles read are returned even if the condition
        // never held.
        return titles;
    }
}
