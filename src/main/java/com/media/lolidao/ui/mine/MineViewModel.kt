/*
 * Loads user/info into userInfo for observers, showing any server error as a toast, and sends
 * tracking calls that nothing waits on.
 */
package com.media.lolidao.ui.mine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.media.lolidao.bean.response.UserInfoBean
import com.media.lolidao.net.Api
import com.media.lolidao.net.request
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MineViewModel : ViewModel() {

    val userInfo = MutableLiveData<UserInfoBean>()

    fun requestUserInfo() = request { userInfo.value = Api.get("user/info", UserInfoBean::class.java) }

    companion object {

        /** Tells the server that the user tapped the [type] item [id]. */
        @OptIn(DelicateCoroutinesApi::class)
        fun systemTrack(type: String, id: String?, name: String?) = GlobalScope.launch {
            runCatching { Api.call("system/track", "type" to type, "id" to id, "name" to name) }
        }
    }
}
