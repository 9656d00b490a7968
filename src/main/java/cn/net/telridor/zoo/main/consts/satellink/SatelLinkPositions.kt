package cn.net.telridor.zoo.main.consts.satellink

/**
 * SatelLink 位置常量
 */

enum class SatelLinkPositions {

    /**
     * Declaration order fixes each ordinal; inserting an entry shifts the ones after it.
     */
    SPLASH,             //启动页

    EVENT_DIALOG,       //活动弹窗

    MINE_BANNER,        //我的页广告

    MINE_SERVICES,      //我的页服务菜单

    GOODS_RECOMMEND,    //推荐商店商品

}
