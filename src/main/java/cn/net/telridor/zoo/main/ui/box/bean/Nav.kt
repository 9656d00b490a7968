/*
 * Holds a serializable icon, target and title; only title lacks a default.
 */
package cn.net.telridor.zoo.main.ui.box.bean

import java.io.Serializable

data class Nav(
    var icon: String = "",
    var target: String = "",
    var title: String) : Serializable
