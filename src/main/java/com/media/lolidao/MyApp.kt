/*
 * Keeps the application context for library code and holds the server config that ads are read
 * from.
 */
package com.media.lolidao

import android.app.Application
import com.media.lolidao.bean.response.ConfigBean
import com.qunidayede.supportlibrary.SupportLibraryInstance

class MyApp : Application() {

    override fun onCreate() {
        super.onCreate()
        SupportLibraryInstance.context = this
    }

    companion object {

        /** Loaded from the server at start, by SplashActivity. */
        lateinit var config: ConfigBean

        /**
         * Gives null when the config has no ads or no list for key; reading config before
         * SplashActivity sets it throws.
         */
        fun findAdList(key: String) = config.ads?.get(key)
    }
}
