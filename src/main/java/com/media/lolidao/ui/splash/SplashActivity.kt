/*
 * Start screen that loads the config and then the home data from the server, in that order. It
 * then fills the hot lists and adds the Mine fragment.
 */
package com.media.lolidao.ui.splash

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.lolidao.app.R
import com.media.lolidao.MyApp
import com.media.lolidao.bean.response.ConfigBean
import com.media.lolidao.bean.response.HomeBean
import com.media.lolidao.net.Api
import com.media.lolidao.ui.index.home.HotModuleAdapter
import com.media.lolidao.ui.index.home.HotTagAdapter
import com.media.lolidao.ui.mine.MineFragment
import kotlinx.coroutines.launch

/** The app's start: loads the config and the home lists, shows the hot modules, the hot tags and the Mine screen. */
class SplashActivity : FragmentActivity(R.layout.activity_splash) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // lifecycleScope runs this on the main thread and cancels it when the activity is
        // destroyed, so views are touched only while the activity exists.
        lifecycleScope.launch {
            // Comes first so that MyApp.config is set before any code reads ads from it.
            MyApp.config = Api.get("config", ConfigBean::class.java)
            val home = Api.get("home", HomeBean::class.java)
            findViewById<RecyclerView>(R.id.rv_hot_module).adapter = HotModuleAdapter().apply { setNewData(home.hot_modules.toMutableList()) }
            findViewById<RecyclerView>(R.id.rv_hot_tag).adapter = HotTagAdapter().apply { setNewData(home.hot_tags.toMutableList()) }
            supportFragmentManager.beginTransaction().replace(R.id.fl_mine, MineFragment.newInstance()).commit()
        }
    }
}
