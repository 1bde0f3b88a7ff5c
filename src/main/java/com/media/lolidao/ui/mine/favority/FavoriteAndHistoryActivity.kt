/*
 * Opens FavoriteAndHistoryActivity, passing the caller's type as a String extra named type.
 */
package com.media.lolidao.ui.mine.favority

import android.app.Activity
import android.content.Context
import com.media.lolidao.core.open

class FavoriteAndHistoryActivity : Activity() {
    companion object {
        fun start(context: Context, type: String) = context.open(FavoriteAndHistoryActivity::class.java, "type" to type)
    }
}
