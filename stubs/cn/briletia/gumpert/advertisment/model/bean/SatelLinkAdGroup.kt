// Stand-in for the maker's SatelLink ad group (not served): a type only, as no ad group is ever served.
package cn.briletia.gumpert.advertisment.model.bean

class SatelLinkAdGroup
