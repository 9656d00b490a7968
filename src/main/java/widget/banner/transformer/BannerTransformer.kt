/*
 * Holds one AlphaPageTransformer, created once with the object and shared by every ViewPager2
 * banner that sets it.
 */
package widget.banner.transformer

import androidx.viewpager2.widget.ViewPager2
import com.youth.banner.transformer.AlphaPageTransformer

/**
 * The page change effect of the app's banners: pages fade as they slide.
 */
object BannerTransformer {
    val pageTransformer: ViewPager2.PageTransformer = AlphaPageTransformer()
}
