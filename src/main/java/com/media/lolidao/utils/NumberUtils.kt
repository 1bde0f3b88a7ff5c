/*
 * Formats counts for display.
 */
package com.media.lolidao.utils

object NumberUtils {

    /** A count for display: 10000 and more in 万, e.g. "12345" is "1.2万". */
    fun formatCount(num: String): String {
        val n = num.toDoubleOrNull() ?: return num
        // 15600 becomes 1.56 after the division and prints as "1.6万"; a number below 10000 comes
        // back exactly as given.
        return if (n < 10000) num else String.format("%.1f万", n / 10000)
    }
}
