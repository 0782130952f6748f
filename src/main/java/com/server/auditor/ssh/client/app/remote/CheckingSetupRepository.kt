package com.server.auditor.ssh.client.app.remote

import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleDeviceItemWithMeta
import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleMemberItemWithMeta
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.util.concurrent.CancellationException

/** Asks which devices (and, for a team owner, which members) still use the old encryption. */
class CheckingSetupRepository(
    private val notUpdatedDevicesCall: NotUpdatedDevicesCall,
    private val notUpdatedMembersCall: NotUpdatedMembersCall
) {

    /** Open, so that each request's caller matches only the answers that request gives. */
    abstract class Result {
        class DevicesToUpdate(val value: StaleDeviceItemWithMeta) : Result()
        class DevicesAndMembers(val value: StaleMemberItemWithMeta) : Result()
        /** The server refused the request. */
        class Error(val exception: Throwable) : Result()
        object NetworkError : Result()
        /** The request could not be made or its answer not read. */
        object Exception : Result()
    }

    suspend fun checkDevices(): Result = request({ notUpdatedDevicesCall() }) { Result.DevicesToUpdate(it) }

    suspend fun checkDevicesAndMembers(): Result = request({ notUpdatedMembersCall() }) { Result.DevicesAndMembers(it) }

    private suspend fun <T> request(call: suspend () -> Response<T>, success: (T) -> Result): Result {
        return try {
            val response = call()
            val body = response.body()
            if (response.isSuccessful && body != null) success(body) else Result.Error(HttpException(response))
        } catch (e: IOException) {
            Result.NetworkError
        } catch (e: CancellationException) {
            throw e
        } catch (e: RuntimeException) {
            Result.Exception
        }
    }
}
