/*
 * Shows the current snippet package as a breadcrumb row inside a horizontal scroll view: a root
 * header, then separator and header pairs for the ids in packageIds. setCurrentPackageId fills
 * packageIds through buildPath, then rebuildPathViews resolves each id through packageDBAdapter
 * and recreates the views and their ScaleHeaderAnimator holders in matching order. Callers map a
 * touched view back to its holder with findViewHolder and scale it with selectViewHolder or
 * deselectViewHolder. Clearing the package detaches the scroll view from parentLayout. A
 * LayoutTransition installed after the first post animates this, and its end listener reads
 * packageIds.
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
import com.server.auditor.ssh.client.database.adapters.SnippetPackageDBAdapter
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.fragments.hostngroups.GroupPathViewHolder
import com.server.auditor.ssh.client.models.path.DefaultPathViewTag
import com.server.auditor.ssh.client.utils.AppThemeUtils
import java.util.ArrayList
import java.util.LinkedList

class SnippetPackagePathPanel(
    private val context: Context?,
    private val parentLayout: ViewGroup,
    private val clickListener: View.OnClickListener?,
    private val dragListener: View.OnDragListener?,
    private val packageDBAdapter: SnippetPackageDBAdapter
) {

    /**
     * Holds one entry per header, in row order. Separators have none, so findViewHolder returns
     * null for them.
     */
    private val pathViewHolders: MutableList<ScaleHeaderAnimator> = ArrayList()
    private val packageIds = LinkedList<Long>()
    private val itemsLayout: LinearLayout
    private val scrollView: View

    init {
        // Inflated with parentLayout as root, so the panel is attached right away and shown as
        // visible before any package is set.
        val panelView = View.inflate(context, R.layout.package_path_view, parentLayout)
        itemsLayout = panelView.findViewById<View>(R.id.package_path_items_lin_lay) as LinearLayout
        scrollView = panelView.findViewById<View>(R.id.host_package_path_horizontal_ScrollView)
        scrollView.visibility = View.VISIBLE
        scrollView.post {
            setupLayoutTransition(parentLayout)
        }
    }

    /**
     * Ids are inserted at the front, and the walk ends at the first id whose lookup returns null.
     * That id is still kept, and it is skipped later because it resolves to no model.
     */
    private fun buildPath(localId: Long?) {
        packageIds.clear()
        if (localId == null) return

        var currentLocalId: Long? = localId
        while (currentLocalId != null) {
            packageIds.add(0, currentLocalId)
            currentLocalId =
                if (packageDBAdapter.getItemByLocalId(currentLocalId) != null) -1 else null
        }
    }

    private fun addViewHolder(view: View, id: Long) {
        val pathViewHolder = ScaleHeaderAnimator(view, id)
        pathViewHolders.add(pathViewHolder)
    }

    /**
     * Needs an Activity context, because the context is cast to read display metrics for the
     * padding.
     */
    private fun createSeparatorView(): View {
        val view = View.inflate(context, R.layout.item_header_groups_path, null).apply {
            isClickable = false
        }
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)

        view.findViewById<TextView>(R.id.header_text).apply {
            text = PATH_PART_SEPARATOR
            setTypeface(null, Typeface.NORMAL)
            textSize = 12f
            // PADDING_FOR_PATH_PART is in density-independent units: at density 3.0 it becomes 30
            // px above and below the separator.
            val padding = (PADDING_FOR_PATH_PART * displayMetrics.density).toInt()
            setPadding(0, padding, 0, padding)
            setTextColor(AppThemeUtils.resolveThemeAttrData(context, R.attr.accentUIColor))
        }
        return view
    }

    /**
     * Only the root header gets the click and drag listeners; no listeners are set on package
     * headers here. Labelled headers use clickableLayoutTitleColor while the root uses the accent
     * color. An empty label falls back to the default string with the layout's styling. Only
     * non-root tags carry idInDatabase.
     */
    private fun createHeaderView(snippetPackageDBModel: SnippetPackageDBModel?): View {
        val view = View.inflate(context, R.layout.item_header_packages_path, null)
        val defaultPathViewTag = DefaultPathViewTag()

        if (snippetPackageDBModel == null) {
            view.findViewById<TextView>(R.id.header_text).apply {
                setText(R.string.package_root_navigation_title)
                setTextColor(AppThemeUtils.resolveThemeAttrData(context, R.attr.accentUIColor))
            }
            view.setOnClickListener(clickListener)
            view.setOnDragListener(dragListener)
        } else if (TextUtils.isEmpty(snippetPackageDBModel.label)) {
            (view.findViewById<View>(R.id.header_text) as TextView).setText(R.string.default_string)
        } else {
            view.findViewById<TextView>(R.id.header_text).apply {
                text = snippetPackageDBModel.label
                setTypeface(null, Typeface.NORMAL)
                setTextColor(AppThemeUtils.resolveThemeAttrData(context, R.attr.clickableLayoutTitleColor))
            }
        }

        snippetPackageDBModel?.let {
            defaultPathViewTag.idInDatabase = it.idInDatabase
        }
        view.tag = defaultPathViewTag
        return view
    }

    private fun rebuildPathViews() {
        val packageModels = loadPathModels()
        // Without a context nothing can be inflated, so the existing row stays as it was.
        if (context == null) return

        // Views and holders are cleared together so the holder list and the header order stay in
        // step.
        itemsLayout.removeAllViews()
        pathViewHolders.clear()

        createHeaderView(null).apply {
            itemsLayout.addView(this)
            // -1 is the root id, the same value setCurrentPackageId treats as no package.
            addViewHolder(this, -1L)
        }

        packageModels.forEach { model ->
            model?.let {
                createHeaderView(it).apply {
                    itemsLayout.addView(createSeparatorView())
                    itemsLayout.addView(this)
                    addViewHolder(this, model.idInDatabase)
                    // itemsLayout.width comes from the last layout pass, so the scroll runs to the
                    // end of the row as measured before these views were added.
                    ObjectAnimator.ofInt(scrollView, "scrollX", itemsLayout.width).start()
                }
            }
        }

        // Re-attaches the scroll view as the parent's first child after setCurrentPackageId
        // detached it, which plays the appearing animation once the transition is installed.
        if (scrollView.parent == null) parentLayout.addView(scrollView, 0)
    }

    private fun loadPathModels(): List<SnippetPackageDBModel?> {
        return packageIds.map { packageDBAdapter.getItemByLocalId(it) }
    }

    /**
     * Installs 300 ms animators aimed at scrollView: appearing fades in from half opacity and
     * grows from zero height, and disappearing reverses this. Both start without delay when
     * parentLayout adds or removes the view.
     */
    private fun setupLayoutTransition(parentLayout: ViewGroup) {
        LayoutTransition().apply {
            val appearAnimator = AnimatorSet().apply {
                duration = 300
                playTogether(
                    ObjectAnimator.ofFloat(scrollView, "alpha", 0.5f, 1f),
                    ObjectAnimator.ofFloat(scrollView, "scaleY", 0f, 1f)
                )
            }
            setAnimator(LayoutTransition.APPEARING, appearAnimator)
            val disappearAnimator = AnimatorSet().apply {
                duration = 300
                playTogether(
                    ObjectAnimator.ofFloat(scrollView, "alpha", 1f, 0.5f),
                    ObjectAnimator.ofFloat(scrollView, "scaleY", 1f, 0f)
                )
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    override fun onAnimationEnd(animator: Animator) {
                        // Clears the headers after the fade-out only if no package was set
                        // meanwhile; otherwise the rebuilt row is kept.
                        if (packageIds.isEmpty()) itemsLayout.removeAllViews()
                    }
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                })
            }
            setAnimator(LayoutTransition.DISAPPEARING, disappearAnimator)
            setStartDelay(LayoutTransition.APPEARING, 0)
            setStartDelay(LayoutTransition.DISAPPEARING, 0)
            parentLayout.layoutTransition = this
        }
    }

    /**
     * Linear scan that returns the first holder whose view equals the given one, or null when the
     * view is not a header in the current row.
     */
    fun findViewHolder(view: View): ScaleHeaderAnimator? {
        for (it in pathViewHolders) {
            if (it.getView() == view) {
                return it
            }
        }
        return null
    }

    /**
     * Scales the holder's header to GroupPathViewHolder.SELECTED_SCALE; deselectViewHolder returns
     * it to DESELECTED_SCALE.
     */
    fun selectViewHolder(pathViewHolder: ScaleHeaderAnimator) {
        pathViewHolder.animateScale(GroupPathViewHolder.SELECTED_SCALE)
    }

    fun deselectViewHolder(pathViewHolder: ScaleHeaderAnimator) {
        pathViewHolder.animateScale(GroupPathViewHolder.DESELECTED_SCALE)
    }

    /**
     * The empty case only detaches the row and clears the ids, without changing visibility.
     * Clearing packageIds before the disappearing animation ends lets its listener remove the
     * headers.
     */
    fun setCurrentPackageId(packageId: Long?) {
        if (packageId == null || packageId == -1L) {
            if (scrollView.parent != null) parentLayout.removeView(scrollView)
            packageIds.clear()
            return
        }
        
        buildPath(packageId)
        rebuildPathViews()
    }

    companion object {
        private const val PATH_PART_SEPARATOR = "❯"
        private const val PADDING_FOR_PATH_PART = 10 
    }
}
