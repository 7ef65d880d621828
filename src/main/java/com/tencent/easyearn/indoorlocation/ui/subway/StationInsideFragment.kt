/*
 * Runs one page of a subway-station collection flow, where the page number and station name come
 * from the fragment arguments and `SubwayPageManager.getPage` picks the page object that sets up
 * most of the layout sections. The fragment itself owns the "can / cannot shoot" radio group and
 * two `PicColloectView` collectors: a video collector and an error-proof photo collector. Only one
 * collector is visible at a time, and the radio choice decides which. Each saved or deleted
 * capture refreshes the page's button state. Toolbar back and system back presses both go to the
 * page's `onBackProcess`.
 */
package com.tencent.easyearn.indoorlocation.ui.subway

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.tencent.easyearn.camera.model.PicCollectParam
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.camera.view.PicColloectView
import com.tencent.easyearn.indoorlocation.IndoorLocationConstant
import com.tencent.easyearn.indoorlocation.R
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDataMgr
import com.tencent.easyearn.indoorlocation.ui.subway.page.SubwayPageManager
import com.tencent.easyearn.indoorlocation.ui.viewmodel.SubwayCollectViewModel
import com.tencent.easyearn.indoorlocation.util.SubwayCollector
import com.tencent.easyearn.util.DensityUtil
import kotlinx.android.synthetic.main.il_location_fragment_station_inside.*

class StationInsideFragment : Fragment(R.layout.il_location_fragment_station_inside) {

    // Scoped to the host activity, so every fragment of the flow reads and writes the same
    // collection state and `detailItem`.
    private val viewModel by activityViewModels<SubwayCollectViewModel>()

    private val name by lazy { arguments?.getString(KEY_NAME) }
    // Null when there are no arguments at all. If arguments exist but lack the key,
    // `Bundle.getInt` gives 0, which matches no page branch here.
    private val page by lazy { arguments?.getInt(KEY_PAGE) }
    private val subwayPage by lazy { SubwayPageManager.getPage(page) }

