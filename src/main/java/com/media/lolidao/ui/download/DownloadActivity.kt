/*
 * Opens DownloadActivity from any context through the open helper, with no extras.
 */
package com.media.lolidao.ui.download

import android.app.Activity
import android.content.Context
import com.media.lolidao.core.open

class DownloadActivity : Activity() {
    companion object {
        fun start(context: Context) = context.open(DownloadActivity::class.java)
    }
}
