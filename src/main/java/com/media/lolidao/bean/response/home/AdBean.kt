package com.media.lolidao.bean.response.home

/** An ad: [content] is its image URL, [link] where a tap goes. */
class AdBean(val id: String?, val name: String?, val link: String?, val content: String)
