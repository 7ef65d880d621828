/*
 * Runs the real-time bus station collection screen, made up of a station board photo view, a
 * comment box, a tabbed pager of line lists and a confirm button. The data lives in an
 * activity-scoped BusRTCollectViewModel, which onViewCreated initialises from the hosting
 * activity's intent before any view is set up. Photo changes from PicColloectView come in through
 * picCollectController and are stored through the view model. Line-data changes come in through
 * asLineDataChangeFlow. Both re-run checkBtnState. Confirming or leaving through the back dialog
 * calls checkCollectState, which writes the station item's state and comment through
 * RTStationItemRepository.
 */
package com.tencent.easyearn.bus.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.tencent.easyearn.bus.BusConstant
import com.tencent.easyearn.bus.R
import com.tencent.easyearn.bus.camera.util.CommonPictureItem2BeanUtil
import com.tencent.easyearn.bus.model.BusDetailItem
import com.tencent.easyearn.bus.persistence.repo.RTStationItemRepository
import com.tencent.easyearn.bus.sensor.SensorCore
import com.tencent.easyearn.bus.ui.BusRTCheckInActivity
import com.tencent.easyearn.bus.ui.adapter.LineFragmentPagerAdapter
import com.tencent.easyearn.bus.ui.rt.BusRTCollectViewModel
import com.tencent.easyearn.camera.model.PicCollectParam
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.camera.view.PicColloectView
import com.tencent.easyearn.common.logic.ContextHolder
import com.tencent.easyearn.common.trackers.HelperTracker
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.WebHelpCenterActivity
import com.tencent.easyearn.common.ui.extensions.textChangeFlow
import com.tencent.easyearn.common.util.DateUtils
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.widget.ScrollEditTextView
import com.tencent.easyearn.common.widget.TitleBar
import iShare.MAIN_TYPE
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import org.slf4j.LoggerFactory
import kotlin.math.abs

class BusRTCollectFragment : Fragment(R.layout.bus_activity_rt_collect) {

    companion object {
        const val TAG = "BusRTCollectFragment"
    }

    private val logger = LoggerFactory.getLogger(BusRTCollectFragment::class.java)
    /**
     * Created on first use with the application context. Its listener is registered in onResume
     * and removed in onPause, and insertPics reads its optimizeValue.
     */
    private val sensor: SensorCore by lazy {
        SensorCore(ContextHolder.getAppContext())
    }
    /**
     * Read on first access from the activity's "DETAIL_ITEM" extra. If there is no activity or no
     * extra, a default BusDetailItem is cached for the fragment's whole life.
     */
    private val busDetailItem: BusDetailItem by lazy {
        activity?.intent?.getParcelableExtra<BusDetailItem>("DETAIL_ITEM")
            ?: BusDetailItem()
    }
    /**
     * Scoped to the activity, so every fragment of that activity that asks the same way gets this
     * same instance and its rtStationItem.
     */
    private val mViewModel: BusRTCollectViewModel by lazy {
        ViewModelProvider(requireActivity()).get(BusRTCollectViewModel::class.java)
    }
    /**
     * Built on first back press. If the activity were null at that moment, the dialog would get a
     * null context and message.
     */
    private val mCommonDialog: CommonDialog by lazy {
        CommonDialog(
            activity,
            activity?.getString(R.string.bus_collect_exit_notice)
        )
    }
    /**
     * Indexed by pager position in the TabLayoutMediator callback, so the order must match the
     * pages from LineFragmentPagerAdapter.
     */
    private val tabTitles = arrayOf("待评测线路", "无法评测线路")

