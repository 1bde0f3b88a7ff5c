/*
 * Opens CreaterApplyActivity from any context through the open helper, passing no extras.
 */
package com.media.lolidao.ui.index.home.child

import android.app.Activity
import android.content.Context
import com.media.lolidao.core.open

class CreaterApplyActivity : Activity() {
    companion object {
        fun start(context: Context) = context.open(CreaterApplyActivity::class.java)
    }
}
