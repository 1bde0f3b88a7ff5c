/*
 * Robolectric tests of MovieDetailsActivity. open() launches it for video id 1 with a movie/detail
 * reply and waits for the name. Each test then reads views, taps entries or picks from dialogs,
 * and checks texts, selection, stored preferences, the requests in asked, downloads, started
 * screens and EventBus posts. video() builds one reply with two play lines, two episodes, a tag, a
 * banner ad, an icon ad, a related video and an uploader, and takes the description, duration and
 * ad mode as parameters.
 */
package com.media.lolidao

import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.lolidao.app.R
import com.media.lolidao.bean.event.EventMoviBottom
import com.media.lolidao.ui.dialog.ChooseMultiLinksDialog
import com.media.lolidao.ui.dialog.MovieLineChooseDialog
import com.media.lolidao.ui.dialog.ShareBottomSheetDialog
import com.media.lolidao.ui.movie.MovieDescInfoFragment
import com.media.lolidao.ui.movie.MovieDetailsActivity
import com.youth.banner.Banner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MovieTest : AppTest() {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * With the default ad mode "2" the ads show as a five-span icon grid and the banner is gone;
     * "1" hides the grid and shows the banner. The first episode is marked selected, so it starts
     * in the on colour.
     */
    private fun video(desc: String = "好看", duration: String = "00:45:12", ad: String = "2") = ok(
        """{"id":"1","name":"山","duration":"$duration","click":"12345","desc":"$desc","has_favorite":"n","has_love":"n",
        "is_more_link":"y","show_ad_method":"$ad","play_links":[{"id":"l1","name":"线路一"},{"id":"l2","name":"线路二"}],
        "links":[{"id":"e1","name":"第1集","is_selected":"y"},{"id":"e2","name":"第2集","is_selected":"n"}],
        "tags":[{"id":"t1","name":"自然"}],"ad":{"id":"a3","name":"横幅","link":"https://example.com/ad","content":""},
        "ads":[{"id":"a2","name":"图标","link":"https://example.com/app","content":""}],"relation_video":[{"id":"2","name":"海"}],
        "video_user":{"id":"u2","nickname":"山友","is_up":"y","is_follow":"n"}}"""
    )

    private fun open(): MovieDetailsActivity {
        // putIfAbsent keeps a reply that a test set before open(), while later opens without one
        // reuse the reply already stored.
        answers.putIfAbsent("movie/detail", video())
        val intent = Intent(app, MovieDetailsActivity::class.java).putExtra("id", "1")
        // Waiting for the name makes sure the detail reply is bound before a test reads the other
        // fields.
        return Robolectric.buildActivity(MovieDetailsActivity::class.java, intent).setup().get().also { movie ->
            waitFor { movie.text(R.id.tv_name).text == "山" }
        }
    }

    /**
     * Takes the first ListView in the dialog's view tree, which holds the choices in the line and
     * episode dialogs.
     */
    private fun list(dialog: Dialog) = views(dialog.window!!.decorView).filterIsInstance<ListView>().first()

    private fun MovieDetailsActivity.text(id: Int) = findViewById<TextView>(id)

    private fun MovieDetailsActivity.tap(id: Int) = findViewById<View>(id).performClick()

    private fun MovieDetailsActivity.item(list: Int, position: Int) = findViewById<RecyclerView>(list).getChildAt(position)

    @Test
    fun detailsShowTheVideo() {
        var movie = open()
        // Duration "00:45:12" shows as 45:12 with the zero hours dropped, and 12345 plays show as
        // 1.2万. The uploader gets the UP suffix because is_up is "y", and the first play line is
        // shown when no default line is stored.
        assertEquals(listOf("完整版时长 45:12       播放 1.2万次", "简介：好看", "山友 UP", "线路一"),
            listOf(R.id.tv_desc, R.id.text_descript, R.id.profile, R.id.tv_spinner).map { movie.text(it).text.toString() })
        // A stored default_line of l2 makes the next open show the second line. In the same open,
        // an empty desc hides the description, and "00:00:30" shows as 00:30.
        app.getSharedPreferences("default_storage", Context.MODE_PRIVATE).edit().putString("default_line", "l2").commit()
        answers["movie/detail"] = video(desc = "", duration = "00:00:30")
        movie = open()
        assertTrue(movie.text(R.id.tv_desc).text.startsWith("完整版时长 00:30 "))
        assertEquals(View.GONE, movie.text(R.id.text_descript).visibility)
        assertEquals("线路二", movie.text(R.id.tv_spinner).text)
    }

    @Test
    fun valuesWhileTheViewIsGoneShowWhenItIsBack() {
        val movie = open()
        // Fragment 0 is taken as the info fragment. Detaching it drops its view, the favourite
        // changes while the view is gone, and the new view after attach must show it selected, so
        // the view has to pick up the current value when it comes back.
        val info = movie.supportFragmentManager.fragments[0]
        movie.supportFragmentManager.beginTransaction().detach(info).commitNow()
        movie.viewModel.mHasFavorite.value = true
        movie.supportFragmentManager.beginTransaction().attach(info).commitNow()
        assertTrue(movie.findViewById<View>(R.id.itv_collect).isSelected)
    }

    @Test
    fun lineChoiceIsSavedAndShown() {
        val movie = open()
        movie.tap(R.id.tv_spinner)
        // The list starts checked at the current line, position 0. Picking position 1 must show
        // line two and store l2 as default_line.
        val list = list(ShadowDialog.getLatestDialog() as MovieLineChooseDialog)
        assertEquals(0, list.checkedItemPosition)
        list.performItemClick(null, 1, 0)
        waitFor { movie.text(R.id.tv_spinner).text == "线路二" }
        assertEquals("l2", app.getSharedPreferences("default_storage", Context.MODE_PRIVATE).getString("default_line", ""))
    }

    @Test
    fun episodeTapLoadsAndMarksItAndMoreListsThem() {
        val movie = open()
        assertEquals("(共2集)", movie.text(R.id.tv_morelinks_count).text)
        val colour = { position: Int -> movie.item(R.id.rv_movie_morelink, position).findViewById<TextView>(R.id.tv_name).currentTextColor }
        assertEquals(app.getColor(R.color.on), colour(0))
        movie.item(R.id.rv_movie_morelink, 1).performClick()
        // Tapping episode 2 must request the detail with its link id e2 and move the on colour
        // from item 0 to item 1.
        waitFor { "movie/detail?id=1&link_id=e2" in asked && colour(1) == app.getColor(R.color.on) }
        assertEquals(app.getColor(R.color.off), colour(0))
        movie.tap(R.id.itv_header_more)
        val list = list(ShadowDialog.getLatestDialog() as ChooseMultiLinksDialog)
        // The more dialog lists both episodes, with the second, now the current one, checked.
        assertEquals(listOf(2, 1), listOf(list.count, list.checkedItemPosition))
    }

    @Test
    fun favouriteLikeAndFollowFollowTheServer() {
        val movie = open()
        // Each reply says yes, so each tap must leave its view selected, and love_num 12000 shows
        // as 1.2万.
        answers["movie/favorite"] = ok("""{"has_favorite":"y"}""")
        answers["movie/love"] = ok("""{"has_love":"y","love_num":"12000"}""")
        answers["user/follow"] = ok("""{"is_follow":"y"}""")
        listOf(R.id.ll_collect_moviedetal, R.id.ll_like_moviedetail, R.id.itv_postuser_follow).forEach { movie.tap(it) }
        waitFor { listOf(R.id.itv_collect, R.id.itv_zan, R.id.itv_postuser_follow).all { movie.findViewById<View>(it).isSelected } }
        assertEquals("1.2万", movie.text(R.id.itv_zan).text)
        // A reply with code 401 shows its msg as a toast and leaves the favourite selected, so the
        // state follows the server's answer and not the tap.
        answers["movie/favorite"] = """{"code":401,"msg":"请先登录"}"""
        movie.tap(R.id.ll_collect_moviedetal)
        waitFor { ShadowToast.getTextOfLatestToast() == "请先登录" }
        assertTrue(movie.findViewById<View>(R.id.itv_collect).isSelected)
    }

    @Test
    fun downloadHandsTheServersAddressToDownloadManager() {
        val movie = open()
        // The reply is a JSON string, the address handed on to DownloadManager. The toast is
        // waited for before the request is read.
        answers["movie/download"] = ok("\"http://localhost/1.mp4\"")
        movie.tap(R.id.ll_download_moviedetail)
        waitFor { ShadowToast.getTextOfLatestToast() == "开始下载" }
        // The Robolectric shadow keeps the enqueued requests, so request 0 is this download.
        val manager = shadowOf(app.getSystemService(DownloadManager::class.java))
        assertEquals("http://localhost/1.mp4", shadowOf(manager.getRequest(0)).uri.toString())
    }

    @Test
    fun shareOpensShareScreenAndDialogShowsTheVideo() {
        val movie = open()
        movie.tap(R.id.ll_share_moviedetail)
        assertEquals("ShareActivity", started())
        (movie.supportFragmentManager.fragments[0] as MovieDescInfoFragment).showShareDialog(movie.viewModel.detailInfo.value)
        assertTrue("分享：山" in texts((ShadowDialog.getLatestDialog() as ShareBottomSheetDialog).window!!.decorView))
    }

    @Test
    fun tagsWrapAndOpenTheirModule() {
        val movie = open()
        // Tags wrap in a flexbox, and a tag tap opens ModuleDetailActivity with the tag's id and
        // name as extras.
        assertEquals(FlexWrap.WRAP, (movie.findViewById<RecyclerView>(R.id.rv_tag).layoutManager as FlexboxLayoutManager).flexWrap)
        movie.item(R.id.rv_tag, 0).performClick()
        assertEquals("ModuleDetailActivity tag_id=t1 tag_name=自然", started())
    }

    @Test
    fun adsShowAsIconGridOrBannerAndTrackTaps() {
        var movie = open()
        assertEquals(5, (movie.findViewById<RecyclerView>(R.id.rv_list_ads).layoutManager as GridLayoutManager).spanCount)
        assertEquals(View.GONE, movie.findViewById<View>(R.id.banner_parent).visibility)
        movie.item(R.id.rv_list_ads, 0).performClick()
        assertEquals("https://example.com/app", started())
        // An ad tap also requests system/track with the ad's type, id and name, and the test waits
        // for that request instead of checking for it at once.
        waitFor { asked.any { it.startsWith("system/track?type=ad&id=a2&name=") } }
        // Ad mode "1" hides the icon grid and shows the single banner ad, whose page opens the ad
        // link.
        answers["movie/detail"] = video(ad = "1")
        movie = open()
        assertEquals(View.GONE, movie.findViewById<View>(R.id.rv_list_ads).visibility)
        val banner = movie.findViewById<Banner<*, *>>(R.id.banner)
        assertEquals(1, banner.realCount)
        (banner.viewPager2.getChildAt(0) as RecyclerView).getChildAt(0).performClick()
        assertEquals("https://example.com/ad", started())
    }

    @Test
    fun relatedVideosAndUploaderOpenTheirScreens() {
        val movie = open()
        // Related videos sit in a two-span grid and open the details screen for their own id, and
        // the uploader row opens that user's post home.
        assertEquals(2, (movie.findViewById<RecyclerView>(R.id.rv_content_recommend).layoutManager as GridLayoutManager).spanCount)
        movie.item(R.id.rv_content_recommend, 0).performClick()
        assertEquals("MovieDetailsActivity id=2", started())
        movie.tap(R.id.ll_posthome_usertop)
        assertEquals("UserPostHomeActivity user_id=u2", started())
    }

    class Shown {
        val ids = mutableListOf<String?>()

        @Subscribe
        fun on(event: EventMoviBottom) {
            ids += event.id
        }
    }

    @Test
    fun eachDetailIsPostedOnEventBus() {
        val shown = Shown()
        // Registering only around open() counts the posts of that one load, which must be exactly
        // one, carrying id 1.
        EventBus.getDefault().register(shown)
        open()
        EventBus.getDefault().unregister(shown)
        assertEquals(listOf("1"), shown.ids)
    }
}
