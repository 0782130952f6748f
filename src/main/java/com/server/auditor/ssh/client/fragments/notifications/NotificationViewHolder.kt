package com.server.auditor.ssh.client.fragments.notifications

import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the notifications list; the description of a message may carry HTML links.
 */
abstract class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val descriptionRenderer = DescriptionRenderer()

    class DescriptionRenderer {
        fun render(textView: AppCompatTextView, description: String) {
            textView.text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_COMPACT)
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
