// Stand-in for the maker's support library, which can't be had.
package com.qunidayede.supportlibrary

import android.content.Context

/** Holds the app's context, set by MyApp. */
object SupportLibraryInstance {

    lateinit var context: Context
}
