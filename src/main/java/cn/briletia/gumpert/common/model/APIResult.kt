/*
 * Success and Error are the only results, so a when on them is exhaustive. Error is typed with
 * Nothing, so through the out variance it stands for an APIResult of any data type.
 */
package cn.briletia.gumpert.common.model

/**
 * The result of a server call: the envelope's data, or the error with its status and message.
 */
sealed class APIResult<out T> {
    data class Success<out T>(val data: T) : APIResult<T>()
    data class Error(val exception: APIException) : APIResult<Nothing>()
}

/**
 * An error answer: the envelope's status (or [STATUS_LOCAL] when the call failed before an answer) and message.
 */
class APIException(val status: Int, val msg: String) : Exception(msg) {
    companion object {
        const val STATUS_LOCAL = -1
    }
}
