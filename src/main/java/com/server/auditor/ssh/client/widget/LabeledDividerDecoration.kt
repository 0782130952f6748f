/*
 * Draws a divider under each visible RecyclerView item. Each divider starts at the horizontal
 * position of the item's label view and runs to the parent's right padding, so it lines up with
 * the label text instead of the item's edge. setTintColor recolours the divider drawable.
 */
package com.server.auditor.ssh.client.widget

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R

class LabeledDividerDecoration(context: Context) : DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
    /**
     * The inherited drawable can be null, so every use below is null-guarded and draws nothing
     * when it is null.
     */
    private val divider = drawable

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount

        if (childCount > 0) {
            for (index in 0 until childCount) {
                val child: View = parent.getChildAt(index)
                val label: TextView? = child.findViewById(R.id.label)
                val params = child.layoutParams as RecyclerView.LayoutParams

                divider?.let {
                    // Each divider sits just below the item's bottom margin and is as tall as the
                    // drawable's intrinsic height.
                    val top = child.bottom + params.bottomMargin
                    // Divider starts where the item's label starts
                    val labelSpanLeft = label?.let { label.x.toInt() } ?: 0
                    val left = parent.paddingLeft + labelSpanLeft
                    val bottom = top + it.intrinsicHeight

                    divider.setBounds(left, top, right, bottom)
                    divider.draw(canvas)
                }
            }
        }
    }

    fun setTintColor(color: Int) {
        divider?.setTint(color)
        // The tint changes the drawable itself; invalidating it makes the next pass redraw in the
        // new colour.
        divider?.invalidateSelf()
    }

    companion object
}
