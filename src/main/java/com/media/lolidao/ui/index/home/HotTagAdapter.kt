/*
 * Fills each item_hottag row from a HomeBlockBean, showing the tag name and a hot marker image
 * chosen by the entry's ico value.
 */
package com.media.lolidao.ui.index.home

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lolidao.app.R
import com.media.lolidao.bean.response.HomeBlockBean

class HotTagAdapter() : BaseQuickAdapter<HomeBlockBean, BaseViewHolder>(R.layout.item_hottag) {

    override fun convert(helper: BaseViewHolder, item: HomeBlockBean) {
        helper.setText(R.id.tv_name_tag, item.name)
        var img_hot = helper.getView<ImageView>(R.id.im_tags_hot)
       // Only ico equal to "hot" shows the marker; any other value hides it with GONE, and the
       // else branch also resets recycled rows.
       if (item.ico.equals("hot")){
           img_hot.visibility = View.VISIBLE
       }else{
           img_hot.visibility = View.GONE
       }

    }
}
