/*
 * Opens RechargeActivity from any context through the open helper, with no extras.
 */
package com.media.lolidao.ui.wallet

import android.app.Activity
import android.content.Context
import com.media.lolidao.core.open

class RechargeActivity : Activity() {
    companion object {
        fun start(context: Context) = context.open(RechargeActivity::class.java)
    }
}
