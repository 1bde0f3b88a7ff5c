/*
 * Launchers for MineBoughtActivity, MyVideosActivity and MyFansAndFollowsActivity. Only the last
 * sends an extra, a String named type; the others start with none.
 */
package com.media.lolidao.ui.mine

import android.app.Activity
import android.content.Context
import com.media.lolidao.core.open

class MineBoughtActivity : Activity() {
    companion object {
        fun start(context: Context) = context.open(MineBoughtActivity::class.java)
    }
}

class MyVideosActivity : Activity() {
    companion object {
        fun start(context: Context) = context.open(MyVideosActivity::class.java)
    }
}

class MyFansAndFollowsActivity : Activity() {
    companion object {
        fun start(context: Context, type: String) = context.open(MyFansAndFollowsActivity::class.java, "type" to type)
    }
}
