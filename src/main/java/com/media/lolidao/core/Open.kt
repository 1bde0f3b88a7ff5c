package com.media.lolidao.core

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf

/** Opens the screen [cls] with [extras]. */
fun Context.open(cls: Class<*>, vararg extras: Pair<String, Any?>) = startActivity(Intent(this, cls).putExtras(bundleOf(*extras)))
