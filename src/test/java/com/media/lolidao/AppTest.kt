/*
 * Base for Robolectric tests that point Api at a MockWebServer. Its dispatcher answers and records
 * each request, and the helpers read started intents, run the main looper until a condition holds,
 * and list the texts in a view tree.
 */
package com.media.lolidao

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.media.lolidao.net.Api
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** Runs the app against the test's own server: [answers] by path, every request kept in [asked]. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /**
     * Keyed by path without the leading slash or query; a test can change an entry before the app
     * asks for it.
     */
    val answers = mutableMapOf(
        "config" to ok("""{"group_link":"https://example.com/g","ads":{}}"""),
        "home" to ok("""{"hot_modules":[{"name":"模块一","img":""}],"hot_tags":[{"name":"热门","ico":"hot"},{"name":"冷门"}]}"""),
        "user/info" to ok(user())
    )
    /**
     * Written on the server's thread while the test thread reads it.
     */
    val asked = CopyOnWriteArrayList<String>()
    private val server = MockWebServer()

    fun ok(data: String) = """{"code":200,"msg":"好","data":$data}"""

    fun user(vip: String = "n", end: String = "", tips: String = "", balance: String = "8") =
        """{"id":"u1","img":"","nickname":"小明","is_vip":"$vip","is_up":"y","username":"u100","group_end_time":"$end",
        "group_name":"年卡","vip_buy_tips":"$tips","balance":"$balance","is_follow":"n"}"""

    @Before
    fun startServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // A request for /movie/detail?id=7&link_id= looks up movie/detail but is recorded
                // in asked as movie/detail?id=7&link_id=.
                val path = request.requestUrl!!.encodedPath.trimStart('/')
                asked += request.path!!.trimStart('/')
                // An unknown path gets code 404, which Api.call turns into an IOException with the
                // message 没有.
                return MockResponse().setBody(answers[path] ?: """{"code":404,"msg":"没有"}""")
            }
        }
        // url("/") ends with a slash, which Api needs because it appends paths directly.
        Api.server = server.url("/").toString()
    }

    @After
    fun stopServer() = server.shutdown()

    /** The screen or link the app opened last, with its extras. */
    fun started(): String = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.let { intent ->
        val extras = intent.extras?.keySet().orEmpty().sorted().map { "$it=${intent.extras!!.get(it)}" }
        (listOf(intent.component?.className?.substringAfterLast('.') ?: intent.dataString) + extras).joinToString(" ")
    }

    /** Runs the main looper until [done], for at most five seconds. */
    fun waitFor(done: () -> Boolean) {
        repeat(250) {
            // idle runs the tasks posted to the main looper, where coroutine results from the IO
            // dispatcher arrive; 250 rounds of 20 ms give the five seconds.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }
}

/**
 * Walks depth-first, with each parent before its children and children in index order.
 */
fun views(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf()

/** The texts a view shows, in order. */
fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }
