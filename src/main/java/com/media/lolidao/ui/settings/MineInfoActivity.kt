/*
 * Launchers for MineInfoActivity, SettingActivity and AccountCardIdActivity; each takes any
 * context and starts its screen through the open helper with no extras.
 */
package com.media.lolidao.ui.settings

import android.app.Activity
import android.content.Context
import com.media.lolidao.core.open

class MineInfoActivity : Activity() {
    companion object {
        fun start(context: Context) = context.open(MineInfoActivity::class.java)
    }
}

class SettingActivity : Activity() {
    companion object {
        fun start(context: Context) = context.open(SettingActivity::class.java)
    }
}

class AccountCardIdActivity : Activity() {
    companion object {
        fun start(context: Context) = context.open(AccountCardIdActivity::class.java)
    }
}
