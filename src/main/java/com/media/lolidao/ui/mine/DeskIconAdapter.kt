/*
 * Binds each AppDetailData to an item_icon_name row: its icon, its name, and a name colour of on
 * for the selected item and off for the rest.
 */
package com.media.lolidao.ui.mine

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lolidao.app.R
import com.media.darkwebnewaw.bean.AppDetailData

/** The desktop icons to switch between; the selected one's name is coloured. */
class DeskIconAdapter(iconList: MutableList<AppDetailData>) :
    BaseQuickAdapter<AppDetailData, BaseViewHolder>(R.layout.item_icon_name, iconList) {

    override fun convert(holder: BaseViewHolder, item: AppDetailData) {
        // isSelected is read only here, at bind time, so a change shows only after the item is
        // bound again.
        holder.setImageResource(R.id.iv_icon, item.icon).setText(R.id.tv_name, item.name)
            .setTextColor(R.id.tv_name, ContextCompat.getColor(context, if (item.isSelected) R.color.on else R.color.off))
    }
}
