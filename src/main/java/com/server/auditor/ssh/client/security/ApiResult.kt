package com.server.auditor.ssh.client.security

/** The outcome of a key-sync request: the HTTP status, and the body when it succeeded. */
sealed class ApiResult<out T>(val statusCode: Int)

class ApiSuccess<out T>(statusCode: Int, val data: T?) : ApiResult<T>(statusCode)

class ApiError(statusCode: Int) : ApiResult<Nothing>(statusCode)
