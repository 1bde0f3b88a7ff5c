/*
 * Shares one step of setting up grid decorations.
 */
package com.media.lolidao.utils

import android.view.View
import androidx.core.content.ContextCompat
import com.qunidayede.supportlibrary.utils.GridItemDecoration

object GridDecorations {

    /** Gives [builder] the colour [colorRes] and returns [dp] in pixels. */
    fun colorAndSize(builder: GridItemDecoration.a, colorRes: Int, view: View, dp: Double): Int {
        // The colour resource is resolved through the view's context, and the size is converted so
        // that 1.0 dp at density 3 gives 3 px.
        builder.color(ContextCompat.getColor(view.context, colorRes))
        return ViewUtils.dp2px(view.context, dp)
    }
}
