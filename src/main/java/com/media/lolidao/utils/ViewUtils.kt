/*
 * Click throttling and dp conversion. Adding 0.5 rounds to the nearest pixel: 10 dp at density
 * 2.75 is 27.5, plus 0.5 gives 28 px.
 */
package com.media.lolidao.utils

import android.content.Context
import android.os.SystemClock
import android.view.View

object ViewUtils {

    /** Calls [listener] on every [taps]-th tap that comes at least [interval] ms after the one before. */
    fun onClick(view: View, interval: Long, listener: View.OnClickListener, taps: Int) {
        var last = -interval
        var count = 0
        view.setOnClickListener {
            val now = SystemClock.uptimeMillis()
            if (now - last >= interval) {
                last = now
                // With interval 500 and taps 2, taps at 1000, 1200 and 1600 ms go like this: 1200
                // is dropped, so 1600 is the second one counted and calls listener.
                if (++count % taps == 0) listener.onClick(it)
            }
        }
    }

    /** [dp] in pixels. */
    fun dp2px(context: Context, dp: Double) = (dp * context.resources.displayMetrics.density + 0.5).toInt()
}
