/*
 * request moves the block to the IO dispatcher and catches what it throws: a cancellation is
 * rethrown so the coroutine still ends as cancelled, and any other exception is logged and wrapped
 * by buildError, which subclasses may override. convert maps a server envelope to Success or
 * Error, and the handleResponse forms and convertUnchecked all lead to it. execute sits on top of
 * request and turns a cancellation into null.
 */
package app.base.network

import android.util.Log
import cn.briletia.gumpert.common.model.APIException
import cn.briletia.gumpert.common.model.APIResult
import cn.briletia.gumpert.common.net.APIResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Runs server calls off the main thread and turns envelopes and failures into [APIResult]s.
 */
open class RequestHelper {

    /** The error result for [exception]; an [APIException] keeps its status, anything else gets [APIException.STATUS_LOCAL]. */
    @Throws(IOException::class)
    open fun buildError(exception: Exception, errorMessage: String): APIResult.Error {
        Log.w(TAG, errorMessage, exception)
        // Example: an IOException with message "timeout" becomes Error(APIException(STATUS_LOCAL,
        // "timeout")), while an APIException thrown by the block is passed on with its own status.
        return APIResult.Error(exception as? APIException ?: APIException(APIException.STATUS_LOCAL, errorMessage))
    }

    /** Runs [block] on the IO dispatcher; an exception becomes an error result. */
    suspend fun <T> request(block: suspend () -> APIResult<T>): APIResult<T> = withContext(Dispatchers.IO) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A null message falls back to the class's simple name, e.g. "SocketTimeoutException".
            buildError(e, e.message ?: e.javaClass.simpleName)
        }
    }

    /** Like [request], but a cancelled call gives null. */
    suspend fun <T> execute(block: suspend () -> APIResult<T>): APIResult<T>? = try {
        request(block)
    } catch (e: CancellationException) {
        null
    }

    /** Status 200 gives the data; any other status gives an error with the envelope's status and message. */
    @Suppress("UNCHECKED_CAST")
    fun <T> convert(r: APIResponse<T>): APIResult<T> {
        if (r.status == APIResponse.STATUS_SUCCESS) return APIResult.Success(r.data as T)
        // A null server message becomes "", so the error still carries the server's status.
        val message = r.message ?: ""
        return buildError(APIException(r.status, message), message)
    }

    fun convertUnchecked(r: APIResponse<*>): APIResult<*> = convert(r)

    fun <T> handleResponse(r: APIResponse<T>): APIResult<T> = convert(r)

    /**
     * The extension compiles to handleResponse(APIResponse) on the JVM, the same signature as the
     * function above, so it needs a different JVM name to compile.
     */
    @JvmName("handleResponseOf")
    fun <T> APIResponse<T>.handleResponse(): APIResult<T> = convert(this)

    private companion object {
        const val TAG = "RequestHelper"
    }
}
