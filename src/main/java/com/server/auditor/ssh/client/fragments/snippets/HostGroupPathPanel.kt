/*
 * Shows the chain of host groups leading to the current group as a horizontal breadcrumb row of
 * clickable headers inside parentLayout. setCurrentGroupId drives it: buildPath follows
 * parentGroupId links through groupDBAdapter into pathGroupIds, then rebuildPathViews resolves
 * those ids back to models and recreates itemsLayout as a root header followed by separator and
 * header pairs. Passing null or -1 detaches the scroll view instead. The LayoutTransition on
 * parentLayout animates attaching and detaching, and its end listener reads pathGroupIds to decide
 * whether to clear the items.
 */
package com.server.auditor.ssh.client.fragments.snippets

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.database.adapters.GroupDBAdapter
import com.server.auditor.ssh.client.database.models.GroupDBModel
import com.server.auditor.ssh.client.fragments.hostngroups.GroupPathViewHolder
import com.server.auditor.ssh.client.models.path.DefaultPathViewTag
import com.server.auditor.ssh.client.utils.AppThemeUtils
import java.util.ArrayList
import java.util.LinkedList

class HostGroupPathPanel(
    private val context: Context?,
    private val parentLayout: ViewGroup,
    private val clickListener: View.OnClickListener?,
    private val groupDBAdapter: GroupDBAdapter,
) {

    /**
     * Inflating with parentLayout as root attaches the panel at once, and the two lookups below
     * read from it, so this property must stay declared before them.
     */
    private val panelView: View = View.inflate(context, R.layout.host_selection_path_view, parentLayout)
    private val pathViewHolders = ArrayList<GroupPathViewHolder>()
    private val pathGroupIds = LinkedList<Long>()
    private val itemsLayout: LinearLayout = panelView.findViewById<View>(R.id.host_selection_path_items_lin_lay) as LinearLayout
    private val scrollView: View = panelView.findViewById<View>(R.id.host_selection_path_horizontal_ScrollView)

    init {
        // Deferred with post, so the transition is installed on a later main-thread pass; until
        // then, adding or removing the scroll view is not animated.
        scrollView.post{
            setupLayoutTransition(parentLayout)
        }
    }

    /**
     * Each id is put at the front while following parentGroupId, so the list ends up root-first:
     * for group 7 whose parent is 3 with no parent, the result is [3, 7]. The walk stops at a null
     * parent or at an id the adapter does not find, and that last id is still kept.
     */
    private fun buildPath(localId: Long?) {
        pathGroupIds.clear()
        if (localId == null) return
        var currentId: Long? = localId
        while (currentId != null) {
            pathGroupIds.add(0, currentId)
            val group = groupDBAdapter.getItemByLocalId(currentId)
            currentId = group?.parentGroupId
        }
    }

    private fun addViewHolder(view: View, id: Long) {
        val pathViewHolder = GroupPathViewHolder(view, id)
        pathViewHolders.add(pathViewHolder)
    }

    /**
     * The context is cast to Activity to read display metrics, so this needs an Activity context.
     */
    private fun createSeparatorView(): View {
        val view = View.inflate(context, R.layout.item_header_groups_path, null)
        view.isClickable = false
        val text = view.findViewById<TextView>(R.id.header_text)
        text.text = PATH_PART_SEPARATOR
        text.setTypeface(null, Typeface.NORMAL)
        text.textSize = 12f

        val dm = DisplayMetrics()
        val activity = context as Activity
        val wm = activity.windowManager
        val display = wm.defaultDisplay
        display.getMetrics(dm)
        // Converts 10 density-independent units to pixels: at density 2.0 the vertical padding is
        // 20 px.
        val pixels = (10 * dm.density).toInt()
        text.setPadding(0, pixels, 0, pixels)
        text.setTextColor(AppThemeUtils.resolveThemeAttrData(context, R.attr.accentUIColor))

        return view
    }

    /**
     * A null group yields the root header. An empty title falls back to the default string and
     * keeps the layout's own typeface and color. Every header gets the shared click listener, but
     * only non-root tags carry idInDatabase.
     */
    private fun createHeaderView(group: GroupDBModel?): View {
        val view = View.inflate(context, R.layout.item_header_packages_path, null)

        if (group == null) {
            val title = view.findViewById<TextView>(R.id.header_text)
            title.setText(R.string.all_hosts)
            title.setTextColor(AppThemeUtils.resolveThemeAttrData(context, R.attr.accentUIColor))
        } else if (TextUtils.isEmpty(group.title)) {
            (view.findViewById<View>(R.id.header_text) as TextView).setText(R.string.default_string)
        } else {
            val title = view.findViewById<TextView>(R.id.header_text)
            title.text = group.title
            title.setTypeface(null, Typeface.NORMAL)
            title.setTextColor(AppThemeUtils.resolveThemeAttrData(context, R.attr.accentUIColor))
        }

        val defaultPathViewTag = DefaultPathViewTag()
        view.setOnClickListener(clickListener)

        if (group != null) {
            defaultPathViewTag.idInDatabase = group.idInDatabase
        }
        view.tag = defaultPathViewTag

        return view
    }

    private fun rebuildPathViews() {
        val groups = loadPathModels()
        if (context == null) return

        // Views and holders are cleared together, so pathViewHolders stays in the same order as
        // the headers in itemsLayout.
        itemsLayout.removeAllViews()
        pathViewHolders.clear()

        // All Hosts header (root)
        val rootView = createHeaderView(null)
        itemsLayout.addView(rootView)
        // -1 marks the root, the same value setCurrentGroupId treats as no group.
        addViewHolder(rootView, -1)

        // Add each group in path
        for (group in groups) {
            if (group != null) {
                val headerView = createHeaderView(group)
                itemsLayout.addView(createSeparatorView())
                itemsLayout.addView(headerView)
                addViewHolder(headerView, group.idInDatabase)

                // This width comes from the last layout pass, before the views just added are
                // measured, so the scroll runs to the end of the row as it was then.
                val itemsLayoutWidth = itemsLayout.width
                ObjectAnimator.ofInt(scrollView, "scrollX", itemsLayoutWidth).start()
            }
        }

        // Add scroll view to parent layout
        if (scrollView.parent == null) {
            // Re-attaches the scroll view as the parent's first child after setCurrentGroupId
            // detached it, which plays the appearing animation once the transition is installed.
            parentLayout.addView(scrollView, 0)
        }
    }

    private fun loadPathModels(): List<GroupDBModel> {
        val groups = ArrayList<GroupDBModel>()
        for (groupId in pathGroupIds) {
            groups.add(groupDBAdapter.getItemByLocalId(groupId))
        }
        return groups
    }

    /**
     * Both animators target scrollView and last 300 ms: appearing fades in from half opacity while
     * growing vertically from zero, and disappearing reverses that. Zero start delays make them
     * run as soon as the parent adds or removes the scroll view.
     */
    private fun setupLayoutTransition(parentLayout: ViewGroup) {
        val translate = LayoutTransition()
        val appearingAnim = AnimatorSet().apply {
            duration = 300
            playTogether(
                ObjectAnimator.ofFloat(scrollView, "alpha", 0.5f, 1f),
                ObjectAnimator.ofFloat(scrollView, "scaleY", 0f, 1f)
            )
        }
        translate.setAnimator(LayoutTransition.APPEARING, appearingAnim)

        val disappearingAnim = AnimatorSet().apply {
            duration = 300
            playTogether(
                ObjectAnimator.ofFloat(scrollView, "alpha", 1f, 0.5f),
                ObjectAnimator.ofFloat(scrollView, "scaleY", 1f, 0f)
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                // Runs after the scroll view has been removed; the items are cleared only if no
                // new path was built in the meantime, so a quick reselect keeps its headers.
                override fun onAnimationEnd(animator: Animator) {
                    if (pathGroupIds.isEmpty()) itemsLayout.removeAllViews()
                }
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            })
        }
        translate.setAnimator(LayoutTransition.DISAPPEARING, disappearingAnim)
        translate.setStartDelay(LayoutTransition.APPEARING, 0)
        translate.setStartDelay(LayoutTransition.DISAPPEARING, 0)

        parentLayout.layoutTransition = translate
    }

    /**
     * null and -1 both mean the root and hide the row. pathGroupIds is cleared right after removal
     * is requested and before the disappearing animation ends, which lets its end listener clear
     * itemsLayout.
     */
    fun setCurrentGroupId(groupId: Long?) {
        if ((groupId != null) && (groupId != -1L)) {
            scrollView.visibility = View.VISIBLE
            buildPath(groupId)
            rebuildPathViews()
        } else {
            if (scrollView.parent != null) {
                parentLayout.removeView(scrollView)
            }
            pathGroupIds.clear()
            scrollView.visibility = View.GONE
        }
    }

    companion object {
        private const val PATH_PART_SEPARATOR = "❯"
    }
}
