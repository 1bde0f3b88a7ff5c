/*
 * Robolectric tests of MineFragment as shown under SplashActivity. Each test sets replies in
 * answers, builds the activity with mine(), then taps views or drives the view model and checks
 * texts, visibility, stored values, launcher aliases and what started() reports. Replies set
 * before mine() shape the first load. Replies set after it only show once the fragment asks again,
 * so tests that check a reload change the reply between the two and then wait for the new value.
 */
package com.media.lolidao

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lolidao.app.R
import com.media.lolidao.ui.dialog.DialogAiPostType
import com.media.lolidao.ui.mine.MineFragment
import com.media.lolidao.ui.splash.SplashActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class MineTest : AppTest() {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The desk icon test shows that the fragment keeps KEY in this file, so values written here
     * before mine() are what the fragment reads at start.
     */
    private val prefs = app.getSharedPreferences("default_storage", Context.MODE_PRIVATE)

    private fun mine(): MineFragment {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Waits on the first fragment's own view holding the id text, so the returned fragment
        // already has its view and user info when callers call requireView; the cast that follows
        // expects that fragment to be MineFragment.
        waitFor { splash.supportFragmentManager.fragments.firstOrNull()?.view?.let { "AVID：u100" in texts(it) } == true }
        return splash.supportFragmentManager.fragments[0] as MineFragment
    }

    private fun MineFragment.view(id: Int) = requireView().findViewById<TextView>(id)

    /**
     * Returns the texts in the order of the ids passed, so an expected list lines up with them.
     */
    private fun MineFragment.shows(vararg ids: Int) = ids.map { view(it).text.toString() }

    @Test
    fun userInfoForOthersAndForVip() {
        val mine = mine()
        // The default reply gives a user without VIP: the group shows the plain member centre
        // label, the buy tips are invisible and the unopened VIP text is visible.
        assertEquals(listOf("小明 UP", "会员中心", "当前余额：8"), mine.shows(R.id.profile, R.id.tv_vip_groupname, R.id.tv_coin_recharege_balance))
        assertEquals(View.INVISIBLE, mine.view(R.id.tv_vip_buy_tips).visibility)
        assertEquals(View.VISIBLE, mine.view(R.id.tv_user_vipinfo_unopen).visibility)
        // Calling requestUserInfo directly fetches again without rebuilding the fragment. The wait
        // on the group name makes sure the VIP reply is bound before the other fields are read.
        answers["user/info"] = ok(user(vip = "y", end = "2027-01-01", tips = "续费"))
        mine.viewModel.requestUserInfo()
        waitFor { mine.view(R.id.tv_vip_groupname).text == "年卡" }
        // Both the tips description and the opened VIP info show the same end-time line.
        assertEquals(listOf("小明 VIP UP", "年卡", "到期时间：2027-01-01", "到期时间：2027-01-01"),
            mine.shows(R.id.profile, R.id.tv_tips_vip_infos, R.id.tv_tips_vip_des, R.id.tv_user_vipinfo_opened))
        assertEquals(View.GONE, mine.view(R.id.tv_user_vipinfo_unopen).visibility)
        assertEquals(View.VISIBLE, mine.view(R.id.tv_vip_buy_tips).visibility)
    }

    @Test
    fun buyTipsCountDownRequestsUserInfoAgain() {
        // Nothing is tapped after the reply changes, so the balance going from 1 to 2 shows the
        // fragment asked for user/info again on its own, after the countdown set up by the "||1"
        // tips.
        answers["user/info"] = ok(user(tips = "限时||1", balance = "1"))
        val mine = mine()
        answers["user/info"] = ok(user(tips = "限时||1", balance = "2"))
        waitFor { mine.view(R.id.tv_coin_recharege_balance).text == "当前余额：2" }
    }

    @Test
    fun pullToRefreshRequestsUserInfoAgain() {
        val mine = mine()
        answers["user/info"] = ok(user(balance = "3"))
        // autoRefresh drives the layout as a pull would, so the balance of 3 shows that the
        // refresh listener fetched user info.
        mine.requireView().findViewById<SmartRefreshLayout>(R.id.main_refresh_layout_new).autoRefresh()
        waitFor { mine.view(R.id.tv_coin_recharege_balance).text == "当前余额：3" }
    }

    @Test
    fun bannerShowsMineAdsOnlyAndOpensTheirLinks() {
        // This first mine() uses the default config, which has no mine_banner ads, so the banner
        // parent stays gone; a second mine() after the config changes shows it.
        assertEquals(View.GONE, mine().requireView().findViewById<View>(R.id.banner_parent).visibility)
        answers["config"] = ok("""{"ads":{"mine_banner":[{"id":"1","name":"广告","link":"https://example.com/ad","content":""}]}}""")
        val mine = mine()
        assertEquals(View.VISIBLE, mine.requireView().findViewById<View>(R.id.banner_parent).visibility)
        val banner = mine.requireView().findViewById<Banner<*, *>>(R.id.banner)
        assertEquals(1, banner.realCount)
        (banner.viewPager2.getChildAt(0) as RecyclerView).getChildAt(0).performClick()
        assertEquals("https://example.com/ad", started())
    }

    @Test
    fun deskIconSwitchEnablesTheChosenLauncher() {
        // A stored choice of 1 must colour item 1 with the on colour at start.
        prefs.edit().putInt(MineFragment.KEY, 1).commit()
        val icons = mine().requireView().findViewById<RecyclerView>(R.id.rv_desk_icon)
        val colour = { position: Int -> icons.getChildAt(position).findViewById<TextView>(R.id.tv_name).currentTextColor }
        assertEquals(5, icons.childCount)
        assertEquals(app.getColor(R.color.on), colour(1))
        // Tapping item 3 enables aliasThree, disables aliasOne (the earlier choice) and stores 3
        // under KEY.
        icons.getChildAt(3).performClick()
        val state = { alias: String -> app.packageManager.getComponentEnabledSetting(ComponentName(app, "com.media.lolidao.$alias")) }
        assertEquals(COMPONENT_ENABLED_STATE_ENABLED, state("aliasThree"))
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, state("aliasOne"))
        assertEquals(3, prefs.getInt(MineFragment.KEY, 0))
        // The colours change only after the adapter rebinds, so they are waited for, while the
        // component and stored states are checked at once.
        waitFor { colour(3) == app.getColor(R.color.on) && colour(1) == app.getColor(R.color.off) }
    }

    @Test
    fun entriesOpenTheirScreens() {
        val mine = mine()
        // Maps each clickable id to what started() reports: the screen's name and, where the tap
        // passes extras, their key=value pairs. Several ids lead to the same screen, and each of
        // them is tapped on its own.
        mapOf(
            R.id.ll_vip_lineoinfos to "BuyActivity", R.id.imv_mine_openvip to "BuyActivity", R.id.rl_goVip to "BuyActivity",
            R.id.tv_vip_buy_tips to "BuyActivity", R.id.ll_mine_posts_new to "MyPostListActivity type=0",
            R.id.ll_mine_posted_ to "MyPostListActivity type=0", R.id.ll_mine_recharge_coin to "RechargeActivity",
            R.id.rl_goRecharge to "RechargeActivity", R.id.ll_mine_share_invite to "ShareActivity", R.id.ll_mine_share to "ShareActivity",
            R.id.civ_head_mine to "MineInfoActivity", R.id.iv_account_edit to "MineInfoActivity", R.id.account_setting to "SettingActivity",
            R.id.ll_mine_exchange to "ExchangeActivity", R.id.ll_mine_favorite to "FavoriteAndHistoryActivity type=favorite",
            R.id.ll_mine_bought_new to "MineBoughtActivity", R.id.ll_mine_idcard to "AccountCardIdActivity",
            R.id.ll_mine_account_ to "AccountCardIdActivity", R.id.ll_mine_myvideo to "MyVideosActivity", R.id.ll_mine_video to "MyVideosActivity",
            R.id.ll_mine_cache_ to "DownloadActivity", R.id.ll_me_history to "HistoryActivity",
            R.id.ll_mine_onlineservice to "OnLineServerActivity from_chat=false id=-1", R.id.ll_mine_fans to "MyFansAndFollowsActivity type=fans",
            R.id.ll_mine_follows to "MyFansAndFollowsActivity type=follows", R.id.ll_creater_center to "CreaterApplyActivity"
        ).forEach { (id, screen) ->
            mine.requireView().findViewById<View>(id).performClick()
            assertEquals(screen, started())
        }
    }

    @Test
    fun aiPostShowsItsDialogAndJoinGroupOpensTheGroupLink() {
        val mine = mine()
        // The AI post entry opens DialogAiPostType as a child fragment found by its tag, and the
        // group entry then opens the group link.
        mine.view(R.id.ll_mine_ai_post).performClick()
        waitFor { mine.childFragmentManager.findFragmentByTag("DialogAiPostType") is DialogAiPostType }
        mine.view(R.id.mine_chat_ll).performClick()
        assertEquals("https://example.com/g", started())
    }

    @Test
    fun firstChildFragmentShowsIdcardDialogOnce() {
        val mine = mine()
        mine.view(R.id.ll_mine_ai_post).performClick()
        // The first tap brings up IdcardDialog as a child, and save_account is then stored as
        // false.
        waitFor { mine.childFragmentManager.findFragmentByTag("IdcardDialog") != null }
        assertFalse(prefs.getBoolean("save_account", true))
        // Removes every child fragment so the second tap starts from none. That tap must still
        // open DialogAiPostType, must not show IdcardDialog a second time, and must leave the
        // fragment added.
        mine.childFragmentManager.fragments.forEach { it.parentFragmentManager.beginTransaction().remove(it).commitNow() }
        mine.view(R.id.ll_mine_ai_post).performClick()
        waitFor { mine.childFragmentManager.findFragmentByTag("DialogAiPostType") != null }
        assertNull(mine.childFragmentManager.findFragmentByTag("IdcardDialog"))
        assertTrue(mine.isAdded)
    }
}
