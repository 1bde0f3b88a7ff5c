/*
 * Opens links in whichever app handles them.
 */
package com.media.lolidao.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object Router {

    /** Opens [link] in the app that views it; an empty link opens nothing. */
    fun toWeb(context: Context, link: String?) {
        if (!link.isNullOrEmpty()) {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such
            // as the application.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    fun browse(context: Context, link: String?) = toWeb(context, link)
}
