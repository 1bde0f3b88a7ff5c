package g.d.a.a

import android.content.Context
import android.os.SystemClock
import android.view.View

class e_2 {

    companion object c {

        /** Calls [listener] on every [taps]-th tap that comes at least [interval] ms after the one before. */
        fun G(view: View, interval: Long, listener: View.OnClickListener, taps: Int) {
            var last = -interval
            var count = 0
            view.setOnClickListener {
                val now = SystemClock.uptimeMillis()
                if (now - last >= interval) {
                    last = now
                    if (++count % taps == 0) listener.onClick(it)
                }
            }
        }

        /** [dp] in pixels. */
        fun e0(context: Context, dp: Double) = (dp * context.resources.displayMetrics.density + 0.5).toInt()
    }
}
