package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

/**
 * 盲盒数据
 * @param boxes 盲盒列表数据
 */
data class BlindBosList(
    var boxes: List<BlindBox> = ArrayList()
) : Serializable
