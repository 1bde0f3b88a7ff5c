/*
 * Binds banner pages by loading each URL with Glide into the page's image view, using the scale
 * type, elevation and optional rounding given at construction.
 */
package com.media.lolidao.utils.banner

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.media.lolidao.utils.ViewUtils
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/** Shows each of [urls] as a banner page, with corners of [radius] dp. */
class BannerAdapterImp(
    private val context: Context, urls: List<String>, private val elevation: Float = 0f, private val radius: Double,
    private val scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_XY
) : BannerImageAdapter<String>(urls) {

    override fun onBindView(holder: BannerImageHolder, url: String, position: Int, size: Int) {
        // Set on every bind because banner holders are reused between pages.
        holder.imageView.scaleType = scaleType
        holder.imageView.elevation = elevation
        // The radius in dp is turned into pixels here; a radius of 0 or less loads the image
        // without rounding.
        val request = Glide.with(holder.itemView).load(url)
        (if (radius > 0) request.transform(RoundedCorners(ViewUtils.dp2px(context, radius))) else request).into(holder.imageView)
    }
}
