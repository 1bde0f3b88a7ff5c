package g.s.a.j

import android.content.Context
import android.content.Intent
import android.net.Uri

class d_2 {

    companion object a {

        /** Opens [link] in the app that views it; an empty link opens nothing. */
        fun a(context: Context, link: String?) {
            if (!link.isNullOrEmpty()) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }

        fun toWeb(context: Context, link: String?) = a(context, link)

        fun browse(context: Context, link: String?) = a(context, link)
    }
}
