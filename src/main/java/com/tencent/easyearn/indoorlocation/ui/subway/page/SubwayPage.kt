package com.tencent.easyearn.indoorlocation.ui.subway.page

import android.view.View
import androidx.fragment.app.Fragment
import com.tencent.easyearn.indoorlocation.ui.viewmodel.SubwayCollectViewModel

/**
 * One subway collection page; each method takes the root view the page was built into, and the
 * ones that also take a fragment need it alongside that view.
 */
interface SubwayPage {

    fun setViewModel(viewModel: SubwayCollectViewModel, name: String?)

    fun initTitle(rootView: View, name: String?)

    fun initCommonErrorLayout(rootView: View)

    fun initErrorReasonLayout(rootView: View, fragment: Fragment)

    /**
     * Returns an Int whose meaning is left to each page.
     */
    fun initCollectOptionsLayout(rootView: View): Int

    fun initFinishLayout(rootView: View, fragment: Fragment)

    fun initCommentLayout(rootView: View)

    fun checkBtnState(rootView: View, fragment: Fragment)

    fun saveCollectState(isCannotTake: Boolean)

    fun onBackProcess(rootView: View, fragment: Fragment)

    fun onResume(rootView: View)
}
