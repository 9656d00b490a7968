// Stand-in for the maker's ad SDK native ad (not served): never made, as the stand-in SDK fills no ad.
package cn.briletia.core.nebulae.model.bean

/** [advertising] is the ad's identity: two wrappers hold the same ad when it is equal. */
class NebulaeNativeAd(val advertising: Any?)
