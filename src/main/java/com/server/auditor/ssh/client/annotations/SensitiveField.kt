package com.server.auditor.ssh.client.annotations

/** Marks a field of a synced object whose value is encrypted before it leaves the device. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class SensitiveField
