/*
 * Talks to the server through plain URL reads. Each call builds a GET query and parses the reply
 * as an Answer with Gson. A non-200 code becomes an IOException, which request catches so it can
 * show or pass on the server's message.
 */
package com.media.lolidao.net

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.qunidayede.supportlibrary.SupportLibraryInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.URL
import java.net.URLEncoder

/** The server's answer: [code] 200 is success, else [msg] says what went wrong. */
class Answer(val code: Int, val msg: String, val data: JsonElement?) {
    fun <T> data(cls: Class<T>): T = Gson().fromJson(data, cls)
}

object Api {

    /** The server's address: the system property lolidao.server, else this machine. */
    var server: String = System.getProperty("lolidao.server", "http://localhost:8080/")

    suspend fun call(path: String, vararg params: Pair<String, String?>): Answer = withContext(Dispatchers.IO) {
        // Keys go in as they are, values are URL-encoded, and null becomes empty: ("id" to "7",
        // "link_id" to null) gives id=7&link_id=.
        val query = params.joinToString("&") { it.first + "=" + URLEncoder.encode(it.second ?: "", "UTF-8") }
        // server is joined to path with no separator, so it must end with a slash.
        val answer = Gson().fromJson(URL("$server$path?$query").readText(), Answer::class.java)
        if (answer.code != 200) throw IOException(answer.msg)
        answer
    }

    suspend fun <T> get(path: String, cls: Class<T>, vararg params: Pair<String, String?>) = call(path, *params).data(cls)
}

/** Runs a server call in the view model's scope; a failure hands the server's message to [failure]. */
fun ViewModel.request(failure: (String) -> Unit = { tell(it) }, call: suspend () -> Unit) = viewModelScope.launch {
    // viewModelScope runs on the main thread, so call() may set LiveData values directly; only the
    // read inside Api.call moves to the IO dispatcher.
    try {
        call()
    } catch (e: IOException) {
        failure(e.message ?: "")
    }
}

fun tell(message: String, context: Context = SupportLibraryInstance.context) =
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