    /**
     * Enabled from the start, so every back press opens the exit dialog instead of closing the
     * screen.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackProcess()
        }
    }

    private val picCollectController = object : PicColloectView.PicCollectController {
        override fun insertPics(pics: MutableList<PictureBean>): Boolean {
            // Elements 0, 1 and 2 are passed into the conversion. Element 1 is passed as its
            // absolute value.
            val optimizeValue = sensor.optimizeValue
            val pictureItemList = CommonPictureItem2BeanUtil.pictureBeans2Items(
                pics,
                optimizeValue[0],
                abs(optimizeValue[1]),
                optimizeValue[2]
            )
            // Tags every new item with the current station. A station id that does not parse as a
            // number is stored as 0L. The list returned by map is discarded; only the side effect
            // counts.
            pictureItemList.map {
                it.stationId = mViewModel.rtStationItem.stationId.toLongOrNull() ?: 0L
            }
            logger.debug("mViewModel.rtStationItem.stationId:${mViewModel.rtStationItem.stationId}")
            logger.debug("pictureItemList:${JsonUtil.objectToJson(pictureItemList)}")
            // The button state is checked only after saving, so the photo count it reads already
            // includes the new pictures.
            mViewModel.savePhoto(pictureItemList)
            checkBtnState()
            return true
        }

        override fun deletePic(pic: PictureBean): Boolean {
            val itemBean = CommonPictureItem2BeanUtil.pictureBean2Item(pic)
            mViewModel.deletePhoto(itemBean)
            checkBtnState()
            return true
        }

        // subId and group are ignored. The station comes from the view model's rtStationItem, not
        // from the arguments.
        override fun queryPics(
            orderId: Long,
            subId: Long,
            group: Int,
            type: Int
        ): MutableList<PictureBean> {
            return CommonPictureItem2BeanUtil.pictureItems2Beans(
                mViewModel.queryPhotoList(
                    orderId,
                    mViewModel.rtStationItem.stationId.toLongOrNull() ?: 0L,
                    type
                )
            )
        }

        override fun updatePic(pic: PictureBean): Boolean {
            return true
        }

        // A photo may be taken only when the view model's distance check passes.
        override fun onPhotoTakePre(): Boolean {
            return mViewModel.checkDistance(true)
        }

        override fun onVideoTakePre(): Boolean {
            return true
        }

        override fun onDataChange(view: PicColloectView) {

        }

        override fun getTaskPicDir(orderId: Long): String {
            return BusConstant.getTaskPicDir(orderId)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is at least started and is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Routes a camera or picker result to the PicColloectView whose id came back in
     * "collect_view_index". That id was set by setViewIndex(R.id.rt_board_photo). A null intent or
     * the -1 default finds no view, so the result is dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        data?.let {
            val viewId = it.getIntExtra("collect_view_index", -1)
            LogUtils.d(TAG, "the viewIndex is: $viewId")
            activity?.findViewById<PicColloectView>(viewId)
                ?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refills the box from the saved comment on each resume. The text flow started in initView
        // then writes the same value back.
        requireView().findViewById<ScrollEditTextView>(R.id.tv_comment)
            .setText(mViewModel.rtStationItem.comment)
        requireView().findViewById<ScrollEditTextView>(R.id.tv_comment).clearFocus()
        sensor.registerEventListener()
    }

    override fun onPause() {
        super.onPause()
        sensor.unRegisterEventListener()
    }

    private fun initView() {
        // Must run first, because initTitle reads rtStationItem.stationName and initPhotoLayout
        // reads the view model's busDetailItem.orderId.
        mViewModel.init(busDetailItem)
        initTitle()
        initPhotoLayout()
        initBusLineListLayout()
        initListener()

        // The forced-shutdown notice is shown only when the deadline falls within 24 hours. The
        // deadline is formatted into the hint string, for example "2024.05.01 18:00".
        if (DateUtils.isIn24Hours(busDetailItem.deadTime)) {
            requireView().findViewById<LinearLayout>(R.id.force_shutdown_tips_Layout).visibility =
                View.VISIBLE
            val deadTime = DateUtils.formatDate("yyyy.MM.dd HH:mm", busDetailItem.deadTime)
            requireView().findViewById<TextView>(R.id.force_shutdown_tips_tv).text =
                getString(R.string.cm_task_force_shutdown_hint, deadTime)
        } else {
            requireView().findViewById<LinearLayout>(R.id.force_shutdown_tips_Layout).visibility =
                View.GONE
        }

        // Collection suspends while the fragment is not resumed. Each text change overwrites
        // rtStationItem.comment, so the item keeps the latest text before checkCollectState reads
        // it.
        lifecycleScope.launchWhenResumed {
            requireView().findViewById<ScrollEditTextView>(R.id.tv_comment)
                .textChangeFlow().collectLatest {
                    LogUtils.d(TAG, "it:$it")
                    mViewModel.rtStationItem.comment = it
                }
        }
    }

    private fun initTitle() {
        requireView().findViewById<TitleBar>(R.id.title_bar)
            .setTitle(mViewModel.rtStationItem.stationName)
        requireView().findViewById<TitleBar>(R.id.title_bar)
            .setBackClickListener {
                onBackProcess()
            }
        requireView().findViewById<TitleBar>(R.id.title_bar)
            .showAction1(R.drawable.bus_ic_rt_title_help) {
                val intent = Intent()
                intent.setClass(requireContext(), WebHelpCenterActivity::class.java)
                intent.putExtra(WebHelpCenterActivity.URL, "/helper/RealTimeBus.html")
                intent.putExtra(WebHelpCenterActivity.NEED_PREFIX, true)
                context?.startActivity(intent)

                // Reports the help click under the BUS main type, the fixed code 35 and the same
                // page path that was opened.
                HelperTracker.reportTaskHelpClickEvent(
                    MAIN_TYPE.BUS.value(),
                    35,
                    "/helper/RealTimeBus.html"
                )
            }
    }

    private fun initListener() {
        // Only true emissions trigger a re-check. False values are ignored.
        lifecycleScope.launchWhenStarted {
            mViewModel.asLineDataChangeFlow.collectLatest {
                if (it) {
                    checkBtnState()
                }
            }
        }
    }

    private fun initPhotoLayout() {
        // Photo type 19 must stay equal to the type that checkCollectState queries. At most 15
        // pictures are allowed, in portrait and without video, and collection is forced.
        requireView().findViewById<PicColloectView>(R.id.rt_board_photo).init(
            activity,
            PicCollectParam().setOrderId(mViewModel.busDetailItem.orderId)
                .setViewIndex(R.id.rt_board_photo)
                .setPicType(19)
                .setComment("拍摄站点的站桩照片，照片需要能清晰看到待评测的线路")
                .setTitle("站桩照片")
                .setPicName("拍照片")
                .setLandScape(false)
                .setMaxCount(15)
                .setVideo(false)
                .setSamplePicList(listOf(R.drawable.bus_realtime_station_sample))
                .setForceCollect(true)
                .setPreviewState(false),
            picCollectController
        )
        requireView().findViewById<PicColloectView>(R.id.rt_board_photo).updateDatas()
    }

    private fun initBusLineListLayout() {
        // If there is no activity, the pager gets no adapter, and attaching the mediator would
        // then have no pages to title.
        requireView().findViewById<ViewPager2>(R.id.rt_viewpager2).adapter =
            activity?.let { LineFragmentPagerAdapter(it, it.supportFragmentManager, it.lifecycle) }
        // 初始化 viewpager2 和 tablayout 配置
        TabLayoutMediator(
            requireView().findViewById(R.id.rt_bus_tablayout),
            requireView().findViewById(R.id.rt_viewpager2)
        ) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
        // Saves the station state and comment before opening check-in, so the next screen sees the
        // stored values.
        requireView().findViewById<Button>(R.id.confirm_evaluate_btn).setOnClickListener {
            //保存评论
            checkCollectState()
            BusRTCheckInActivity.launch(
                requireContext(),
                busDetailItem
            )
        }
        checkBtnState()
    }

    /**
     * Each call starts a new collector on the line list with state 1. The button is enabled and
     * clickable only when at least one such line exists and at least one photo is counted. For
     * example, two lines and zero photos leave it disabled.
     */
    internal fun checkBtnState() {
        lifecycleScope.launchWhenResumed {
            mViewModel.queryLineDataByState(1)
                .flowOn(Dispatchers.Default)
                .flowOn(Dispatchers.Main).collectLatest {
                    val count: Int = mViewModel.getPhotoNum(
                        busDetailItem.orderId,
                        busDetailItem.stationId
                    )
                    LogUtils.d(TAG, "count:$count")
                    requireView().findViewById<Button>(R.id.confirm_evaluate_btn).isEnabled =
                        it.isNotEmpty() && count > 0
                    requireView().findViewById<Button>(R.id.confirm_evaluate_btn).isClickable =
                        it.isNotEmpty() && count > 0
                }
        }

    }

