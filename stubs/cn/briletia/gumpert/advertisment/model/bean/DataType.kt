// Stand-in for the maker's SatelLink ad SDK row type (not served).
package cn.briletia.gumpert.advertisment.model.bean

/** What a [SatelLinkDataWrapper] holds; [value] doubles as a list's view type. */
enum class DataType(val value: Int) {
    DATA(0),
    SATELLINK(1)
}
