package app.base.common.data.convert.goods

import app.common.base.core.module.model.data.ShowcaseData
import cn.briletia.gumpert.advertisment.model.bean.DataType
import cn.briletia.gumpert.advertisment.model.bean.SatelLinkDataWrapper

/** Turns a page of goods into showcase list rows, each good a DATA row. */
class GoodsDataAdapter<T : ShowcaseData> {

    fun convert(list: ArrayList<T>): MutableList<SatelLinkDataWrapper<ShowcaseData>> =
        list.mapTo(ArrayList(list.size)) { SatelLinkDataWrapper(DataType.DATA, it) }
}
