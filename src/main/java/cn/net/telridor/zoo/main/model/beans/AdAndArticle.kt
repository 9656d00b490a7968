/*
 * Empty open Serializable base for Article and HotCars, so one list can hold both.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

open class AdAndArticle : Serializable {
}
