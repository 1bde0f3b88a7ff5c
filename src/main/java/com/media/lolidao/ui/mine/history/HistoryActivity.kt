/*
 * Opens HistoryActivity from any context through the open helper, with no extras.
 */
package com.media.lolidao.ui.mine.history

import android.app.Activity
import android.content.Context
import com.media.lolidao.core.open

class HistoryActivity : Activity() {
    companion object {
        fun start(context: Context) = context.open(HistoryActivity::class.java)
    }
}
