/*
 * Shows the user's profile screen: it fills the header, VIP and balance views from the current
 * user data, opens other screens on taps, shows an optional ad banner, and lets the user switch
 * the app's launcher icon. User data goes one way. `viewModel.requestUserInfo` runs on resume, on
 * pull-to-refresh and when a tips countdown ends, and the `userInfo` LiveData observed in
 * `initEvents` passes each result to `setUserInfo`. The icon picker shares `iconList`, `mAdapter`
 * and `lastPos`, and `lastPos` is saved under `KEY` in the "default_storage" preferences so the
 * choice survives restarts. `initViews` marks the saved entry before the grid binds, and the click
 * handler keeps exactly one entry selected.
 */
package com.media.lolidao.ui.mine

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.media.darkwebnewaw.bean.AppDetailData
import com.media.lolidao.MyApp
import com.media.lolidao.R
import com.media.lolidao.bean.response.ProfileBean
import com.media.lolidao.bean.response.UserInfoBean
import com.media.lolidao.core.MyThemeViewModelFragment
import com.media.lolidao.ui.chat.OnLineServerActivity
import com.media.lolidao.ui.dialog.DialogAiPostType
import com.media.lolidao.ui.dialog.IdcardDialog
import com.media.lolidao.ui.download.DownloadActivity
import com.media.lolidao.ui.index.home.child.CreaterApplyActivity
import com.media.lolidao.ui.mine.favority.FavoriteAndHistoryActivity
import com.media.lolidao.ui.mine.history.HistoryActivity
import com.media.lolidao.ui.post.MyPostListActivity
import com.media.lolidao.ui.settings.AccountCardIdActivity
import com.media.lolidao.ui.settings.MineInfoActivity
import com.media.lolidao.ui.settings.SettingActivity
import com.media.lolidao.ui.share.ShareActivity
import com.media.lolidao.ui.vip.BuyActivity
import com.media.lolidao.ui.vip.ExchangeActivity
import com.media.lolidao.ui.wallet.RechargeActivity
import com.media.lolidao.utils.Router
import com.media.lolidao.utils.banner.BannerAdapterImp
import com.media.lolidao.view.CustomUserView
import com.media.lolidao.view.MyCustomItemView
import com.media.lolidao.view.image.CircleImageView
import com.media.lolidao.view.text.ImageTextView
import com.media.lolidao.view.viewgroup.ScaleRelativeLayout
import com.qunidayede.supportlibrary.SupportLibraryInstance
import com.qunidayede.supportlibrary.utils.GridItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Returns the same `viewModels` instance from `viewModelInstance`, so the base class and this
 * fragment work on one `MineViewModel`.
 */
class MineFragment : MyThemeViewModelFragment<MineViewModel>() {

    /**
     * banner 管理
     */
    private val mBanners by lazy {
        // Looks up the ads once, on first use, under the "mine_banner" key. A null result becomes
        // an empty list, so `initBannerView` only has to test for emptiness.
        MyApp.findAdList("mine_banner") ?: arrayListOf()
    }

    /**
     * Scopes the view model to this fragment. `onResume`, refresh and the countdown all request
     * through this one object.
     */
    val viewModel by viewModels<MineViewModel>()

