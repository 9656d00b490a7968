package app.base.common.util.param

/** Keys per-request data by its request param, so one param always maps to one key. */
object ReqParamKeyHelper {

    /** Surrounding blanks do not make another key. */
    fun keyOf(param: String): String = param.trim()
}
