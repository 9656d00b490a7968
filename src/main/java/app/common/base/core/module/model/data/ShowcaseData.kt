package app.common.base.core.module.model.data

/**
 * Base of the items a showcase list shows (goods, blind boxes, showcase groups); the list wraps
 * them in SatelLinkDataWrapper and casts back to the subtype it binds.
 */
open class ShowcaseData
