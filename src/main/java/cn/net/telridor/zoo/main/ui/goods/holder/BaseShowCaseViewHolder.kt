/*
 * Fixes the holder's data type to a SatelLinkDataWrapper of ShowcaseData, so one adapter can bind
 * both ad and regular holders.
 */
package cn.net.telridor.zoo.main.ui.goods.holder

import android.view.View

import cn.briletia.gumpert.advertisment.model.bean.SatelLinkDataWrapper
import cn.net.telridor.zoo.main.ui.BaseRecyclerViewHolder

import app.common.base.core.module.model.data.ShowcaseData

abstract class BaseShowCaseViewHolder(itemView: View) :
    BaseRecyclerViewHolder<SatelLinkDataWrapper<ShowcaseData>>(itemView)
