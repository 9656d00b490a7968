// Stand-in for the maker's SatelLink ad group (not served): no ad group is ever served, so its ad list stays empty.
package cn.briletia.gumpert.advertisment.model.bean

class SatelLinkAdGroup(val ads: List<SatelLinkAd> = emptyList())
