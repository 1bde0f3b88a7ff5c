/*
 * Response shapes that Gson fills from the server's JSON by field name, so each field name is its
 * JSON key and renaming one breaks parsing. Yes/no flags such as is_vip, has_love and is_follow
 * are compared with "y" by the code that reads them.
 */
package com.media.lolidao.bean.response

import com.media.lolidao.bean.response.home.AdBean
import com.media.lolidao.bean.response.tag.TagBean

class HomeBlockBean(val name: String?, val img: String?, val ico: String?)

class HomeBean(val hot_modules: List<HomeBlockBean>, val hot_tags: List<HomeBlockBean>)

/** The app's config: [ads] by position. */
class ConfigBean(val group_link: String?, val ads: Map<String, List<AdBean>>?)

class ProfileBean(val nickname: String?, val is_vip: String?, val is_up: String?)

class UserInfoBean(
    val id: String?, val img: String?, val nickname: String?, val is_vip: String?, val is_up: String?,
    val username: String?, val group_end_time: String, val group_name: String?, val vip_buy_tips: String,
    val balance: String, val is_follow: String?
)

/**
 * The favorite, love and related-video answers all use this one type, and each reader takes only
 * the fields it needs.
 */
class VideoDetailBean(
    val id: String?, val name: String?, val duration: String, val click: String, val desc: String?, val img: String?,
    val has_favorite: String?, val has_love: String?, val love_num: String, val is_more_link: String?,
    val show_ad_method: String?, val play_links: List<PlayLinksBean>, val links: List<MultiLinks>, val tags: List<TagBean>,
    val ad: AdBean?, val ads: List<AdBean>?, val relation_video: List<VideoDetailBean>?, val video_user: UserInfoBean
) {
    class PlayLinksBean(val id: String?, val name: String)

    /** An episode. */
    class MultiLinks(val id: String?, val name: String, var is_selected: String?)
}
