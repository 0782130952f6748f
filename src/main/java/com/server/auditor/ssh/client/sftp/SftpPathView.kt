/*
 * Shows a remote path as a horizontally scrolling row of tappable folder breadcrumbs. setPath
 * trims slashes, strips any scheme-like prefix ending in ":/", splits on "/", and rebuilds one
 * item per segment with dividers in between. Tapping an item rebuilds the path up to that segment
 * and reports it to the listener. attachTo must run before setPath, because both views are
 * lateinit.
 */
package com.server.auditor.ssh.client.sftp

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.server.auditor.ssh.client.R

class SftpPathView(
        private val context: Context,
        private val pathListener: SftpTransferListener?) {
    private lateinit var scrollView: HorizontalScrollView
    private lateinit var pathItemsLayout: LinearLayout

    private var currentPath: String = ""
    /**
     * Holds at least one entry after splitPath, since splitting any string yields at least one
     * piece.
     */
    private var pathSegments = ArrayList<String>()


    private fun rebuildPathItems() {
        pathItemsLayout.removeAllViews()
        // A root path splits to a single empty segment, which leaves the row empty.
        if (!isRootPath()) {
            pathSegments.forEachIndexed { index, segment ->
                val view = View.inflate(context, R.layout.sftp_path_item, null)
                view.findViewById<AppCompatTextView>(R.id.folder_name).text = segment
                // A divider goes before every item except the first, giving n-1 dividers for n
                // segments.
                if (index != 0) {
                    createDividerView()?.let {
                        pathItemsLayout.addView(it)
                    }
                }
                // The tag stores the segment index that onItemClicked reads back.
                view.tag = index
                view.setOnClickListener { onItemClicked(it) }
                pathItemsLayout.addView(view)
            }
            // Animates the scroll toward the row's end so the deepest folder stays in view.
            val animator = ObjectAnimator.ofInt(scrollView, "scrollX", pathItemsLayout.width)
            animator.start()
        }
    }

    private fun onItemClicked(view: View) {
        val lastIndex = view.tag as Int
        var newPath = ""
        if (lastIndex >= 0) {
            // Tapping index 1 of [home, user, docs] builds "/home/user".
            for (i in 0..lastIndex) {
                newPath += "/" + pathSegments[i]
            }
        }
        val trimmedPath = newPath.trim('/')
        // Tapping the current, last segment sends no callback, because its rebuilt path equals
        // currentPath.
        if (currentPath != trimmedPath) {
            pathListener?.onPathSelected(newPath)
        }
    }

    private fun createDividerView(): View? = View.inflate(context, R.layout.sftp_path_divider_view, null)

    private fun isRootPath(): Boolean {
        return pathSegments.size == 1 && pathSegments[0].isEmpty()
    }

    private fun splitPath(path: String) {
        pathSegments.clear()
        var lastPathIndex = path
        // "sftp:/a/b" keeps only "a/b"; the prefix never becomes a segment.
        val index = path.indexOf(":/")
        if (index != -1) {
            lastPathIndex = path.substring(index + 2)
        }
        pathSegments.addAll(lastPathIndex.split("/"))
    }

    fun attachTo(viewGroup: ViewGroup) {
        scrollView = View.inflate(context, R.layout.sftp_path_view, viewGroup).findViewById(R.id.sftp_path_scroll_view)
        // Looks the items layout up in the parent group that the inflated layout was added to.
        pathItemsLayout = viewGroup.findViewById(R.id.sftp_path_items)
    }

    fun setPath(path: String) {
        currentPath = path.trim('/')
        splitPath(currentPath)
        rebuildPathItems()
    }

    companion object {
        @JvmStatic fun onItemClick(pathView: SftpPathView, view: View) = pathView.onItemClicked(view)
    }
}
