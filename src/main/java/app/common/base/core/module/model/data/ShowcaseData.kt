package app.common.base.core.module.model.data

import java.io.Serializable

/**
 * Base of the items a showcase list shows (boxes, goods, groups), carried as the data of a
 * SatelLinkDataWrapper and cast back to the concrete type when bound.
 */
open class ShowcaseData : Serializable
