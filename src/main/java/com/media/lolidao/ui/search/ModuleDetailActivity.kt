/*
 * Opens ModuleDetailActivity for one tag, passing its id and name as the extras tag_id and
 * tag_name.
 */
package com.media.lolidao.ui.search

import android.app.Activity
import android.content.Context
import com.media.lolidao.core.open

class ModuleDetailActivity : Activity() {
    companion object {
        fun startTagLong(context: Context, id: String, name: String) = context.open(ModuleDetailActivity::class.java, "tag_id" to id, "tag_name" to name)
    }
}