    // Created enabled. `onAttach` registers it against this fragment's lifecycle, so it only
    // intercepts back presses while the fragment is started.
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackProcess()
        }
    }

    // Controller for the video collector. Besides storing captures, it brackets each recording
    // with `SubwayCollector` start and stop calls and with Wi-Fi location collection.
    private val videoController = object : PicColloectView.PicCollectController {
        override fun queryPics(orderId: Long, subId: Long, group: Int, type: Int): MutableList<PictureBean> {
            val result = viewModel.queryPhotoListByOrderIdSubIdAndType(orderId, subId, type)
            return IndoorLocationDataMgr.photoConvertorToPictureBean(result)
        }

        override fun getTaskPicDir(orderId: Long): String {
            return IndoorLocationConstant.getCollectDataPath(orderId)
        }

        override fun insertPics(pics: MutableList<PictureBean>): Boolean {
            val result = IndoorLocationDataMgr.photoConvertorToEntity(pics)
            viewModel.savePhotoList(result)
            SubwayCollector.notifyStopVideo()
            // Wi-Fi collection is finished using the `cloudFileName` of the first converted entry
            // of this insert batch.
            SubwayCollector.finishCollectWifiLocationData(result[0].cloudFileName)
            checkBtnState()
            return true
        }

        // Updates are ignored and always reported as successful.
        override fun updatePic(pic: PictureBean?) = true

        override fun deletePic(pic: PictureBean): Boolean {
            viewModel.deletePhoto(pic.pid)
            checkBtnState()
            return true
        }

        override fun onPhotoTakePre() =
                viewModel.checkDistance(viewModel.detailItem)

        // Counts the videos already stored for this order, this station's subId and this page's
        // video type, and passes that count to `notifyStartVideo`. The start notification and
        // Wi-Fi collection both run before the distance check, whatever its result.
        override fun onVideoTakePre(): Boolean {
            val result = viewModel.queryPhotoListByOrderIdSubIdAndType(
                    viewModel.detailItem.orderId,
                    name?.hashCode()?.toLong() ?: 0,
                    getPicTypeByPage(page))
            SubwayCollector.notifyStartVideo(viewModel.detailItem.orderId, name, result.size)
            SubwayCollector.startCollectWifiLocationData()
            return viewModel.checkDistance(viewModel.detailItem)
        }

        override fun onDataChange(picColloectView: PicColloectView?) {}
    }

    // Same storage path as the video controller, but with no `SubwayCollector` calls.
    private val photoController = object : PicColloectView.PicCollectController {
        override fun queryPics(orderId: Long, subId: Long, group: Int, type: Int): MutableList<PictureBean> {
            val result = viewModel.queryPhotoListByOrderIdSubIdAndType(orderId, subId, type)
            return IndoorLocationDataMgr.photoConvertorToPictureBean(result)
        }

        override fun getTaskPicDir(orderId: Long): String {
            return IndoorLocationConstant.getCollectDataPath(orderId)
        }

        override fun insertPics(pics: MutableList<PictureBean>): Boolean {
            val result = IndoorLocationDataMgr.photoConvertorToEntity(pics)
            viewModel.savePhotoList(result)
            checkBtnState()
            return true
        }

        override fun updatePic(pic: PictureBean?) = true

        override fun deletePic(pic: PictureBean): Boolean {
            viewModel.deletePhoto(pic.pid)
            checkBtnState()
            return true
        }

        // Always refuses video capture, so this collector only takes photos.
        override fun onVideoTakePre() = false

        override fun onPhotoTakePre() =
                viewModel.checkDistance(viewModel.detailItem)

        override fun onDataChange(picColloectView: PicColloectView?) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page receives the view model and the name before any init step calls into it. After
        // that, the sections are set up in top-to-bottom order.
        subwayPage?.setViewModel(viewModel, name)
        initTitle()
        initCollectOptionsLayout()
        initCommonErrorLayout()
        initErrorReasonLayout()
        initCommentLayout()
        initFinishLayout()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        data?.let {
            // The extra holds the id that was passed through `setViewIndex`, which is the
            // collector view's own id, so the result goes back to the view that started the
            // capture. When the extra is missing, the -1 default is `View.NO_ID`, the lookup
            // returns null and nothing is delivered.
            val index = data.getIntExtra("collect_view_index", -1)
            activity?.findViewById<PicColloectView>(index)
                    ?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.onBackPressedDispatcher?.addCallback(this, backPressCallback)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including after returning from a capture screen, so the page and
        // the buttons reflect the latest stored data.
        subwayPage?.onResume(root_layout)
        checkBtnState()
    }

    private fun initTitle() {
        subwayPage?.initTitle(root_layout, name)
        title_bar.setBackClickListener { onBackProcess() }
    }

    private fun initCollectOptionsLayout() {
        can_take_radio_group.setOnCheckedChangeListener { radioGroup, id ->
            when (id) {
                R.id.can_take_video_layout -> isCannotTakeClicked(false)
                R.id.cannot_take_video_layout -> isCannotTakeClicked(true)
            }
        }

        // A result of 1 shows the error-photo collector. A result of 0, any other value, or null
        // when there is no page object all fall back to the video collector.
        val result = subwayPage?.initCollectOptionsLayout(root_layout)
        if (result == 0) {
            initVideoLayout()
        } else if (result == 1) {
            initErrorPhotoLayout()
        } else {
            initVideoLayout()
        }

        val lp1 = can_take_video_layout.layoutParams as LinearLayout.LayoutParams
        // Both options take half of the row left after two 20dp side margins and a 10dp gap. For
        // example, if `getWidth` is 1080 and `dip2px` maps 20f to 60 and 10f to 30, then (1080 -
        // 120 - 30) / 2 = 465.
        lp1.width = (DensityUtil.getWidth() - DensityUtil.dip2px(20f) * 2 - DensityUtil.dip2px(10f)) / 2
        can_take_video_layout.layoutParams = lp1
        val lp2 = cannot_take_video_layout.layoutParams as LinearLayout.LayoutParams
        lp2.width = (DensityUtil.getWidth() - DensityUtil.dip2px(20f) * 2 - DensityUtil.dip2px(10f)) / 2
        // The 10dp gap sits on the second option, so the two halves plus the gap fill the row.
        lp2.leftMargin = DensityUtil.dip2px(10f)
        cannot_take_video_layout.layoutParams = lp2

        can_collect_title.text = "1.是否能正常拍摄"
        can_take_video_layout.text = "能拍摄"
        cannot_take_video_layout.text = "无法拍摄"
    }

    private fun initCommonErrorLayout() {
        subwayPage?.initCommonErrorLayout(root_layout)
    }

    private fun initErrorReasonLayout() {
        subwayPage?.initErrorReasonLayout(root_layout, this)
    }

    private fun initVideoLayout() {
        val picCollectParam = PicCollectParam()
                .setOrderId(viewModel.detailItem.orderId)
                .setViewIndex(common_video_layout.id)
                .setPicType(
                        when (page) {
                            1 -> 4
                            2 -> 6
                            3 -> 10
                            4 -> 8
                            else -> -1
                        })
                .setComment(getTitleByPage(
                        page,
                        "拍摄从地铁口至闸机/检票口的路线，需要能清楚看到站名和出入口名称",
                        "拍摄站厅内所有区域路线，需要能清楚看到站点和线路名称",
                        "拍摄对应站台所有的区域路线，需要能清楚看到站点和线路名称",
                        "拍摄所有换乘通道路线，需要能清楚看到换乘的线路和方向"))
                .setTitle(getTitleByPage(
                        page,
                        "2.拍摄出入口路线",
                        "2.拍摄站厅层",
                        "2.拍摄${name}站台",
                        "2.换乘通道拍摄"))
                .setPicName(getTitleByPage(
                        page,
                        "360度视频",
                        "站厅视频",
                        "站台视频",
                        "换乘拍摄"))
                .setLandScape(false)
                .setMaxCount(10)
                .setVideo(true)
                .setSubId(name?.hashCode()?.toLong() ?: 0)
                .setForceCollect(true)
                .setPreviewState(false)

        // `init` must run before `updateDatas` loads the stored items. The error-photo collector
        // is then hidden so only one capture area shows.
        common_video_layout.init(activity, picCollectParam, videoController)
        common_video_layout.updateDatas()
        common_video_layout.visibility = View.VISIBLE
        common_error_photo_layout.visibility = View.GONE
    }

    private fun initErrorPhotoLayout() {
        val picCollectParam = PicCollectParam()
                .setOrderId(viewModel.detailItem.orderId)
                .setViewIndex(common_error_photo_layout.id)
                .setPicType(
                        when (page) {
                            1 -> 5
                            2 -> 7
                            3 -> 11
                            4 -> 9
                            else -> -1
                        })
                .setComment("请拍摄能证明无法拍摄的现场情况、公告通知等信息")
                .setTitle("3.报错证明")
                .setPicName("报错证明")
                .setLandScape(false)
                .setMaxCount(3)
                .setVideo(false)
                .setSubId(name?.hashCode()?.toLong() ?: 0)
                .setForceCollect(true)
                .setPreviewState(false)
                .setSuffixEncrypt(false)

        common_error_photo_layout.init(activity, picCollectParam, photoController)
        common_error_photo_layout.updateDatas()
        common_error_photo_layout.visibility = View.VISIBLE
        common_video_layout.visibility = View.GONE
    }

    private fun initCommentLayout() {
        subwayPage?.initCommentLayout(root_layout)
    }

    private fun initFinishLayout() {
        subwayPage?.initFinishLayout(root_layout, this)
    }

    private fun checkBtnState() {
        subwayPage?.checkBtnState(root_layout, this)
    }

    private fun onBackProcess() {
        subwayPage?.onBackProcess(root_layout, this)
    }

    // Shows or hides the error and reason sections together with the radio choice. It then
    // re-initialises the matching collector, stores the choice on the page and rechecks the
    // buttons.
    private fun isCannotTakeClicked(isCannotTake: Boolean) {
        common_error_layout.visibility = if (isCannotTake) View.VISIBLE else View.GONE
        common_error_reason_layout.visibility = if (isCannotTake) View.VISIBLE else View.GONE
        if (isCannotTake) initErrorPhotoLayout() else initVideoLayout()
        subwayPage?.saveCollectState(isCannotTake)
        checkBtnState()
    }

    // Picks one of the four texts by page number. A null or unknown page yields an empty string.
    private fun getTitleByPage(i: Int?, s1: String, s2: String, s3: String, s4: String) = when (i) {
        1 -> s1
        2 -> s2
        3 -> s3
        4 -> s4
        else -> ""
    }

    // Video picture type of each page
    private fun getPicTypeByPage(i: Int?) = when (i) {
        1 -> 4
        2 -> 6
        3 -> 10
        4 -> 8
        else -> 0
    }

    companion object {
        private const val KEY_NAME = "key_name"
        private const val KEY_PAGE = "key_page"

        /**
         * Builds the bundle that the lazy `name` and `page` fields read. It has to be set as the
         * fragment's arguments before the view is created.
         */
        @JvmStatic
        fun createArgsBundle(name: String, page: Int): Bundle {
            return bundleOf(
                    KEY_NAME to name,
                    KEY_PAGE to page
            )
        }
    }
}
