/*
 * Clips an image view to an oval.
 */
package com.media.lolidao.view.image

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView

/** An image cut to a circle. */
class CircleImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {

    init {
        outlineProvider = object : ViewOutlineProvider() {
            // Uses the current width and height, so a view that is not square gets an ellipse.
            override fun getOutline(view: View, outline: Outline) = outline.setOval(0, 0, view.width, view.height)
        }
        // Without this, the outline only shapes the shadow and the image is not clipped.
        clipToOutline = true
    }
}
