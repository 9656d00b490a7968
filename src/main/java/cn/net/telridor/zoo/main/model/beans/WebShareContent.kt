/*
 * Holds share content and sorts it into a web, picture or empty share.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class WebShareContent(
        var picurl:String = "",
        var picurls:List<String> = emptyList(),
        var imgurl:String = "",
        var link:String = "",
        var summary:String = "",
        var title:String = ""
):Serializable{
    enum class ShareType{
        WEB,
        PIC,
        EMPTY
    }
    /**
     * WEB wins whenever link and imgurl are both non-blank, even if pictures exist. Only
     * picurls[0] is checked, so a list whose first entry is blank counts as no pictures.
     */
    fun getShareType():ShareType {
        when{
            (!link.isBlank() && !imgurl.isBlank()) -> return ShareType.WEB
            picurl.isBlank() && (picurls.isEmpty() || picurls[0].isBlank()) -> return ShareType.EMPTY
            else -> return ShareType.PIC
        }
    }
}
