/*
 * Opens UserPostHomeActivity with the user's id as the extra user_id, which may be null.
 */
package com.media.lolidao.ui.post.user

import android.app.Activity
import android.content.Context
import com.media.lolidao.core.open

class UserPostHomeActivity : Activity() {
    companion object {
        fun start(context: Context, userId: String?) = context.open(UserPostHomeActivity::class.java, "user_id" to userId)
    }
}
