/*
 * Hosts the detail fragment in the content area and starts loading the video named by the id
 * extra. The fragment gets the view model's load, so it can reload the same model.
 */
package com.media.lolidao.ui.movie

import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import com.media.lolidao.core.open

/** Shows the details of the video it is started with. */
class MovieDetailsActivity : FragmentActivity() {

    val viewModel by viewModels<MovieDetailsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or null id extra becomes an empty id.
        val id = intent.getStringExtra("id") ?: ""
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, MovieDescInfoFragment.newInstance(id, viewModel::load)).commit()
        viewModel.load(id)
    }

    companion object {
        fun start(context: Context, id: String?) = context.open(MovieDetailsActivity::class.java, "id" to id)
    }
}
