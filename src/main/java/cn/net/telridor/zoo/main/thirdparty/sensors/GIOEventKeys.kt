/*
 * Defines the Common enum of key names for user-defined GrowingIO event models, nested inside
 * GIOEventKeys.
 */
package cn.net.telridor.zoo.main.thirdparty.sensors

/**
 * User-defined GrowingIO Event Model Key
 */
class GIOEventKeys {
    enum class Common {
        pageName,
        pageModule,
        elementName,
        elementGroup,
        elementPosition,
        clickLink,
        remarks,
        ownedApplication
    }
}
