/*
 * Base fragment that inflates the subclass's layout and, once the view exists, runs view setup
 * before event wiring. It also offers press-fade and click helpers built on ViewUtils.
 */
package com.media.lolidao.core

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.media.lolidao.utils.ViewUtils

/** Inflates [getLayout], then calls [initViews] and [initEvents]. */
abstract class MyThemeFragment : Fragment() {

    abstract fun getLayout(): Int

    open fun initViews() {}

    open fun initEvents() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayout(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        initEvents()
    }

    fun dp2px(context: Context, dp: Double) = ViewUtils.dp2px(context, dp)

    /** Dims the view while it is pressed. */
    fun fadeWhenTouchNew(view: View) = view.setOnTouchListener { v, event ->
        v.alpha = if (event.action == MotionEvent.ACTION_DOWN) 0.6f else 1f
        // Returning false leaves the event unconsumed, so click listeners still fire; any event
        // other than ACTION_DOWN, a move included, restores full alpha.
        false
    }

    fun <T : View> T.click(): T = apply { fadeWhenTouchNew(this) }

    /**
     * An interval of 0 with one tap per call lets every tap reach the listener.
     */
    fun View.setOnClickListeners(listener: View.OnClickListener) = ViewUtils.onClick(this, 0L, listener, 1)
}

abstract class MyThemeViewModelFragment<VM : ViewModel> : MyThemeFragment() {

    abstract fun viewModelInstance(): VM
}
