/*
 * Subclasses a library entry activity and overrides onInit to do nothing.
 */
package cn.net.telridor.zoo.wxapi

class WXEntryActivity : cn.briletia.gumpert.umeng.WXEntryActivity() {
    override fun onInit() {}
}
