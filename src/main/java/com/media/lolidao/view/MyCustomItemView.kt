/*
 * An ImageTextView under another name; it adds no behaviour of its own.
 */
package com.media.lolidao.view

import android.content.Context
import android.util.AttributeSet
import com.media.lolidao.view.text.ImageTextView

class MyCustomItemView(context: Context, attrs: AttributeSet?) : ImageTextView(context, attrs)
