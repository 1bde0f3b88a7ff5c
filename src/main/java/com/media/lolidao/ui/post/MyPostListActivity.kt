/*
 * Opens MyPostListActivity with the Int extra type taken from the caller.
 */
package com.media.lolidao.ui.post

import android.app.Activity
import android.content.Context
import com.media.lolidao.core.open

class MyPostListActivity : Activity() {
    companion object {
        fun start(context: Context, type: Int) = context.open(MyPostListActivity::class.java, "type" to type)
    }
}
