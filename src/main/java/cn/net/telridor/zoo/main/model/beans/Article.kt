/*
 * Serializable article record: create_time string, display count, images, out_url, primary theme
 * and summary, also an AdAndArticle subtype.
 */
package cn.net.telridor.zoo.main.model.beans

import java.io.Serializable

data class Article(
        val create_time: String,
        val display_count: Int,
        val images: List<Image>,
        val out_url: String,
        val primary_theme: PrimaryTheme,
        val summary: String
) : AdAndArticle(), Serializable
