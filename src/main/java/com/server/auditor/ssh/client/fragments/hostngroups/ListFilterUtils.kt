package com.server.auditor.ssh.client.fragments.hostngroups

import android.util.LongSparseArray

/**
 * The values of a keyed row list that pass a filter, in key order.
 */
object ListFilterUtils {
    fun <T> filter(list: LongSparseArray<T>, filter: (T) -> Boolean): List<T> =
        (0 until list.size()).map { list.valueAt(it) }.filter(filter)
}

fun <T> LongSparseArray<T>.filterBy(filter: (T) -> Boolean): List<T> = ListFilterUtils.filter(this, filter)
