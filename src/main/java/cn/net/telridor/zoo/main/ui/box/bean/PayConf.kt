/*
 * Serializable holder of three integer payment settings.
 */
package cn.net.telridor.zoo.main.ui.box.bean

import java.io.Serializable

/**
 * Each setting defaults to 0 when omitted.
 */
data class PayConf(
    var zfb_open:Int = 0,
    var wx_open:Int = 0,
    var default_pay:Int = 0
):Serializable
