/*
 * A function object that accepts an array of Longs and does nothing with it.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

internal object LongArrayConsumer : (Array<Long>) -> Unit {
    override operator fun invoke(it: Array<Long>) {
    }
}
