/*
 * Robolectric tests of the home screen. Each test builds SplashActivity through start(), waits
 * until the first fragment is MineFragment and the user id text is drawn, and then reads texts or
 * rows from the window or from the hot tag list.
 */
package com.media.lolidao

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lolidao.app.R
import com.media.lolidao.bean.response.HomeBlockBean
import com.media.lolidao.ui.index.home.HotTagAdapter
import com.media.lolidao.ui.mine.MineFragment
import com.media.lolidao.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class HomeTest : AppTest() {

    /**
     * Waiting on both the fragment and the id text keeps a test from reading the screen before the
     * id text is drawn, which the fragment check alone would allow.
     */
    private fun start() = Robolectric.buildActivity(SplashActivity::class.java).setup().get().also { splash ->
        waitFor { splash.supportFragmentManager.fragments.firstOrNull() is MineFragment && "AVID：u100" in texts(splash.window.decorView) }
    }

    @Test
    fun startShowsHomeListsAndMine() {
        val shown = texts(start().window.decorView)
        assertTrue(shown.containsAll(listOf("模块一", "热门", "冷门", "AVID：u100")))
    }

    @Test
    fun hotBadgeShowsOnlyForExactlyHotAndLeavesRecycledRows() {
        val list = start().findViewById<RecyclerView>(R.id.rv_hot_tag)
        // Reads the badge visibility of each attached row in child order, so the expected lists
        // are in row order.
        val badges = { (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.im_tags_hot).visibility } }
        assertEquals(listOf(View.VISIBLE, View.GONE), badges())
        (list.adapter as HotTagAdapter).setNewData(mutableListOf(HomeBlockBean("a", "", "Hot"), HomeBlockBean("b", "", "hot")))
        // The first text becoming "a" shows the new data is bound before the badges are read
        // again.
        waitFor { texts(list).first() == "a" }
        assertEquals(listOf(View.GONE, View.VISIBLE), badges())
    }
}
