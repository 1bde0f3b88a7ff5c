/*
 * Holds the state of one video screen. load remembers the video id and fetches its detail for the
 * current linkId. Choosing an episode through linkIdMulti sets linkId and fetches again. The
 * favorite, love and follow actions post the server's new state to LiveData and hand its message
 * to the given callbacks.
 */
package com.media.lolidao.ui.movie

import android.app.DownloadManager
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.media.lolidao.bean.response.UserInfoBean
import com.media.lolidao.bean.response.VideoDetailBean
import com.media.lolidao.net.Api
import com.media.lolidao.net.request
import com.qunidayede.supportlibrary.SupportLibraryInstance

class MovieDetailsViewModel : ViewModel() {

    val detailInfo = MutableLiveData<VideoDetailBean>()
    val linkName = MutableLiveData<String>()
    val mHasFavorite = MutableLiveData<Boolean>()
    val mHasHate = MutableLiveData<Boolean>()
    val mHasZan = MutableLiveData<Boolean>()
    val mZanNum = MutableLiveData<String>()

    /** The address of a download that has started. */
    val downloading = MutableLiveData<String>()

    /** The episode shown. */
    val linkId = MutableLiveData<String>()

    /** The episode the user chose: it is loaded. */
    val linkIdMulti = MutableLiveData<String>()

    private var videoId = ""

    init {
        // No value is set at construction, so this first runs when an episode is chosen; it then
        // reloads videoId with the new link.
        linkIdMulti.observeForever {
            linkId.value = it
            load(videoId)
        }
    }

    fun load(id: String) {
        videoId = id
        // linkId is null until an episode is chosen, and until then it goes as an empty link_id.
        request { detailInfo.value = Api.get("movie/detail", VideoDetailBean::class.java, "id" to id, "link_id" to linkId.value) }
    }

    fun downLoad() = request {
        // The answer's data is a JSON string holding the download address.
        val url = Api.get("movie/download", String::class.java, "id" to videoId, "link_id" to linkId.value)
        SupportLibraryInstance.context.getSystemService(DownloadManager::class.java).enqueue(DownloadManager.Request(Uri.parse(url)))
        // Set after enqueue, so observers hear of a download only once DownloadManager has it.
        downloading.value = url
    }

    fun doFavorite(id: String, success: (String) -> Unit, failure: (String) -> Unit) = request(failure) {
        val answer = Api.call("movie/favorite", "id" to id)
        // Only has_favorite is read from the answer: "y" means favorited, and any other value
        // means not.
        mHasFavorite.value = answer.data(VideoDetailBean::class.java).has_favorite == "y"
        success(answer.msg)
    }

    fun doZan(id: String, type: String, success: (String) -> Unit, failure: (String) -> Unit) = request(failure) {
        val answer = Api.call("movie/love", "id" to id, "type" to type)
        val video = answer.data(VideoDetailBean::class.java)
        mHasZan.value = video.has_love == "y"
        mZanNum.value = video.love_num
        success(answer.msg)
    }

    /** Follows the user [id], or stops following; [done] gets whether the user is followed now. */
    fun doFollow(id: String?, done: (Boolean) -> Unit) = request {
        done(Api.get("user/follow", UserInfoBean::class.java, "id" to id).is_follow == "y")
    }
}
