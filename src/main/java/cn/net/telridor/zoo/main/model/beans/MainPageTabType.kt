/*
 * Maps a config tab-type number to its kind; fromValue returns null for any unlisted number, such
 * as 6.
 */
package cn.net.telridor.zoo.main.model.beans

/** The kinds of main-page tab; [value] is TabInfo.type in the app config. */
enum class MainPageTabType(val value: Int) {
    HOME(1),
    BOX(2),
    NEWS(3),
    WEB(4),
    MINE(5);

    companion object {
        fun fromValue(value: Int): MainPageTabType? = values().firstOrNull { it.value == value }
    }
}
