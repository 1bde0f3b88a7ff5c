// Stand-in for the maker's support library, which can't be had.
package g.v.b

import android.content.Context

/** Holds the app's context, set by MyApp. */
object a {

    lateinit var context: Context

    val a get() = context
}
