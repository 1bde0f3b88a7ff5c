/*
 * Runs the app under Robolectric for a person to read rather than to assert anything. With a video
 * system property it opens MovieDetailsActivity for that id, otherwise SplashActivity; it then
 * lets the main looper run for a while and prints the screen's texts.
 */
package com.media.lolidao

import android.content.Intent
import android.os.Looper
import com.media.lolidao.ui.movie.MovieDetailsActivity
import com.media.lolidao.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Not a test: the README's start command runs the app here, against the server at lolidao.server, and prints its screen. */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val video = System.getProperty("video")
        val app = if (video == null) buildActivity(SplashActivity::class.java)
        else buildActivity(MovieDetailsActivity::class.java, Intent().putExtra("id", video))
        val screen = app.setup().get().window.decorView
        // Idles the main looper 100 times with a 30 ms sleep each time, at least three seconds in
        // all, so work posted from other threads is handled before the texts are read.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
        }
        // Drops blank texts and prints one text per line.
        println(texts(screen).filter { it.isNotBlank() }.joinToString("\n"))
    }
}
