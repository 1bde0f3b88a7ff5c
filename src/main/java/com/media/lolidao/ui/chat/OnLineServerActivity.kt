/*
 * Starts OnLineServerActivity with the Boolean extra from_chat and the String extra id.
 */
package com.media.lolidao.ui.chat

import android.app.Activity
import android.content.Context
import com.media.lolidao.core.open

class OnLineServerActivity : Activity() {
    companion object {
        fun start(context: Context, fromChat: Boolean, id: String) = context.open(OnLineServerActivity::class.java, "from_chat" to fromChat, "id" to id)
    }
}
