/*
 * Wraps a single token string, empty by default, in a Serializable data class.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class ShanYanToken(var token: String = "") : Serializable {

}
