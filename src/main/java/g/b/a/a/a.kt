package g.b.a.a

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.qunidayede.supportlibrary.utils.GridItemDecoration
import g.d.a.a.e_2

object a {

    /** Gives [builder] the colour [colorRes] and returns [dp] in pixels. */
    fun x(builder: GridItemDecoration.a, colorRes: Int, view: View, dp: Double): Int {
        builder.color(ContextCompat.getColor(view.context, colorRes))
        return e_2.c.e0(view.context, dp)
    }

    fun Z(builder: GridItemDecoration.a, view: RecyclerView) = builder.build().addTo(view)
}
