// Stand-in for the maker's SatelLink ad image view (not served): a plain ImageView.
package cn.briletia.gumpert.advertisment.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class CoordinateImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr)
