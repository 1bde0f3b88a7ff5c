/*
 * List adapters for the video detail screen, all built on the item_icon_name row. Episodes and
 * tags show text only, with the icon hidden. Ads and related videos load their image into the icon
 * with Glide.
 */
package com.media.lolidao.ui.movie

import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lolidao.app.R
import com.media.lolidao.bean.response.VideoDetailBean
import com.media.lolidao.bean.response.home.AdBean
import com.media.lolidao.bean.response.tag.TagBean

/** The episodes; the selected one's name is coloured. */
class MovieMoreLinksAdapter(private val fragment: Fragment) :
    BaseQuickAdapter<VideoDetailBean.MultiLinks, BaseViewHolder>(R.layout.item_icon_name) {

    override fun convert(holder: BaseViewHolder, item: VideoDetailBean.MultiLinks) {
        // requireContext throws when the fragment is not attached, so binding needs the fragment
        // attached; an is_selected of "y" picks the on colour.
        holder.setText(R.id.tv_name, item.name).setGone(R.id.iv_icon, true).setTextColor(
            R.id.tv_name, ContextCompat.getColor(fragment.requireContext(), if (item.is_selected == "y") R.color.on else R.color.off)
        )
    }
}

class TagAdapter : BaseQuickAdapter<TagBean, BaseViewHolder>(R.layout.item_icon_name) {

    override fun convert(holder: BaseViewHolder, item: TagBean) {
        holder.setText(R.id.tv_name, item.name).setGone(R.id.iv_icon, true)
    }
}

class AdsAdapter : BaseQuickAdapter<AdBean, BaseViewHolder>(R.layout.item_icon_name) {

    override fun convert(holder: BaseViewHolder, item: AdBean) {
        holder.setText(R.id.tv_name, item.name)
        // content is the ad's image URL, and Glide.with(context) ties the load to the lifecycle of
        // the adapter's context.
        Glide.with(context).load(item.content).into(holder.getView<ImageView>(R.id.iv_icon))
    }
}

/** The related videos. */
class BottomSeeToSeeAdapter : BaseQuickAdapter<VideoDetailBean, BaseViewHolder>(R.layout.item_icon_name) {

    override fun convert(holder: BaseViewHolder, item: VideoDetailBean) {
        holder.setText(R.id.tv_name, item.name)
        // Works the same way as AdsAdapter, but the image source is the video's img.
        Glide.with(context).load(item.img).into(holder.getView<ImageView>(R.id.iv_icon))
    }
}
