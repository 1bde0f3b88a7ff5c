/*
 * Fills each item_hotmodule row from a HomeBlockBean, setting the name text and having Glide load
 * img into the icon view.
 */
package com.media.lolidao.ui.index.home

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lolidao.app.R
import com.media.lolidao.bean.response.HomeBlockBean

import com.bumptech.glide.Glide

class HotModuleAdapter() :
    BaseQuickAdapter<HomeBlockBean, BaseViewHolder>(R.layout.item_hotmodule) {


    /**
     * Runs whenever a row is bound, so both fields are rewritten on recycled rows.
     */
    override fun convert(helper: BaseViewHolder, item: HomeBlockBean) {
        helper.setText(R.id.tv_name_module, item.name)
        // Load the module icon into the item's image view
        Glide.with(context).load(item.img).into(helper.getView<ImageView>(R.id.img_module_icon))

    }

}
