/*
 * Serializable holder of three concrete ArrayLists: articles, home icons and hot cars.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable
import java.util.ArrayList

data class HomeArticleGroup(
        val articles: ArrayList<Article>,

        val home_icons: ArrayList<HomeIcon>,
        val hot_cars: ArrayList<HotCars>
) : Serializable
