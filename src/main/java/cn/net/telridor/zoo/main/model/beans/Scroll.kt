/*
 * Pairs a text with a target; neither has a default, so both are required.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class Scroll(
        var txt: String,
        var target: String): Serializable {
}
