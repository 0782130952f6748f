/*
 * Shows a breadcrumb strip for the current group: a root item labelled 'All hosts' or 'Root
 * groups', then each ancestor group down to the current one, separated by '❯' views.
 * setCurrentGroup drives the work: buildPath walks parent links in the database into groupIds,
 * then rebuildPath loads those groups and recreates the item views and the matching
 * GroupPathViewHolder list. The strip is detached from the container at the root level and
 * reattached when a path is shown. Item views carry a DefaultPathViewTag with the group id and
 * share the click and drag listeners given at construction; findPathItem and the select methods
 * map views back to holders, and navigateUp clicks the parent item.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupPathViewHolder;
import com.server.auditor.ssh.client.models.viewholders.DefaultPathViewTag;
import com.server.auditor.ssh.client.models.viewholders.HostModel;
import com.server.auditor.ssh.client.utils.AppThemeUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GroupPathView {

    private final Context context;
    private final ViewGroup container;
    /**
     * Holders for item views only, never separators: index 0 is the root item with id -1, then one
     * per group in path order; rebuilt together with the views in rebuildPath.
     */
    private ArrayList<GroupPathViewHolder> pathItems = new ArrayList<>();
    /**
     * Group ids from topmost ancestor to current group; empty means the root level. The
     * disappearing animation also reads it to decide whether to clear the strip.
     */
    private final LinkedList<Long> groupIds = new LinkedList<>();
    private final LinearLayout pathLayout;
    private final View pathScrollView;
    private final GroupDBAdapter groupDbAdapter;
    /**
     * Chooses the root item's label and, in setCurrentGroup, whether the strip stays visible and
     * is rebuilt at the root level.
     */
    private boolean showRootGroups = false;
    private View.OnClickListener itemClickListener;
    private final View.OnDragListener dragListener;

    public GroupPathView(Context context, ViewGroup container, View.OnClickListener itemClickListener, View.OnDragListener dragListener) {
        this.context = context;
        this.container = container;
        // With a non-null root, View.inflate attaches the layout to container and returns the
        // container itself, so the lookups below search the whole container.
        View groupPathView = View.inflate(context, R.layout.path_view, container);
        pathLayout = (LinearLayout) groupPathView.findViewById(R.id.path_items_lin_lay);
        pathScrollView = groupPathView.findViewById(R.id.host_group_path_horizontal_ScrollView);
        pathScrollView.setVisibility(View.VISIBLE);
        this.itemClickListener = itemClickListener;
        this.dragListener = dragListener;
        groupDbAdapter = App.getInstance().getGroupDBAdapter();
        // Posted so PathViewInitRunnable runs later on the UI thread, after the constructor has
        // returned and the scroll view is attached.
        pathScrollView.post(new PathViewInitRunnable(this, container));
    }

    /*
    * Fills '*groupIds*' with the chain of group ids from the topmost ancestor
    * down to the given '*groupId*', which comes last.
    */
    private void buildPath(Long groupId) {
        // Cleared first so that a null id leaves an empty path, which means the root level.
        this.groupIds.clear();
        if (groupId == null) {
            return;
        }
        // Example: id 7 whose parent is 3, whose parent is null, gives groupIds [3, 7]. The walk
        // ends only at a null parent or a missing record, so parent links must not form a cycle.
        Long localGroupId = groupId;
        while (localGroupId != null) {
            // Prepending keeps the topmost ancestor first and the given group last.
            groupIds.add(0, localGroupId);
            GroupDBModel gm = groupDbAdapter.getItemByLocalId(localGroupId);
            if (gm != null) {
                localGroupId = gm.getParentGroupId();
            } else {
                // An id with no record stops the walk; it stays in groupIds but loadPathGroups
                // later skips it.
                localGroupId = null;
            }
        }
    }

    /**
     * Holders are appended in the same order the item views are added to pathLayout, keeping the
     * two lists aligned.
     */
    private void addPathItem(View itemView, long id) {
        GroupPathViewHolder item = new GroupPathViewHolder(itemView, id);
        pathItems.add(item);
    }

    private View createSeparator() {
        View separatorView = View.inflate(context, R.layout.item_header_groups_path, null);
        // Separators get no tag and no listeners, so findPathItem never matches them and
        // navigateUp counts them only as layout children.
        separatorView.setClickable(false);
        TextView tv = (TextView) separatorView.findViewById(R.id.header_text);
        tv.setText("❯");
        tv.setTypeface(null, Typeface.NORMAL);
        tv.setTextColor(AppThemeUtils.resolveThemeAttrData(context, R.attr.accentUIColor));
        // The cast below requires context to be an Activity.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Converts 10 dp to pixels: at density 2.0 this gives 20 px of padding above and below.
        int paddingDp = (int) (10 * metrics.density);
        tv.setPadding(0, paddingDp, 0, paddingDp);
        return separatorView;
    }

    /**
     * A null group produces the root item, whose tag keeps the id DefaultPathViewTag starts with;
     * otherwise the tag id is the group's database id.
     */
    private View createItemView(GroupDBModel group, boolean last) {
        View itemView = View.inflate(context, R.layout.item_header_groups_path, null);
        if (group == null) {
            // root item
            if (!showRootGroups) {
                ((TextView) itemView.findViewById(R.id.header_text)).setText(R.string.all_hosts);
                ((TextView) itemView.findViewById(R.id.header_text)).setTextColor(AppThemeUtils.resolveThemeAttrData(context, R.attr.accentUIColor));
            } else {
                ((TextView) itemView.findViewById(R.id.header_text)).setText(R.string.root_groups);
                ((TextView) itemView.findViewById(R.id.header_text)).setTextColor(AppThemeUtils.resolveThemeAttrData(context, R.attr.accentUIColor));
            }
        } else {
            // just a normal group
            String title = group.getTitle();
            // A null or empty title shows the default_string placeholder and keeps the layout's
            // own typeface and color.
            if (TextUtils.isEmpty(title)) {
                ((TextView) itemView.findViewById(R.id.header_text)).setText(R.string.default_string);
            } else {
                ((TextView) itemView.findViewById(R.id.header_text)).setText(group.getTitle());
                ((TextView) itemView.findViewById(R.id.header_text)).setTypeface(null, Typeface.NORMAL);
                ((TextView) itemView.findViewById(R.id.header_text)).setTextColor(AppThemeUtils.resolveThemeAttrData(context, R.attr.accentUIColor));
            }
        }
        // set data tag, view tag
        HostModel tag = new DefaultPathViewTag();
        // Every item, root included, gets the same click and drag listeners, so the tag id set
        // below is what tells one item from another.
        itemView.setOnClickListener(itemClickListener);
        itemView.setOnDragListener(dragListener);
        if (group != null) {
            tag.id = group.getIdInDatabase();
        }
        itemView.setTag(tag);

        return itemView;
    }

    private void rebuildPath() {
        List<GroupDBModel> pathGroups = loadPathGroups();
        if (context == null) {
            return;
        }
        if (pathLayout != null) {
            // Views and holders are cleared together so pathItems never refers to views no longer
            // shown.
            pathLayout.removeAllViews();
            pathItems.clear();
            // add 'all_hosts'
            View homeItemView = createItemView(null, pathGroups.size() < 1);
            pathLayout.addView(homeItemView);
            // -1 marks the root item, the same value setCurrentGroup treats as the root level.
            addPathItem(homeItemView, -1L);
            // add groups
            int count = pathGroups.size();
            // Resulting child order is root, then a separator and item per group; with groups A
            // and B the children are root, ❯, A, ❯, B.
            for (int i = 0; i < count; i++) {
                GroupDBModel group = pathGroups.get(i);
                View itemView = createItemView(group, i == count - 1);
                // add separator
                View separatorView = createSeparator();
                pathLayout.addView(separatorView);
                pathLayout.addView(itemView);
                addPathItem(itemView, group.getIdInDatabase());
                // Scrolls the strip toward its right end, where the deepest group sits, by
                // animating scrollX to the layout's width; this runs once per group.
                ObjectAnimator.ofInt(pathScrollView, "scrollX", pathLayout.getWidth()).start();
            }
            // re-attach the path strip if it was removed
            if (pathScrollView.getParent() == null) {
                // Index 0 puts the strip back ahead of the container's other children.
                container.addView(pathScrollView, 0);
            }
        }

    }

    /*
    * Loads the groups listed in *groupIds* from DB
    */
    private List<GroupDBModel> loadPathGroups() {
        // Keeps the order of groupIds, topmost ancestor first; ids with no record are skipped.
        List<GroupDBModel> groups = new ArrayList<>();
        for (Long groupId : groupIds) {
            // Each id is fetched again from the application's adapter, one lookup per path entry.
            GroupDBModel group = App.getInstance().getGroupDBAdapter().getItemByLocalId(groupId.longValue());
            if (group != null) {
                groups.add(group);
            }
        }
        return groups;
    }

    private void setupTransitions(final ViewGroup groupContainer) {
        LayoutTransition transition = new LayoutTransition();

        AnimatorSet appearingSet = new AnimatorSet();
        // When the strip is added it grows from zero height and half opacity to full over 300 ms;
        // removal plays the reverse.
        appearingSet.setDuration(300).playTogether(
                ObjectAnimator.ofFloat(pathScrollView, "alpha", .5f, 1),
                ObjectAnimator.ofFloat(pathScrollView, "scaleY", 0, 1));
        transition.setAnimator(LayoutTransition.APPEARING, appearingSet);

        AnimatorSet deletingSet = new AnimatorSet();
        deletingSet.setDuration(300).playTogether(
                ObjectAnimator.ofFloat(pathScrollView, "alpha", 1, .5f),
                ObjectAnimator.ofFloat(pathScrollView, "scaleY", 1, 0));
        deletingSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears leftover item views only if the path is still empty when removal ends, so
                // items built for a group opened during the animation are kept.
                if (pathLayout != null && groupIds.isEmpty()) {
                    pathLayout.removeAllViews();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        transition.setAnimator(LayoutTransition.DISAPPEARING, deletingSet);

        // Zero delays start both animations as soon as the strip is added or removed.
        transition.setStartDelay(LayoutTransition.APPEARING, 0);
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 0);
        groupContainer.setLayoutTransition(transition);
    }

    private void setupAnimations(final ViewGroup groupContainer) {
        setupTransitions(groupContainer);
    }

    public GroupPathViewHolder findPathItem(View view) {
        for (GroupPathViewHolder item : pathItems) {
            // Matches by view identity, so a separator or a view from before the last rebuild
            // yields null.
            if (item.getView() == view) {
                return item;
            }
        }
        return null;
    }

    public void enableAnimations(ViewGroup container) {
        setupAnimations(container);
    }

    public boolean navigateUp() {
        // return 'true' if path have only 2 or less views
        if (groupIds.size() == 0) {
            return true;
        } else if (pathLayout.getChildCount() >= 3) {
            // The child at count minus 3 is the item before the last separator, the parent level:
            // with root, ❯, A, ❯, B (5 children) index 2, A, is clicked and false is returned.
            pathLayout.getChildAt(pathLayout.getChildCount() - 3).performClick();
        } else {
            return true;
        }
        return false;
    }

    public void clearSelection() {
        for (GroupPathViewHolder item : pathItems) {
            // Resets every holder, the root item included, to STATE_NORMAL.
            item.setState(GroupPathViewHolder.STATE_NORMAL);
        }
    }


    public void deselectItem(GroupPathViewHolder item) {
        item.setState(GroupPathViewHolder.STATE_NORMAL);
    }

    public void selectItem(GroupPathViewHolder item) {
        item.setState(GroupPathViewHolder.STATE_SELECTED);
    }


    public void setCurrentGroup(Long groupId) {
        // Null and -1 both mean the root level; comparing with -1 unboxes the Long. With
        // showRootGroups false the strip is removed and nothing is rebuilt.
        if (groupId == null || groupId == -1) {
            // path have only root item
            if (pathLayout != null && pathScrollView.getParent() != null && !this.showRootGroups) {
                // remove items if not only 'root' view
                container.removeView(pathScrollView);
            }
            groupIds.clear();
            if (!this.showRootGroups) {
                return;
            }
        }

        // Reached for -1 only when showRootGroups is true; groupIds then becomes [-1], which
        // loadPathGroups drops if no group has that id, leaving only the root item.
        buildPath(groupId);
        rebuildPath();
    }
}
