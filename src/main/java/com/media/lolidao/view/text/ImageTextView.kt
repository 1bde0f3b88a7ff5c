package com.media.lolidao.view.text

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** An entry with its label (and the icon its layout gives it). */
open class ImageTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