    /**
     * Dismisses any dialog already showing and rebinds both buttons on every press. The first
     * button only closes the dialog. The second saves through checkCollectState and then finishes
     * the activity.
     */
    private fun onBackProcess() {
        mCommonDialog.dismiss()
        mCommonDialog.setBtnClickListener({
            mCommonDialog.dismiss()
        }, {
            mCommonDialog.dismiss()
            checkCollectState()
            activity?.finish()
        })
        mCommonDialog.show()
    }

    private fun checkCollectState() {
        // A null, empty or non-numeric station id is looked up as 0L, the same fallback insertPics
        // and queryPics use for a non-numeric id. Type 19 matches setPicType(19) of the board photo
        // view.
        val stationId = if (busDetailItem.stationId.isNullOrEmpty()) 0L else (busDetailItem.stationId?.toLongOrNull() ?: 0L)
        // Nothing is written unless at least one board photo exists for this order and station or
        // the comment box is non-empty.
        if (mViewModel.queryPhotoList(
                busDetailItem.orderId,
                stationId,
                19
            ).isNotEmpty() || requireView().findViewById<ScrollEditTextView>(R.id.tv_comment).text.isNotEmpty()
        ) {
            // A state of 3 is kept; any other state becomes 2. For example, an item with state 0
            // and one photo is saved with state 2.
            if (mViewModel.rtStationItem.collectState != 3) {
                mViewModel.rtStationItem.collectState = 2
            }
            mViewModel.rtStationItem.comment =
                requireView().findViewById<ScrollEditTextView>(R.id.tv_comment).text.toString()
            // Persists the whole rtStationItem, including the comment copied from the box just
            // above.
            RTStationItemRepository.update(mViewModel.rtStationItem)
        }
    }

}
