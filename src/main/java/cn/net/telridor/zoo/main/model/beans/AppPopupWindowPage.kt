/*
 * Enum mapping each popup page constant to its lowercase string value.
 */
package cn.net.telridor.zoo.main.model.beans

enum class AppPopupWindowPage(val value: String) {
    PEOPLE("people"),
    CABINET("cabinet"),
    HOME("home");
}
