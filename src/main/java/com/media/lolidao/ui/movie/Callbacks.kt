/*
 * Function and listener objects for the video screen. Success callbacks toast the server's message
 * through the fragment's context, and failure callbacks toast it through the application context.
 * The observers toast fixed texts when their LiveData changes.
 */
package com.media.lolidao.ui.movie

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.media.lolidao.bean.response.VideoDetailBean
import com.media.lolidao.net.tell
import com.youth.banner.listener.OnPageChangeListener

/**
 * The fragment must still be attached when the server answers, since requireContext throws
 * otherwise.
 */
class FavorSuccessCallback(private val fragment: Fragment) : (String) -> Unit {
    override fun invoke(message: String) = tell(message, fragment.requireContext())
}

/**
 * It holds no fragment, so it relies on tell's default application context.
 */
object FavorFailureCallback : (String) -> Unit {
    override fun invoke(message: String) = tell(message)
}

class ZanSuccessCallback(private val fragment: Fragment) : (String) -> Unit {
    override fun invoke(message: String) = tell(message, fragment.requireContext())
}

object ZanFailureCallback : (String) -> Unit {
    override fun invoke(message: String) = tell(message)
}

/** Follows the uploader of [bean], or stops following, and shows it on the tapped view. */
class PostUserFollowListener(private val bean: VideoDetailBean, private val fragment: MovieDescInfoFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // The tapped view's selected state takes the server's answer on whether the uploader is
        // followed now; on failure, request shows a toast and the view stays as it was.
        fragment.viewModel.doFollow(bean.video_user.id) { view.isSelected = it }
    }
}

class DownloadingObserver : Observer<String> {
    override fun onChanged(url: String) = tell("开始下载")
}

class HateObserver : Observer<Boolean> {
    override fun onChanged(hate: Boolean) = tell(if (hate) "已踩" else "已取消踩")
}

class BannerPageChangeListener : OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
