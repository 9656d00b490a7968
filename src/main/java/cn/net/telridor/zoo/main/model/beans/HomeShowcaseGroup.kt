/*
 * Describes one home showcase group as ShowcaseData, where only id is required and the other
 * fields default to zero or empty values.
 */
package cn.net.telridor.zoo.main.model.beans

import app.common.base.core.module.model.data.ShowcaseData
import java.io.Serializable

data class HomeShowcaseGroup(
    var id: Int,

    var type: Int = 0,

    var req_param: String = "",

    var supplier_name: String = "",

    var banners: List<CommonBannerOrService> = arrayListOf(),

    var title: String = "",

    var subtitle: String = ""
) : ShowcaseData(), Serializable
