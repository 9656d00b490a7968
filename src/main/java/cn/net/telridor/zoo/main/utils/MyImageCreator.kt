/*
 * Starts with an empty list for the banner to fill; each bind builds one Glide request for that
 * page's URL into its holder's image view.
 */
package cn.net.telridor.zoo.main.utils

import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * Banner pages showing one image URL each, loaded with Glide; [defaultPlaceHolder] (a drawable,
 * 0 for none) shows until the image arrives.
 */
class MyImageCreator(private val defaultPlaceHolder: Int) : BannerImageAdapter<String>(mutableListOf()) {

    override fun onBindView(holder: BannerImageHolder, data: String, position: Int, size: Int) {
        var request = Glide.with(holder.imageView).load(data)
        // Zero skips the placeholder call entirely; any other drawable id is shown until the image
        // loads.
        if (defaultPlaceHolder != 0) request = request.placeholder(defaultPlaceHolder)
        request.into(holder.imageView)
    }
}
