/*
 * Renders the detail panel for one video inside MovieDetailsActivity and shares that activity's
 * MovieDetailsViewModel. initViews registers LiveData observers bound to the view. Every
 * detailInfo value goes through initView, which fills the texts, avatar, follow, favorite and like
 * state, episode strip, tags, ads and related videos. initView also wires click handlers that call
 * back into the view model for download, favorite, like and episode or line choice. The other
 * observers then patch single widgets as the view model changes them. The share and line dialogs
 * are created once and reused, while the multi-link dialog is rebuilt on each open.
 */
package com.media.lolidao.ui.movie

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.media.lolidao.R
import com.media.lolidao.bean.event.EventMoviBottom
import com.media.lolidao.bean.response.ProfileBean
import com.media.lolidao.bean.response.VideoDetailBean
import com.media.lolidao.bean.response.home.AdBean
import com.media.lolidao.bean.response.tag.TagBean
import com.media.lolidao.core.MyThemeFragment
import com.media.lolidao.ui.dialog.ChooseMultiLinksDialog
import com.media.lolidao.ui.dialog.MovieLineChooseDialog
import com.media.lolidao.ui.dialog.ShareBottomSheetDialog
import com.media.lolidao.ui.mine.MineViewModel
import com.media.lolidao.ui.post.user.UserPostHomeActivity
import com.media.lolidao.ui.search.ModuleDetailActivity
import com.media.lolidao.ui.share.ShareActivity
import com.media.lolidao.utils.GridDecorations
import com.media.lolidao.utils.NumberUtils
import com.media.lolidao.utils.Router
import com.media.lolidao.utils.ViewUtils
import com.media.lolidao.utils.banner.BannerAdapterImp
import com.media.lolidao.view.CustomUserView
import com.media.lolidao.view.text.ImageTextView
import com.media.lolidao.view.viewgroup.ScaleRelativeLayout
import com.qunidayede.supportlibrary.SupportLibraryInstance
import com.qunidayede.supportlibrary.utils.GridItemDecoration
import com.youth.banner.Banner
import com.youth.banner.indicator.RectangleIndicator
import org.greenrobot.eventbus.EventBus

class MovieDescInfoFragment : MyThemeFragment() {

    /**
     * Bundle key for the video id. Because it is an instance property, newInstance has to create
     * the fragment before it can read the key.
     */
    val key_video_id = "video_id";
    private var mShareDialog: ShareBottomSheetDialog? = null

    private var mLineChooseDialog: MovieLineChooseDialog? = null

    private var mChooseMultiLinksDialog: ChooseMultiLinksDialog? = null

    /**
     * Height of rl_videoBottomParent, captured after the first layout pass in initViews. It stays
     * null until that posted runnable runs.
     */
    private var mExpandHeight: Int? = null

    private var popWindow: PopupWindow? = null

    companion object {

        /**
         * Held in the companion, so one callback is shared by all instances and each newInstance
         * call replaces it. Reading it before any newInstance call throws, because it is lateinit.
         */
        lateinit var listener: (videoId: String) -> Unit

        /**
         * Shared by all instances and overwritten by each initView call, so it holds the last
         * detail bound by any instance of this fragment.
         */
        lateinit var mVideoDetailBean: VideoDetailBean

        fun newInstance(
            videoId: String?,
            listener: (videoId: String) -> Unit
        ): MovieDescInfoFragment {
            this.listener = listener
            val fragment = MovieDescInfoFragment()
            val bundle = Bundle()
            bundle.putString(fragment.key_video_id, videoId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayout(): Int {
        return R.layout.frag_movie_descinfo
    }

    /**
     * Evaluated once, on first access in initViews. The cast throws if the fragment is hosted by
     * any activity other than MovieDetailsActivity.
     */
    internal val viewModel: MovieDetailsViewModel by lazy {
        (activity as MovieDetailsActivity).viewModel
    }

    override fun initViews() {
        super.initViews()
        val mDescTextParent = requireView().findViewById<LinearLayout>(R.id.rl_videoBottomParent)
        // The height is only known after layout, so the read is posted to run after the view has
        // been measured.
        mDescTextParent.post {
            mExpandHeight = mDescTextParent.height
        }
        // These observers are tied to the fragment's view, so they stop when the view is destroyed
        // and are added once per view. initView can run many times, once per detailInfo value.
        viewModel.detailInfo.observe(viewLifecycleOwner, Observer {
            initView(it)
            // Broadcasts the id of the video just bound on the default EventBus, after the views
            // have been filled.
            EventBus.getDefault().post(EventMoviBottom(it.id))
        })

        viewModel.linkName.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ImageTextView>(R.id.tv_spinner).setText(it)
        })

        viewModel.mHasFavorite.observe(
            viewLifecycleOwner, Observer {
                requireView().findViewById<ImageTextView>(R.id.itv_collect).setSelected(it)
            })

        viewModel.mHasHate.observe(viewLifecycleOwner, HateObserver())

        viewModel.mHasZan.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<ImageTextView>(R.id.itv_zan).setSelected(it)
        })

