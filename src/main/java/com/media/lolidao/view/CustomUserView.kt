/*
 * Builds a one-line label from a profile.
 */
package com.media.lolidao.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.media.lolidao.bean.response.ProfileBean

/** A user's nickname with the VIP and UP marks they have. */
class CustomUserView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    fun setUserInfo(profile: ProfileBean) {
        // listOfNotNull drops a null nickname and any mark whose flag is not "y": nickname 小明 with
        // is_vip n and is_up y shows "小明 UP".
        text = listOfNotNull(profile.nickname, "VIP".takeIf { profile.is_vip == "y" }, "UP".takeIf { profile.is_up == "y" })
            .joinToString(" ")
    }
}
