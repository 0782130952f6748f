/*
 * Tests the row of group path items that GroupPathView builds inside a container, with groups
 * stored through the app's adapters. Each test builds a bare Robolectric activity holding a
 * FrameLayout and creates the path view in it. It idles the main looper before calling
 * setCurrentGroup, then reads the children of the path_items_lin_lay layout. The click listener
 * reads a HostModel from each clicked item's tag, so the first test can check which group id each
 * item carries.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.viewholders.HostModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupPathViewTest {

    @Test
    public void pathItemOfTheOpenedGroupCarriesItsIdToTheClickListener() {
        // postItem returns the new local id, which becomes the child's parent id, so the opened
        // path runs from the root through parent to child.
        long parent = App.getInstance().getGroupApiAdapter().postItem(new GroupDBModel("parent", null, null, null));
        long child = App.getInstance().getGroupApiAdapter().postItem(new GroupDBModel("child", parent, null, null));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app theme is applied before GroupPathView inflates its views into this activity.
        activity.setTheme(R.style.AppTheme);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<Long> clicked = new ArrayList<>();
        // The listener records the id of the HostModel tagged on each clicked item; the last
        // constructor argument is left null.
        GroupPathView pathView = new GroupPathView(activity, container, v -> clicked.add(((HostModel) v.getTag()).id), null);
        // Runs pending main-thread work before the group is opened.
        ShadowLooper.idleMainLooper();
        pathView.setCurrentGroup(child);

        LinearLayout items = container.findViewById(R.id.path_items_lin_lay);
        // The last child is the opened group's item and the first is the root's, so clicking them
        // in this order records child's id and then the root item's null id.
        items.getChildAt(items.getChildCount() - 1).performClick();
        items.getChildAt(0).performClick();
        assertEquals(child, (long) clicked.get(0));
        assertEquals(null, clicked.get(1));
    }

    @Test
    public void aGroupRemovedWhileOpenLeavesOnlyTheRootItem() {
        long gone = App.getInstance().getGroupApiAdapter().postItem(new GroupDBModel("gone", null, null, null));
        // The group is removed from the local database right after it is posted, so its id matches
        // no row when it is opened.
        App.getInstance().getGroupDBAdapter().removeItemByLocalId(gone);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        GroupPathView pathView = new GroupPathView(activity, container, v -> { }, null);
        ShadowLooper.idleMainLooper();
        pathView.setCurrentGroup(gone);

        // A count of one means the root item is still built while the missing group adds nothing
        // after it.
        assertEquals(1, ((LinearLayout) container.findViewById(R.id.path_items_lin_lay)).getChildCount());
    }
}
