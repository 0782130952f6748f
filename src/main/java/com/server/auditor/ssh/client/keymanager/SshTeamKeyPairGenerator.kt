/*
 * Generates a key pair through Keygen and returns it only when both its public and private parts
 * are non-empty; any exception is logged and gives null. The blocking variant runs the generation
 * on a dedicated single worker thread while the caller waits.
 */
package com.server.auditor.ssh.client.keymanager

import android.text.TextUtils
import com.valmenex.termius.libtermius.Keygen
import com.valmenex.termius.libtermius.SshKey
import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions
import com.valmenex.terminal.utils.log.ErrorLogger
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors

class SshTeamKeyPairGenerator {

    /**
     * This is a single-thread pool, so blocking calls on one generator run one at a time on the
     * same thread.
     */
    private val dispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    suspend fun generateKeyPair(): SshKey? {
        try {
            val keygenOptions = KeygenOptions()
            keygenOptions.setIncludePublicKey(true)
            keygenOptions.setKeyType(3)
            keygenOptions.setCurve("nistp521")
            keygenOptions.setEncoding(0)
            val sshKey = Keygen.generateSshKey(keygenOptions)
            // An empty public or private key counts as a failure and yields null, just like an
            // exception.
            val isSuccess = sshKey.run { !TextUtils.isEmpty(publicKey) && !TextUtils.isEmpty(privateKey) }
            return if (isSuccess) sshKey else null
        } catch (exception: Exception) {
            ErrorLogger.instance.logException(exception)
        }

        return null
    }

    /**
     * Blocks the calling thread until generateKeyPair has finished on the dispatcher's thread.
     */
    fun generateSshTeamKeyPairBlocking(): SshKey? {
        return runBlocking {
            withContext(dispatcher) {
                generateKeyPair()
            }
        }
    }

    companion object
}