    //==============可切换的桌面图标
    private val iconList = mutableListOf<AppDetailData>(
        AppDetailData(
            try {
                // The first entry takes its label from the application label in the package
                // manager, and an empty string if the package lookup fails. Its `cls` is the
                // splash activity, while the other four entries point at activity aliases. All
                // five are components that `changeIcon` turns on and off.
                val context: Context = SupportLibraryInstance.context
                val packageManager = context.packageManager
                val applicationInfo = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                packageManager.getApplicationLabel(applicationInfo) as String
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }, com.lolidao.app.R.mipmap.ic_launcher, isSelected = false, cls = "com.media.lolidao.ui.splash.SplashActivity"
        ),
        AppDetailData("\u5e72\u8d27", com.lolidao.app.R.mipmap.ic_launcher1, isSelected = false, cls = "com.media.lolidao.aliasOne"),
        AppDetailData("\u5c0f\u7ea2\u4e66", com.lolidao.app.R.mipmap.ic_launcher2, isSelected = false, cls = "com.media.lolidao.aliasTwo"),
        AppDetailData("\u6296\u97f3", com.lolidao.app.R.mipmap.ic_launcher3, isSelected = false, cls = "com.media.lolidao.aliasThree"),
        AppDetailData("\u4e00\u8d77\u5b66", com.lolidao.app.R.mipmap.ic_launcher4, isSelected = false, cls = "com.media.lolidao.aliasFour")
    )
    /**
     * The adapter holds `iconList` itself, not a copy. To redraw the selection, the code flips
     * `isSelected` on an entry and notifies that position.
     */
    private val mAdapter = DeskIconAdapter(iconList)
    /**
     * Holds the index of the launcher component that is currently enabled, read once when the
     * fragment is built. It is 0, the splash entry, when nothing was saved. It indexes `iconList`
     * directly, so a stored value must be between 0 and 4.
     */
    private var lastPos = SupportLibraryInstance.context.getSharedPreferences("default_storage", Context.MODE_PRIVATE).getInt(KEY, 0)

