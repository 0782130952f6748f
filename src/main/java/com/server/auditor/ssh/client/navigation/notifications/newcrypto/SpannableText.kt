package com.server.auditor.ssh.client.navigation.notifications.newcrypto

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle

/**
 * Styles the first case-sensitive occurrence of [target] in this text with [what]; without one,
 * the text stays as it is.
 */
fun SpannableStringBuilder.applySpans(target: String, vararg what: CharacterStyle): SpannableStringBuilder {
    val start = indexOf(target)
    if (start > -1) {
        what.forEach { setSpan(it, start, start + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }
    return this
}
