package com.media.lolidao.bean.event

/** Posted on EventBus for each video detail shown. */
class EventMoviBottom(val id: String?)
