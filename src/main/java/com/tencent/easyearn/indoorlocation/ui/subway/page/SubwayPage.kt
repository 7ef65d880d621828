/*
 * Declares the set of steps a subway collection page takes: binding a view model and name,
 * building its title, error, option, finish and comment sections on a root view, checking button
 * state, saving collect state, and handling back and resume. Implementations supply all steps
 * except launchWhileAttached, a shared helper that ties a coroutine job to the root view's window
 * attachment.
 */
package com.tencent.easyearn.indoorlocation.ui.subway.page

import android.view.View
import androidx.fragment.app.Fragment
import kotlinx.coroutines.Job
import com.tencent.easyearn.indoorlocation.ui.viewmodel.SubwayCollectViewModel

interface SubwayPage {

    fun setViewModel(viewModel: SubwayCollectViewModel, name: String?)

    fun initTitle(rootView: View, name: String?)

    fun initCommonErrorLayout(rootView: View)

    fun initErrorReasonLayout(rootView: View, fragment: Fragment)

    fun initCollectOptionsLayout(rootView: View): Int

    fun initFinishLayout(rootView: View, fragment: Fragment)

    fun initCommentLayout(rootView: View)

    fun checkBtnState(rootView: View, fragment: Fragment)

    fun saveCollectState(isCannotTake: Boolean)

    fun onBackProcess(rootView: View, fragment: Fragment)

    fun onResume(rootView: View)

    /**
     * Keeps the job that [launch] starts running while [rootView] is attached to a window: it is
     * cancelled on detach and launched again on reattach.
     */
    fun launchWhileAttached(rootView: View, launch: () -> Job) {
        // The first job starts at once, whether or not the view is attached yet.
        var job = launch()
        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // A new job starts only if the old one has finished or been cancelled, so
                // reattaching while it still runs does not start a second copy.
                if (!job.isActive) job = launch()
            }

            override fun onViewDetachedFromWindow(v: View) {
                job.cancel()
            }
        })
    }
}
