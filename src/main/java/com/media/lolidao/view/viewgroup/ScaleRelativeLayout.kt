/*
 * A RelativeLayout that adds no behaviour of its own to its parent class.
 */
package com.media.lolidao.view.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class ScaleRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs)
