/*
 * Scans a list of DNS-SD service types one after another and passes each resolved service to a
 * caller-supplied DiscoveryListener. The outer class holds the type list and an index. For each
 * type it acquires a Wi-Fi multicast lock and starts a ServiceDiscovery session. That session's
 * finished callback releases the lock, advances the index and starts the next type, or reports
 * onDiscoveryStopped with an empty string once the list is used up. A session stops discovery 15
 * seconds after it starts if nothing turns up, or 4 seconds after the latest service found, and
 * then resolves what it collected on a background coroutine.
 */
package com.server.auditor.ssh.client.fragments.nsd

import android.content.Context
import timber.log.Timber
import android.net.nsd.NsdManager
import android.net.nsd.NsdManager.DiscoveryListener
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager
import com.valmenex.terminal.utils.log.ErrorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ServiceDiscoverer(context: Context) {

    private val nsdManager: NsdManager = context.getSystemService(Context.NSD_SERVICE) as NsdManager
    private val wifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    /**
     * Every launched session is appended here so stopDiscovery can stop each of them.
     */
    private val sessions = ArrayList<ServiceDiscovery>()
    private val serviceList = ArrayList<String>()
    private var discoveryListener: DiscoveryListener? = null
    /**
     * Position in serviceList of the type now being scanned; only the finished callback advances
     * it.
     */
    private var serviceIndex = 0

    @JvmOverloads
    fun startDiscovery(listener: DiscoveryListener, sshServiceType: List<String> = listOf("_ssh._tcp.")) {
        discoveryListener = listener
        serviceList.clear()
        serviceList.addAll(sshServiceType)
        serviceIndex = 0
        // first() throws NoSuchElementException if an empty list is passed.
        startSessionForService(serviceList.first())
    }

    fun stopDiscovery() {
        // With the list cleared, the next finished callback's size check fails, so no further type
        // starts and onDiscoveryStopped is reported instead.
        serviceList.clear()
        sessions.forEach { it.stop() }
    }

    // Service types are scanned one after another, each under its own multicast lock.
    private fun startSessionForService(service: String) {
        val lock = wifiManager.createMulticastLock("multicastLock")
        // Reference counting means each acquire needs one release; the error or finished callback
        // provides it.
        lock.setReferenceCounted(true)

        val onErrorCallback: (errorCode: Int) -> Unit = {
            lock.release()
            Timber.d("service $service error code $it")
        }

        val onFinishedCallback: () -> Unit = {
            Timber.d("finished service $service")
            lock.release()
            ++serviceIndex

            if (serviceList.size > serviceIndex) {
                startSessionForService(serviceList[serviceIndex])
            } else {
                discoveryListener?.onDiscoveryStopped("")
            }
        }

        lock.acquire()
        launchSession(service, onFinishedCallback, onErrorCallback)
    }

    private fun launchSession(
        service: String,
        onFinishedCallback: () -> Unit,
        onErrorCallback: (errorCode: Int) -> Unit
    ) {
        // Without a listener set by startDiscovery, no session is created and the lock acquired by
        // the caller stays held.
        discoveryListener?.let {
            sessions.add(
                ServiceDiscovery(nsdManager, service, it, onFinishedCallback, onErrorCallback)
                    .apply { start() })
        }
    }

    companion object {
        /**
         * Both values are milliseconds, passed to delay via scheduleStop.
         */
        private const val DISCOVERY_DEFAULT_TIME = 4 * 1_000
        private const val SEARCH_MAX_TIME = 15 * 1_000
    }

    class ServiceDiscovery(
        private val nsdManager: NsdManager,
        private val serviceType: String,
        private val discoveryListener: DiscoveryListener,
        private val onFinishedCallback: () -> Unit,
        private val onErrorCallback: (errorCode: Int) -> Unit
    ) {
        private var resolvedCount = 0
        /**
         * A SupervisorJob lets cancelChildren drop pending timers while the scope stays usable for
         * later launches.
         */
        private val job = SupervisorJob()
        private val scope = CoroutineScope(Dispatchers.Default + job)
        /**
         * Keyed by service name, so a name reported twice keeps only its latest info.
         */
        private val foundServices = HashMap<String, NsdServiceInfo>()

        fun stop() {
            try {
                stopNsdDiscovery()
                job.cancelChildren()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        fun start() {
            nsdManager.discoverServices(
                serviceType,
                NsdManager.PROTOCOL_DNS_SD,
                internalDiscoveryListener
            )
        }

        private fun resolveService(
            nsdServiceInfo: NsdServiceInfo,
            listener: NsdManager.ResolveListener
        ) {
            nsdManager.resolveService(nsdServiceInfo, listener)
        }

        private fun stopNsdDiscovery() {
            try {
                nsdManager.stopServiceDiscovery(internalDiscoveryListener)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        private val internalDiscoveryListener: DiscoveryListener =
            object : DiscoveryListener {
                override fun onDiscoveryStarted(regType: String) {
                    discoveryListener.onDiscoveryStarted(regType)
                    // Arms the 15-second upper limit for a search that finds nothing.
                    scheduleStop(SEARCH_MAX_TIME)
                }

                override fun onServiceFound(service: NsdServiceInfo) {
                    Timber.d("onServiceFound $service")
                    // Replaces whatever timer is pending, so each new service extends discovery by
                    // 4 seconds from now.
                    scheduleStop(DISCOVERY_DEFAULT_TIME)
                    foundServices[service.serviceName] = service
                }

                override fun onServiceLost(service: NsdServiceInfo) {
                    Timber.d("onServiceLost $service")
                }

                override fun onDiscoveryStopped(serviceType: String) {
                    // Cancels any pending stop timer before results are resolved.
                    job.cancelChildren()
                    if (foundServices.isEmpty()) {
                        onFinishedCallback()
                    } else {
                        scope.launch {
                            resolveAll(onFinishedCallback)
                        }
                    }
                }

                override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
                    try {
                        // Exceptions from stopping are logged, and the error is still forwarded to
                        // both callbacks.
                        nsdManager.stopServiceDiscovery(this)
                    } catch (e: Exception) {
                        ErrorLogger.instance.logException(e)
                    }
                    onErrorCallback(errorCode)
                    discoveryListener.onStartDiscoveryFailed(serviceType, errorCode)
                }

                override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
                    try {
                        nsdManager.stopServiceDiscovery(this)
                    } catch (e: Exception) {
                        ErrorLogger.instance.logException(e)
                    }
                    onErrorCallback(errorCode)
                }
            }

        // Resolves the found services one at a time, hands each resolved one (with its address and
    // port) to the listener, then reports completion.
        private suspend fun resolveAll(onFinishedCallback: () -> Unit) {
            try {
            // Each iteration suspends until the resolve callback fires, so resolutions run
            // strictly one at a time.
            foundServices.entries.forEach { (_, nsdService) ->
                suspendCancellableCoroutine<Unit> { continuation ->
                    resolveService(nsdService, object : NsdManager.ResolveListener {
                        override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                            // A failed resolve is skipped but still resumes, so the loop moves on
                            // to the next service.
                            continuation.resume(Unit)
                        }

                        override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
                            resolvedCount += 1
                            discoveryListener.onServiceFound(serviceInfo)
                            continuation.resume(Unit)
                        }
                    })
                }
            }
            } finally {
                // Runs in a finally block so completion is reported even when stop() cancels this
                // coroutine midway.
                onFinishedCallback()
            }
        }

        // Restarts the timer after which discovery is stopped.
        private fun scheduleStop(delayMills: Int) {
            // Cancelling first guarantees only one stop timer is pending.
            job.cancelChildren()
            scope.launch {
                delay(delayMills.toLong())
                // This also cancels the running coroutine itself, but stopNsdDiscovery does not
                // suspend, so it still executes.
                job.cancelChildren()
                stopNsdDiscovery()
            }
        }
    }
}
