package com.server.auditor.ssh.client.repositories

import java.util.concurrent.TimeUnit

/** Survey settings the service decides; this build has no remote configuration, so they keep their defaults. */
class RemoteDataSource {
    /** How long after a store review request the survey asks again. */
    val reviewIntervalMillis: Long = TimeUnit.DAYS.toMillis(90)
}