        // The count is shown through getFavorNum, so "0" or an empty value shows the label instead
        // of a number.
        viewModel.mZanNum.observe(viewLifecycleOwner, Observer {
            var mZanText = requireView().findViewById<ImageTextView>(R.id.itv_zan)
            mZanText.setText(getFavorNum(it))
        })

        viewModel.downloading.observe(
            viewLifecycleOwner,
            DownloadingObserver()
        )
    }

    /**
     * The dialog is created on first use and then reused. If the factory returns null, nothing is
     * shown. A call while the dialog is already open is ignored, and the data is set only after
     * show().
     */
    fun showShareDialog(data: VideoDetailBean?) {
        if (mShareDialog == null) {
            mShareDialog = ShareBottomSheetDialog.getShareBottomSheetDialog(requireActivity())
        }
        if (mShareDialog != null) {
            if (!mShareDialog!!.isShowing) {
                mShareDialog!!.show()
                mShareDialog!!.setShowData(data)
            }
        }
    }

    /**
     * An empty count or "0" shows the label "点赞" instead of a number. Any other value is passed
     * through NumberUtils.formatCount.
     */
    private fun getFavorNum(num: String): String {
        var mNum = "点赞"
        if (!TextUtils.isEmpty(num)) {
            if (!TextUtils.equals("0", num)) {
                mNum = NumberUtils.formatCount(num)
            }
        }
        return mNum
    }

    /**
     * A tap clears isFirst so that later initView passes rebuild the selection from
     * viewModel.linkId, and it writes the tapped episode id to linkIdMulti.
     */
    private val movieMoreLinksAdapter: MovieMoreLinksAdapter by lazy {
        MovieMoreLinksAdapter(this).apply {
            setOnItemClickListener { adapter, view, position ->
                isFirst = false
                val multiLinks = adapter.data[position] as VideoDetailBean.MultiLinks
                val multiLinksId = multiLinks.id
                viewModel.linkIdMulti.value = multiLinksId
            }
        }
    }
    /**
     * True until the user taps an episode. While true, initView shows the episodes with the
     * is_selected flags as received.
     */
    var isFirst = true

    private val tagAdapter by lazy {
        TagAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                val data = adapter.data[position] as TagBean
                // A null tag id is passed as an empty string.
                ModuleDetailActivity.startTagLong(requireContext(), data.id ?: "", data.name)
            }
        }
    }


    private val adsAdapter by lazy {
        AdsAdapter().apply {
            // Each ad tap is first reported through MineViewModel.systemTrack with the ad's id and
            // name, then the ad link is opened.
            setOnItemClickListener { adapter, view, position ->
                MineViewModel.systemTrack(
                    "ad",
                    this.data[position].id,
                    this.data[position].name
                )
                Router.toWeb(requireContext(), this.data[position].link)
            }
        }
    }
    /**
     * Index of the episode matching viewModel.linkId. It persists between initView passes and
     * starts at 0, so if no episode matches, the previous value is kept.
     */
    var currentPos: Int = 0
    /**
     * A null or empty list hides banner_parent. Otherwise the banner is built from each ad's
     * content, and a tap opens the link of the ad at the tapped position.
     */
    private fun initBannerView(mBanners: List<AdBean>?) {
        if (mBanners.isNullOrEmpty()) {
            requireView().findViewById<ScaleRelativeLayout>(R.id.banner_parent).visibility = View.GONE
        } else {
            requireView().findViewById<ScaleRelativeLayout>(R.id.banner_parent).visibility = View.VISIBLE
            val mBannerView = requireView().findViewById<Banner<String, BannerAdapterImp>>(R.id.banner)
            // Passes false only when the list holds exactly one ad.
            mBannerView.setIntercept(mBanners.size != 1)
            mBannerView.addBannerLifecycleObserver(this)
                .setAdapter(
                    BannerAdapterImp(requireContext(), mBanners.map { it.content },
                        0.0F, 6.0)
                )
                .setOnBannerListener { data, position ->
                    Router.toWeb(
                        requireContext(),
                        mBanners[position].link
                    )

                }
                .setIndicator(RectangleIndicator(requireContext()))
                .addOnPageChangeListener(BannerPageChangeListener())
                .start()
        }
    }

    /**
     * A null or empty list leaves the icon grid untouched. Otherwise the ads fill a five-column
     * grid.
     */
    private fun initIcoView(mAds: List<AdBean>?) {
        if (!mAds.isNullOrEmpty()) {
            val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.rv_list_ads)
            mRecyclerView.adapter = adsAdapter
            adsAdapter.setNewData(mAds.toMutableList())
            mRecyclerView?.isNestedScrollingEnabled = false  // 关闭嵌套滚动
            mRecyclerView?.layoutManager = GridLayoutManager(requireContext(), 5)
            // The decoration is added only while the view has none, so repeated initView passes do
            // not stack spacing.
            if (mRecyclerView?.itemDecorationCount == 0) {
                val decorationBuilder = GridItemDecoration.a(mRecyclerView.context)
                decorationBuilder.d = GridDecorations.colorAndSize(decorationBuilder, R.color.transparent, mRecyclerView, 8.0)
                decorationBuilder.e = ViewUtils.dp2px(mRecyclerView.getContext(), 2.0)
                decorationBuilder.g = false
                decorationBuilder.h = false
                decorationBuilder.f = false
                decorationBuilder.build().addTo(mRecyclerView)
            }
        }
    }

    /**
     * A new dialog is built on every call and replaces the field. If the fragment has no activity,
     * nothing is shown. Null links show the dialog without calling setLinksData.
     */
    private fun showMultiLinksDialog(
        links: List<VideoDetailBean.MultiLinks>? = null,
        viewModel: MovieDetailsViewModel
    ) {
        mChooseMultiLinksDialog = activity?.let { ChooseMultiLinksDialog.chooseMultilinks(it, viewModel) }
        links?.let { mChooseMultiLinksDialog?.setLinksData(it.toMutableList()) }
        mChooseMultiLinksDialog?.show()
    }

    /**
     * Called for every detailInfo value, so every listener and adapter here is set again each
     * time. Most view state is rewritten, but some branches leave earlier state in place.
     */
    private fun initView(videoDetailBean: VideoDetailBean) {
        mVideoDetailBean = videoDetailBean

        // Reads "default_line" from the "default_storage" preferences and falls back to "" when
        // the key is missing.
        val playLineName = SupportLibraryInstance.context.getSharedPreferences("default_storage", Context.MODE_PRIVATE)
            .getString("default_line", "")
        if (playLineName != ""){
            for ((index, mutableEntry) in videoDetailBean.play_links.withIndex()) {
                // The spinner shows the name of the play link whose id equals the saved line; if
                // several match, the last one wins. If none match, the spinner keeps its previous
                // text.
                if (mutableEntry.id ==SupportLibraryInstance.context.getSharedPreferences("default_storage", Context.MODE_PRIVATE)
                    .getString("default_line", "")
                ) {
                    requireView().findViewById<ImageTextView>(R.id.tv_spinner).text =
                        videoDetailBean.play_links[index].name
                }
            }
        }else{
            // With no saved line, the first play link is shown, so this branch needs play_links to
            // hold at least one entry.
            requireView().findViewById<ImageTextView>(R.id.tv_spinner).text =
                videoDetailBean.play_links[0].name
        }

        Glide.with(this)
            .load(R.mipmap.ic_launcher)
            .circleCrop()
            .into(requireView().findViewById(R.id.iv_userfollow_avatar))

        val user = videoDetailBean.video_user
        // Built from the uploader's nickname and VIP and uploader flags, then handed to the
        // profile view.
        val profileBean = ProfileBean(user.nickname, user.is_vip, user.is_up)
        requireView().findViewById<CustomUserView>(R.id.profile).setUserInfo(profileBean)

        requireView().findViewById<TextView>(R.id.tv_post_created_at).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_name).setText(videoDetailBean.name)

        //去掉时长开头的00:
        var duration = videoDetailBean.duration
        // Only one leading "00:" is removed, e.g. "00:45:12" becomes "45:12". The bean itself is
        // left as it is, so another pass over the same object shows the same time.
        if (duration.startsWith("00:")) {
            duration = duration.removePrefix("00:")
        }
        // Combines the trimmed duration with the formatted click count, e.g. "00:45:12" and the
        // click count give "完整版时长 45:12" followed by the play count.
        requireView().findViewById<TextView>(R.id.tv_desc).text =
            "完整版时长 " + duration +
                    "       播放 " + NumberUtils.formatCount(videoDetailBean.click) + "次"
        // Only an exactly empty desc hides the text. Any other value is shown after the "简介："
        // prefix.
        if (videoDetailBean.desc == "") {
            requireView().findViewById<TextView>(R.id.text_descript).visibility = View.GONE

        } else {
            requireView().findViewById<TextView>(R.id.text_descript).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.text_descript).text =
                "简介：" + videoDetailBean.desc
        }

        ViewUtils.onClick(requireView().findViewById<View>(R.id.ll_posthome_usertop), 0L, {   //播主页面
            // Opens the uploader's post home using the video_user id.
            UserPostHomeActivity.start(requireContext(), videoDetailBean.video_user.id)
        }, 1)

        // A null user or image loads an empty string. This request targets the same ImageView as
        // the launcher-icon load above, and Glide replaces the earlier request on that view.
        Glide.with(this)
            .asBitmap()
            .load(videoDetailBean.video_user?.img ?: "")
            .circleCrop()
            .into(requireView().findViewById(R.id.iv_userfollow_avatar))

        // The button is selected only when is_follow equals "y". A null user or any other value
        // leaves it unselected.
        requireView().findViewById<ImageView>(R.id.itv_postuser_follow)
            .setSelected(videoDetailBean?.video_user?.is_follow == "y");
        ViewUtils.onClick(
            requireView().findViewById(R.id.itv_postuser_follow),
            0L,
            PostUserFollowListener(videoDetailBean, this),
            1
        )

        val mDownloadView = requireView().findViewById<View>(R.id.ll_download_moviedetail)
        fadeWhenTouchNew(mDownloadView)
        ViewUtils.onClick(mDownloadView, 0L, {
            // Starts the download through the view model, and its progress reaches the view
            // through the downloading observer.
            viewModel.downLoad()
        }, 1)

        // Sets the initial collect and like state from the bean's "y" flags. The mHasFavorite and
        // mHasZan observers overwrite it later.
        val has = videoDetailBean.has_favorite
        requireView().findViewById<ImageTextView>(R.id.itv_collect).setSelected(has == "y");

        val hasZan = videoDetailBean.has_love
        requireView().findViewById<ImageTextView>(R.id.itv_zan).setSelected(hasZan == "y");

        val mFavorView = requireView().findViewById<View>(R.id.ll_collect_moviedetal)
        fadeWhenTouchNew(mFavorView)
        ViewUtils.onClick(mFavorView, 0L, {
            // A null video id is sent as an empty string, and the outcome goes to the success or
            // failure callback.
            viewModel.doFavorite(videoDetailBean.id ?: "",
                FavorSuccessCallback(this), FavorFailureCallback
            )
        }, 1)

        val mZanView = requireView().findViewById<View>(R.id.ll_like_moviedetail)
        fadeWhenTouchNew(mZanView)
        ViewUtils.onClick(mZanView, 0L, {
            // Sends "1" with the video id. A null id is sent as an empty string.
            viewModel.doZan(
                videoDetailBean.id ?: "", "1",
                ZanSuccessCallback(this), ZanFailureCallback
            )
        }, 1)

        //判断剧集
        val mMoreLink = videoDetailBean.is_more_link

        requireView().findViewById<View>(R.id.itv_header_more).apply {
            fadeWhenTouchNew(this)
            ViewUtils.onClick(this, 0L, {
                // Passes the episodes currently held by movieMoreLinksAdapter, i.e. the list set
                // by the latest initView pass.
                showMultiLinksDialog(movieMoreLinksAdapter.data, viewModel)
            }, 1)
        }

        requireView().findViewById<View>(R.id.ll_share_moviedetail).apply {
            fadeWhenTouchNew(this)
            ViewUtils.onClick(this, 0L, {
                ShareActivity.start(requireContext())
            }, 1)
        }

        // A null is_more_link leaves the episode section as it was. "y" shows the section, and any
        // other value hides it.
        if (mMoreLink != null) {
            when (mMoreLink) {

                "y" -> {
                    requireView().findViewById<LinearLayout>(R.id.ll_xuanji_more).visibility = View.VISIBLE
                    // The count is the size of links, e.g. 12 entries give "(共12集)".
                    requireView().findViewById<TextView>(R.id.tv_morelinks_count).setText("(共" + videoDetailBean.links.size + "集)")
                    val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.rv_movie_morelink)
                    if (mRecyclerView?.itemDecorationCount == 0) {
                        val decorationBuilder = GridItemDecoration.a(mRecyclerView.context)
                        decorationBuilder.d = GridDecorations.colorAndSize(decorationBuilder, R.color.transparent, mRecyclerView, 9.0)
                        decorationBuilder.e = ViewUtils.dp2px(mRecyclerView.getContext(), 6.0)
                        decorationBuilder.g = false
                        decorationBuilder.h = false
                        decorationBuilder.f = false
                        decorationBuilder.build().addTo(mRecyclerView)
                    }
                    // After a tap, each entry is reset to "n" and the one whose id equals
                    // viewModel.linkId becomes "y". For example, ids [a, b, c] with linkId b
                    // select b and set currentPos to 1.
                    if(isFirst) movieMoreLinksAdapter.setNewData(videoDetailBean.links.toMutableList())
                    else {

                        for ((index, mutableEntry) in videoDetailBean.links.withIndex()) {
                            mutableEntry.is_selected = "n"
                            if (viewModel.linkId.value == mutableEntry.id) {

                                mutableEntry.is_selected = "y"
                                currentPos = index
                            }
                        }
                        // toMutableList copies the list container, but the entries are the same
                        // objects whose flags were just changed.
                        movieMoreLinksAdapter.setNewData( videoDetailBean.links.toMutableList())
                    }
                    mRecyclerView.adapter = movieMoreLinksAdapter
                    mRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                    // Scrolls the horizontal strip so that the episode at currentPos is in view.
                    requireView().findViewById<RecyclerView>(R.id.rv_movie_morelink).scrollToPosition(currentPos)
                }

                else -> {
                    requireView().findViewById<LinearLayout>(R.id.ll_xuanji_more).visibility = View.GONE
                }

            }
        }
        requireView().findViewById<View>(R.id.tv_spinner).apply {
            // The current spinner text is passed along so the dialog knows which line is in use.
            ViewUtils.onClick(this, 0L, {
                val line = videoDetailBean.play_links
                val name = requireView().findViewById<ImageTextView>(R.id.tv_spinner).getText().toString()
                showLineChooseDialog(line		, name)
            }, 1)
        }

        val tagRecycleView = requireView().findViewById<RecyclerView>(R.id.rv_tag)
        tagRecycleView.adapter = tagAdapter
        tagAdapter.setNewData(videoDetailBean.tags.toMutableList())
        // FlexboxLayoutManager lets tags of different widths flow into rows.
        val flexboxLayoutManager = FlexboxLayoutManager(tagRecycleView.context)
        // 横向排列并自动换行
        flexboxLayoutManager.flexWrap = FlexWrap.WRAP
        flexboxLayoutManager.flexDirection = FlexDirection.ROW

        tagRecycleView.layoutManager = flexboxLayoutManager
        if (tagRecycleView?.itemDecorationCount == 0) {
            val decorationBuilder = GridItemDecoration.a(tagRecycleView.context)
            decorationBuilder.d = GridDecorations.colorAndSize(decorationBuilder, R.color.transparent, tagRecycleView, 1.0)
            decorationBuilder.e = ViewUtils.dp2px(tagRecycleView.getContext(), 3.0)
            decorationBuilder.g = false
            decorationBuilder.h = false
            decorationBuilder.f = false
            decorationBuilder.build().addTo(tagRecycleView)
        }
        // For "1", banner_parent is shown and the single ad is wrapped in a one-item list, which
        // turns interception off in initBannerView. If ad is null, the banner is not rebuilt.
        if (videoDetailBean.show_ad_method == "1") { // 1 为横幅广告，2 为图标广告
            requireView().findViewById<ScaleRelativeLayout>(R.id.banner_parent).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_list_ads).visibility = View.GONE
            videoDetailBean.ad?.let {
                initBannerView(arrayListOf(it))
            }
        }

        // For "2", the icon grid is shown instead. Values other than "1" or "2" leave both views
        // as they were.
        if (videoDetailBean.show_ad_method == "2") {
            requireView().findViewById<ScaleRelativeLayout>(R.id.banner_parent).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_list_ads).visibility = View.VISIBLE
            videoDetailBean.ads?.let { initIcoView(it) }
        }



        // A null relation_video passes null to setNewData.
        bottomSeeToSeeAdapter.setNewData(videoDetailBean?.relation_video?.toMutableList())

        val mContentRecommendView = requireView().findViewById<RecyclerView>(R.id.rv_content_recommend)

        if (mContentRecommendView?.itemDecorationCount == 0) {
            val decorationBuilder = GridItemDecoration.a(mContentRecommendView.context)
            decorationBuilder.d = GridDecorations.colorAndSize(decorationBuilder, R.color.transparent, mContentRecommendView, 9.0)
            decorationBuilder.e = ViewUtils.dp2px(mContentRecommendView.getContext(), 6.0)
            decorationBuilder.g = false
            decorationBuilder.h = false
            decorationBuilder.f = false
            decorationBuilder.build().addTo(mContentRecommendView)
        }

        mContentRecommendView.adapter = bottomSeeToSeeAdapter
        // Related videos are laid out in two columns.
        mContentRecommendView.layoutManager = GridLayoutManager(requireContext(), 2)
    }

    private val bottomSeeToSeeAdapter by lazy {
        BottomSeeToSeeAdapter().apply {
            // Tapping a related video opens a new MovieDetailsActivity for that video's id.
            setOnItemClickListener { adapter, view, position ->
                val relate_video = adapter.getItem(position) as VideoDetailBean
                MovieDetailsActivity.start(requireContext(), relate_video.id)
            }
        }
    }




    /**
     * The dialog is created once and reused. Its lines and current name are refreshed before each
     * show, and a call while it is already open is ignored.
     */
    private fun showLineChooseDialog(
        line: List<VideoDetailBean.PlayLinksBean>,
        name: String
    ) {
        if (mLineChooseDialog == null) {
            mLineChooseDialog =
                MovieLineChooseDialog.showMovieLineChoose(
                    requireActivity(),
                    viewModel
                )
        }
        if (mLineChooseDialog != null) {
            if (!mLineChooseDialog!!.isShowing) {
                mLineChooseDialog!!.setLineDatas(line,name)
                mLineChooseDialog!!.show()
            }
        }
    }

}
