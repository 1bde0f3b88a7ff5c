/*
 * Launchers for BuyActivity and ExchangeActivity; both start their screen from any context through
 * the open helper, with no extras.
 */
package com.media.lolidao.ui.vip

import android.app.Activity
import android.content.Context
import com.media.lolidao.core.open

class BuyActivity : Activity() {
    companion object {
        fun start(context: Context) = context.open(BuyActivity::class.java)
    }
}

class ExchangeActivity : Activity() {
    companion object {
        fun start(context: Context) = context.open(ExchangeActivity::class.java)
    }
}
