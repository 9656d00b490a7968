/*
 * Every field has a default, so Kotlin also emits a no-argument constructor. An absent status
 * stays 0, which matches neither constant below.
 */
package cn.briletia.gumpert.common.net

/**
 * The server's JSON envelope: {"status": 200, "message": "ok", "data": {...}}.
 * Status 200 is success, 1004 means the token expired or is missing, any other is an error.
 */
class APIResponse<T>(val status: Int = 0, val message: String? = null, val data: T? = null) {
    companion object {
        const val STATUS_SUCCESS = 200
        const val STATUS_TOKEN_EXPIRED = 1004
    }
}
