/*
 * Opens ShareActivity from any context, with no extras.
 */
package com.media.lolidao.ui.share

import android.app.Activity
import android.content.Context
import com.media.lolidao.core.open

class ShareActivity : Activity() {
    companion object {
        fun start(context: Context) = context.open(ShareActivity::class.java)
    }
}
