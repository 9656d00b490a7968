/*
 * Passed to BaseRouter's flagged openUrl to choose how a web link opens.
 */
package cn.briletia.gumpert.common.router

/** How a web link is shown: in the app's own web page, or as a third-party page (original user agent). */
enum class RouterFlags {
    FLAG_SHOW_IN_APP,
    FLAG_THIRD_PARTY_PAGE
}