    /**
     * Disables the component at `lastPos`, then enables the one at `position`. `DONT_KILL_APP`
     * keeps the process running while the launcher picks up the change. For example, going from 0
     * to 2 disables the splash activity's component and enables `com.media.lolidao.aliasTwo`.
     */
    private fun changeIcon(position: Int, lastPos: Int) {
        val packageManager = requireActivity().packageManager
        // ComponentName 第一个参数是context，第二个参数是要切换的Activity别名的类名
        packageManager?.setComponentEnabledSetting(
            ComponentName(activity ?: return, iconList[lastPos].cls),
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
        packageManager?.setComponentEnabledSetting(
            ComponentName(activity ?: return, iconList[position].cls),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    //倒计时协程
    private var jobCountDown: Job? = null

    /**
     * `tips` holds two fields split by "||", and the second must be a whole number of seconds. For
     * "text||30" the method waits 30 seconds and then reloads the user. Only one countdown runs at
     * a time: while `jobCountDown` is set, calls from repeated `setUserInfo` passes do nothing.
     */
    private fun countDown(tips: String) {
        val tipsValue = tips.split("||")
        val delayTime = tipsValue[1].toInt()
        if (jobCountDown == null) {
            // Starts in `lifecycleScope`, so the wait is cancelled when the fragment's lifecycle
            // is destroyed.
            jobCountDown = lifecycleScope.launch(Dispatchers.Default) {
                // 倒计时结束后刷新用户信息
                delay(delayTime * 1000L)
                // Clears the job on the main thread before the request. When the reloaded data
                // comes back to `setUserInfo` and its tips still contain "||", a new countdown can
                // start, so the reload repeats for as long as the server sends a timed tip.
                withContext(Dispatchers.Main) {
                    jobCountDown = null
                    viewModel.requestUserInfo()
                }
            }
        }
    }

    private fun initBannerView() {
        // With no ads the banner container is hidden with `GONE`, so it takes up no space.
        if (!mBanners.isNullOrEmpty()) {
            requireView().findViewById<ScaleRelativeLayout>(R.id.banner_parent).visibility = View.VISIBLE
            val banner = requireView().findViewById<Banner<String, BannerAdapterImp>>(R.id.banner)

            banner.apply {
                // Turns off touch interception when there is exactly one banner, since there is
                // nothing to swipe to.
                setIntercept(mBanners.size != 1)
                // Ties the banner to this fragment's lifecycle so its autoplay follows the
                // fragment. The adapter gets only each ad's `content`, in list order.
                addBannerLifecycleObserver(this@MineFragment)//添加生命周期观察者
                    .setAdapter(BannerAdapterImp(context, mBanners.map { it.content }, radius = 0.0, scaleType = ImageView.ScaleType.CENTER_CROP))
                // `position` follows the same order as the list given to the adapter, so a tap
                // opens that same ad's `link`.
                setOnBannerListener { _, position -> Router.toWeb(context, mBanners[position].link) }
                setIndicator(RectangleIndicator(this.context))
                addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                    override fun onPageSelected(position: Int) {}

                    override fun onPageScrollStateChanged(state: Int) {}
                })
                start()
            }
        } else {
            requireView().findViewById<ScaleRelativeLayout>(R.id.banner_parent).visibility = View.GONE
        }
    }

    override fun getLayout() = com.lolidao.app.R.layout.frag_mine

    override fun viewModelInstance(): MineViewModel = viewModel

    /**
     * Runs on every `userInfo` emission and rewrites each view that depends on the user. A null
     * avatar URL is loaded as an empty string. `dontAnimate` stops Glide from cross-fading on each
     * refresh.
     */
    private fun setUserInfo(userInfo: UserInfoBean) {
        Glide.with(this)
            .load(userInfo.img ?: "")
            .dontAnimate()
            .into(requireView().findViewById<CircleImageView>(R.id.civ_head_mine))
        requireView().findViewById<CustomUserView>(R.id.profile).setUserInfo(
            ProfileBean(
                userInfo.nickname,
                userInfo.is_vip,
                userInfo.is_up
            )
        )
        requireView().findViewById<TextView>(R.id.tv_userCode).text = "AVID："+  userInfo.username
        // 根据vip等级，显示不同信息
        if (userInfo.is_vip.equals("y") || userInfo.group_end_time != "") {
            requireView().findViewById<TextView>(R.id.tv_tips_vip_infos).text = userInfo.group_name
            requireView().findViewById<TextView>(R.id.tv_tips_vip_des).text = "到期时间：" + userInfo.group_end_time
            requireView().findViewById<ImageView>(R.id.imv_mine_openvip).setImageResource(com.lolidao.app.R.drawable.imv_mine_seevip)
        }

        // An empty `group_end_time` means no membership. In that case the "unopened" label shows
        // and the group name falls back to the fixed member-centre text.
        if (userInfo.group_end_time != "") {
            requireView().findViewById<TextView>(R.id.tv_user_vipinfo_unopen).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_user_vipinfo_opened).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_vip_groupname).text = userInfo.group_name
            requireView().findViewById<TextView>(R.id.tv_user_vipinfo_opened).text = "到期时间：" + userInfo.group_end_time
        } else {
            requireView().findViewById<TextView>(R.id.tv_user_vipinfo_unopen).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_user_vipinfo_opened).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_vip_groupname).text = "会员中心"
        }


        val tv_vip_buy_tips = requireView().findViewById<TextView>(R.id.tv_vip_buy_tips).click()
        tv_vip_buy_tips.setOnClickListeners {
            BuyActivity.start(requireContext())
        }

        val vipBuyTips = userInfo.vip_buy_tips

        // An empty tip hides the view with `INVISIBLE`, which keeps its space in the layout. A tip
        // that contains "||" also starts the timed reload.
        if (vipBuyTips == "") {
            requireView().findViewById<TextView>(R.id.tv_vip_buy_tips).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_vip_buy_tips).visibility = View.VISIBLE
            // 判断是否倒计时
            if (vipBuyTips.indexOf("||") != -1) {
                countDown(vipBuyTips)
            }
        }
        // The balance text changes only when the server sends a non-empty value, so an empty
        // balance leaves the last text shown.
        if (userInfo.balance != "") {
            requireView().findViewById<TextView>(R.id.tv_coin_recharege_balance).text = "当前余额：" + userInfo.balance
        }
    }

    /**
     * Shows the dialog on `childFragmentManager`, so attaching it calls `onAttachFragment` again.
     */
    private fun showIdcard() {
        val userInfoDialog = IdcardDialog()
        userInfoDialog.show(childFragmentManager, "IdcardDialog")
    }

    /**
     * Also a child fragment, so showing it goes through `onAttachFragment` too.
     */
    private fun showPostAiTypeDialog() {
        val dialogAiPostType = DialogAiPostType()
        dialogAiPostType.show(childFragmentManager, "DialogAiPostType")
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    override fun initEvents() {
        super.initEvents()
        initBannerView()

        viewModel.userInfo.observe(this) {
            setUserInfo(it)
        }

        //跳转到vip页面
        requireView().findViewById<ConstraintLayout>(R.id.ll_vip_lineoinfos).click().setOnClickListeners {
            BuyActivity.start(requireContext())
        }

        // Several entries open the same screen as other entries: the posts list, recharge,
        // purchase, the account card and sharing.
        requireView().findViewById<ImageTextView>(R.id.ll_mine_posts_new).click().setOnClickListeners {
            MyPostListActivity.start(requireContext(), 0)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_mine_recharge_coin).click().setOnClickListeners {
            RechargeActivity.start(requireContext())
        }

        //分享有礼
        requireView().findViewById<LinearLayout>(R.id.ll_mine_share_invite).click().setOnClickListeners {
            ShareActivity.start(requireContext())
        }

        requireView().findViewById<ImageView>(R.id.imv_mine_openvip).click().setOnClickListeners {
            BuyActivity.start(requireContext())
        }

        //跳转到个人资料页
        requireView().findViewById<CircleImageView>(R.id.civ_head_mine).click().setOnClickListeners {
            MineInfoActivity.start(requireContext())
        }
        //跳转到个人资料页
        requireView().findViewById<ImageView>(R.id.iv_account_edit).click().setOnClickListeners {
            MineInfoActivity.start(requireContext())
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_goVip).click().setOnClickListeners {
            BuyActivity.start(requireContext())
        }

        requireView().findViewById<RelativeLayout>(R.id.rl_goRecharge).click().setOnClickListeners {
            RechargeActivity.start(requireContext())
        }

        //设置
        requireView().findViewById<ImageView>(R.id.account_setting).setOnClickListeners {
            SettingActivity.start(requireContext())
        }
        //兑换中心
        requireView().findViewById<MyCustomItemView>(R.id.ll_mine_exchange).click().setOnClickListeners {
            ExchangeActivity.start(requireContext())
        }
        //我的收藏
        requireView().findViewById<ImageTextView>(R.id.ll_mine_favorite).click().setOnClickListeners {
            FavoriteAndHistoryActivity.start(requireContext(), "favorite")
        }
        //我的购买
        requireView().findViewById<ImageTextView>(R.id.ll_mine_bought_new).click().setOnClickListeners {
            MineBoughtActivity.start(requireContext())
        }
        //我的卡密
        requireView().findViewById<ImageTextView>(R.id.ll_mine_idcard).click().setOnClickListeners {
            AccountCardIdActivity.start(requireContext())
        }
        //我的上传
        requireView().findViewById<ImageTextView>(R.id.ll_mine_myvideo).click().setOnClickListeners {
            MyVideosActivity.start(requireContext())
        }

        //下载中心
        requireView().findViewById<MyCustomItemView>(R.id.ll_mine_cache_).click().setOnClickListeners {
            DownloadActivity.start(requireContext())
        }
        //浏览记录
        requireView().findViewById<MyCustomItemView>(R.id.ll_me_history).click().setOnClickListeners {
            HistoryActivity.start(requireContext())
        }
        requireView().findViewById<ImageTextView>(R.id.ll_mine_account_).click().setOnClickListeners {
            AccountCardIdActivity.start(requireContext())
        }
       requireView().findViewById<ImageTextView>(R.id.ll_mine_share).click().setOnClickListeners {
            ShareActivity.start(requireContext())
        }
        //在线客服
        requireView().findViewById<MyCustomItemView>(R.id.ll_mine_onlineservice).click().setOnClickListeners {
            // Opens online support on the host activity with a false flag and "-1".
            OnLineServerActivity.start(requireActivity(), false, "-1")
        }

        //我的帖子
        requireView().findViewById<MyCustomItemView>(R.id.ll_mine_posted_).click().setOnClickListeners {
            MyPostListActivity.start(requireContext(), 0)
        }
        //我的视频
        requireView().findViewById<MyCustomItemView>(R.id.ll_mine_video).click().setOnClickListeners {
            MyVideosActivity.start(requireContext())
        }
        //我的粉丝
        requireView().findViewById<MyCustomItemView>(R.id.ll_mine_fans).click().setOnClickListeners {
            MyFansAndFollowsActivity.start(requireContext(), "fans")
        }
        //我的关注
        requireView().findViewById<MyCustomItemView>(R.id.ll_mine_follows).click().setOnClickListeners {
            MyFansAndFollowsActivity.start(requireContext(), "follows")
        }
        //创作者中心
        requireView().findViewById<MyCustomItemView>(R.id.ll_creater_center).click().setOnClickListeners {
            CreaterApplyActivity.start(requireContext())
        }

        //创作者中心--AI
        requireView().findViewById<MyCustomItemView>(R.id.ll_mine_ai_post).click().setOnClickListeners {
            showPostAiTypeDialog()
        }

        //加入直播群
        requireView().findViewById<MyCustomItemView>(R.id.mine_chat_ll).click().setOnClickListeners {
            // Opens the group link from the app config, or an empty string if it is null.
            Router.browse(requireContext(), MyApp.config.group_link ?: "")
        }
        requireView().findViewById<MyCustomItemView>(R.id.mine_app_ll).click().setOnClickListeners { }
    }

    /**
     * Sets up pull-to-refresh and the launcher-icon picker.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initViews() {
        super.initViews()
        //设置刷新控件
        requireView().findViewById<SmartRefreshLayout>(R.id.main_refresh_layout_new).setOnRefreshListener {
            viewModel.requestUserInfo()
            it.finishRefresh()
        }
        // adapt ======================================
        iconList[lastPos].isSelected = true
        requireView().findViewById<RecyclerView>(R.id.rv_desk_icon).apply {
            adapter = mAdapter
            // Five columns, one for each entry in `iconList`, so all choices fit in a single row.
            val gridLayoutManager = GridLayoutManager(requireContext(), 5)
            layoutManager = gridLayoutManager

            // Adds the 10dp transparent spacing only once. Without this check, running `initViews`
            // again on the same `RecyclerView` would add another decoration and double the gaps.
            if (itemDecorationCount == 0) {
                GridItemDecoration.a(context)
                    .color(ContextCompat.getColor(context, com.lolidao.app.R.color.transparent))
                    .size(dp2px(context, 10.0))
                    .vertical(false)
                    .horizontal(false)
                    .showLastLine(false)
                    .build()
                    .addTo(this)
            }

        }
        // Tapping the entry that is already selected does nothing, so `changeIcon` never disables
        // and re-enables the same component. The flags and both redraws come first. `changeIcon`
        // needs the old index, so `lastPos` is updated only after it. `commit` saves the new index
        // right away.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            if (position == lastPos) return@setOnItemClickListener
            iconList[position].isSelected = true
            iconList[lastPos].isSelected = false
            adapter.notifyItemChanged(position)
            adapter.notifyItemChanged(lastPos)
            changeIcon(position, lastPos)
            lastPos = position
            SupportLibraryInstance.context.getSharedPreferences("default_storage", Context.MODE_PRIVATE).edit().apply {
                putInt(KEY, position)
                commit()
            }
        }
        // adapt ======================================
    }


    //有子Fragment附加到当前Fragment时调用
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)

        // The flag defaults to true, so the card dialog shows only on the first attach ever.
        val save_account =
            SupportLibraryInstance.context.getSharedPreferences("default_storage", Context.MODE_PRIVATE)
                .getBoolean("save_account", true)
        if (save_account) {
            // Saves false with `commit` before `showIdcard`. When the dialog itself attaches and
            // calls this method again, it reads false and does not open a second dialog.
            SupportLibraryInstance.context.getSharedPreferences("default_storage", Context.MODE_PRIVATE)
                .edit().apply {
                    putBoolean("save_account", false)
                    commit()
                }

            showIdcard()
        }
    }

    /**
     * Reloads the user every time the screen comes back to the foreground, so changes made on
     * other screens show up here.
     */
    override fun onResume() {
        super.onResume()
        viewModel.requestUserInfo()
    }

    companion object {

        /**
         * Builds a new fragment with no arguments.
         */
        fun newInstance() = MineFragment()

        /**
         * The preference key that holds the selected launcher icon's index in `iconList`.
         */
        const val KEY = "iconPos"

    }

}
