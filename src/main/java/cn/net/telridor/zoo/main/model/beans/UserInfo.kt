/*
 * Holds a user's profile, ranking and binding state as a serializable data class.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class UserInfo(
        var id: Int = 0, //用户id
        var user_type: Int = 1,  //用户类型
                                    //默认1
        var nickname: String = "",
        var head_img: String = "",
        var beans:Int = 0,
        var ranking: String = "",  //排名
        var bind_wechat: Int = 1,
        var phone: String = "0"
) : Serializable
