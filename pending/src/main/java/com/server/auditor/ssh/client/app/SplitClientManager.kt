package com.server.auditor.ssh.client.app

import android.text.TextUtils
import timber.log.Timber
import com.valmenex.terminal.utils.log.ErrorLogger
import com.server.auditor.ssh.client.R
import java.io.IOException
import java.net.URISyntaxException
import java.util.UUID
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object SplitClientManager {

    var splitClient: v.e.a.a.m? = null
        private set

    private fun destroySplitClient() {
        splitClient?.a()
        splitClient = null
    }

    /**
     * goFurther runs exactly once, from a registered listener, from the immediate path, or from
     * the 3000 ms timer, whichever comes first.
     */
    fun initSplitClient(goFurther: () -> Unit) {
        // This scope is not tied to any lifecycle. The timer outlives the caller until complete
        // cancels it.
        val scope = CoroutineScope(SupervisorJob())
        val done = AtomicBoolean(false)
        lateinit var timeoutTrigger: Job

        // Calls goFurther only once, whether the timeout or a Split event comes first.
        fun complete(isTimeout: Boolean = false) {
            if (!done.getAndSet(true)) {
                Timber.d("Is timeout %b", isTimeout)
                timeoutTrigger.cancel()
                goFurther()
            }
        }

        timeoutTrigger = scope.launch {
            // This is the fallback limit. If nothing else completes within 3000 ms, goFurther runs
            // anyway.
            delay(3000)
            complete(true)
        }
        // Any existing client is torn down before each init.
        destroySplitClient()
        if (splitClient == null) {
            val splitInitTime = System.currentTimeMillis()
            val preferences = AppSettings.getInstance().getInsensitiveKeyValueRepository()

            // The id is resolved in order: the profile int id if it is not -1 (42 gives "42"),
            // then the stored string. If that is empty, a random UUID is stored so later launches
            // reuse it.
            var currentUserId = preferences.getInt("user_profile_user_id", -1)
            var userId = preferences.getString(TermiusApplication.userIdKey, "")
            if (currentUserId != -1){
                userId = currentUserId.toString()
            }
            if (TextUtils.isEmpty(userId)) {
                userId = UUID.randomUUID().toString()
                preferences.edit().putString(TermiusApplication.userIdKey, userId).apply()
            }

            val key = TermiusApplication.getTermiusAppContext().getString(R.string.split_key)
            val splitClientConfig = v.e.a.a.n.g()
                .c(30)
                .b(3000)
                .e(3000)
                .a()
            Timber.d("Split user: %s", userId)
            val user = v.e.a.a.y.a(userId, null)
            var splitFactory: v.e.a.a.m? = null
            // On any of the four caught exceptions, splitFactory stays null and splitClient ends
            // up null. goFurther then comes only from the timer.
            try {
                splitFactory = v.e.a.a.q_2.a(key, user, splitClientConfig, TermiusApplication.getTermiusAppContext()).b()
            } catch (e: IOException) {
                Timber.e(e)
                ErrorLogger.instance.logException(e)
            } catch (e: InterruptedException) {
                Timber.e(e)
                ErrorLogger.instance.logException(e)
            } catch (e: TimeoutException) {
                Timber.e(e)
                ErrorLogger.instance.logException(e)
            } catch (e: URISyntaxException) {
                Timber.e(e)
                ErrorLogger.instance.logException(e)
            }
            splitClient = splitFactory
            if (splitFactory != null) {
                if (splitFactory.c()) {
                    Timber.d("Split isReady")
                    complete()
                } else {
                    // Both listeners call complete, so whichever fires first wins and the later
                    // call is ignored.
                    splitFactory.b(v.e.a.a.z.b.SDK_READY, object : v.e.a.a.z.c() {
                        override fun a(client: v.e.a.a.m?) {
                        }

                        override fun b(client: v.e.a.a.m?) {
                            Timber.d("SplitEvent.SDK_READY")
                            complete()
                        }
                    })
                    splitFactory.b(v.e.a.a.z.b.SDK_READY_TIMED_OUT, object : v.e.a.a.z.c() {
                        override fun a(client: v.e.a.a.m?) {
                        }

                        override fun b(client: v.e.a.a.m?) {
                            Timber.d("SplitEvent.SDK_READY_TIMED_OUT")
                            complete()
                        }
                    })
                }
            }
            // This measures only the synchronous setup, not the time until goFurther runs.
            Timber.d("SplitInit time %d", System.currentTimeMillis() - splitInitTime)
        } else {
            complete()
        }
    }
}
