/*
 * Holds an image, a title and a description as a Serializable object. Each field defaults to an
 * empty string.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class WeiCheTokenContent(
        /**
         * 图片
         */
        var img:String = "",
        /**
         * 标题
         */
        var txt:String = "",
        /**
         * 描叙
         */
        var desc:String = ""
):Serializable
