/*
 * Lets the user report that a subway station task cannot be collected, by choosing one of three
 * reasons, taking up to three proof photos and adding a comment. The reason and comment are
 * written into a collect entity from the activity-scoped SubwayCollectViewModel, and the photos
 * are stored through that view model by the embedded PicColloectView via picCollectController. The
 * finish button is enabled only while at least one photo of type 3 exists and a reason is set, and
 * checkBtnState is rerun after each photo or reason change. Confirming the report calls
 * WalkTaskNetWorkService.finishCollectTask and, on errno 0, saves errorCollectState 2 and closes
 * the activity, while back navigation first asks for confirmation and may move state 2 back to 1.
 */
package com.tencent.easyearn.indoorlocation.ui.subway

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.tencent.easyearn.camera.model.PicCollectParam
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.camera.view.PicColloectView
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.ui.extensions.textChangeFlow
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.widget.ScrollEditTextView
import com.tencent.easyearn.common.widget.TitleBar
import com.tencent.easyearn.indoorlocation.IndoorLocationConstant
import com.tencent.easyearn.indoorlocation.R
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDataMgr
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDetailItem
import com.tencent.easyearn.indoorlocation.ui.viewmodel.SubwayCollectViewModel
import com.tencent.easyearn.module.ModuleConstant
import com.tencent.routebase.walknetwork.WalkTaskNetWorkService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

class StationErrorFragment : Fragment(R.layout.il_location_fragment_station_error) {

    companion object {
        @JvmStatic
        fun createArgsBundle(item: IndoorLocationDetailItem) = bundleOf(KEY_ITEM to item)

        private const val KEY_ITEM = "key_item"
    }

    private val viewModel by activityViewModels<SubwayCollectViewModel>()

    private val detailItem by lazy {
        // Falls back to a default IndoorLocationDetailItem when no arguments or no item were
        // passed, so reads never hit null.
        arguments?.getParcelable<IndoorLocationDetailItem>(KEY_ITEM) ?: IndoorLocationDetailItem()
    }

    /**
     * Lazy, so the first read happens in initErrorReasonLayout, after viewModel.init has run in
     * onViewCreated; every later read and write goes to this same entity object.
     */
    private val collectEntity by lazy { viewModel.queryCollectEntity(viewModel.detailItem.orderId) }

    private val mCommonDialog by lazy {
        CommonDialog(activity, "确认报错？", "报错后将结束采集且任务无法再修改")
    }

    private val loadingDialog: TransparentLoadingDialog by lazy {
        TransparentLoadingDialog(context, R.style.transparentDialog)
    }

    private val exitDialog by lazy {
        CommonDialog(activity, "确定要退出当前采集流程吗？")
    }

    /**
     * Created enabled, so every system back press is routed to the same confirmation flow as the
     * title bar's back button.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackProcess()
        }
    }

    private val picCollectController = object : PicColloectView.PicCollectController {
        // Only orderId and category reach the view model query; sourceId and bussType are not
        // used.
        override fun queryPics(orderId: Long, sourceId: Long, bussType: Int, category: Int): List<PictureBean> {
            return IndoorLocationDataMgr.photoConvertorToPictureBean(viewModel.queryPhotoListByOrderIdAndType(orderId, category))
        }

        override fun getTaskPicDir(orderId: Long): String {
            return IndoorLocationConstant.getCollectDataPath(orderId)
        }

        override fun updatePic(picture: PictureBean): Boolean {
            return true
        }

        override fun insertPics(pictures: List<PictureBean>): Boolean {
            // After each insert or delete the button state is rechecked, because the photo count
            // is one of the two conditions for enabling finish.
            viewModel.savePhotoList(IndoorLocationDataMgr.photoConvertorToEntity(pictures))
            checkBtnState()
            return true
        }

        override fun deletePic(picture: PictureBean): Boolean {
            viewModel.deletePhoto(picture.pid)
            checkBtnState()
            return true
        }

        override fun onPhotoTakePre(): Boolean {
            // Returns the view model's checkDistance result for the current item.
            return viewModel.checkDistance(viewModel.detailItem)
        }

        override fun onVideoTakePre(): Boolean {
            return false
        }

        override fun onDataChange(picColloectView: PicColloectView?) {

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered with the fragment as lifecycle owner, so the callback is tied to this
        // fragment's lifecycle and not the activity's.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the init calls below, which read viewModel.detailItem and collectEntity.
        viewModel.init(detailItem)

        initTitle()
        initErrorReasonLayout()
        initErrorPhotoLayout()
        initCommentLayout()
        initFinishLayout()
    }

    override fun onResume() {
        super.onResume()
        checkBtnState()
        // Restores the saved comment into the edit box each time the fragment resumes.
        requireView().findViewById<ScrollEditTextView>(R.id.tv_comment).setText(collectEntity.errComment)
    }

    private fun initTitle() {
        requireView().findViewById<TitleBar>(R.id.title_bar).setTitle(viewModel.detailItem.name)
        requireView().findViewById<TitleBar>(R.id.title_bar).setBackClickListener {
            onBackProcess()
        }
        requireView().findViewById<TitleBar>(R.id.title_bar)
                .showAction1(R.drawable.il_location_icon_help) {
                    IndoorLocationConstant.launchHelpPage(requireContext())
                }
    }

    private fun initErrorReasonLayout() {
        val reason = collectEntity.stationErrorReason
        // Restores the saved reason by matching it to the text of a string resource; for example a
        // stored reason equal to il_station_error_reason_2 checks error_sort_2, while an empty or
        // unmatched value leaves all three unchecked. This runs before the listener is set, so the
        // restore does not write the reason back.
        when (reason) {
            getString(R.string.il_station_error_reason_1) -> requireView().findViewById<RadioButton>(R.id.error_sort_1).isChecked = true
            getString(R.string.il_station_error_reason_2) -> requireView().findViewById<RadioButton>(R.id.error_sort_2).isChecked = true
            getString(R.string.il_station_error_reason_3) -> requireView().findViewById<RadioButton>(R.id.error_sort_3).isChecked = true
            else -> {
                requireView().findViewById<RadioButton>(R.id.error_sort_1).isChecked = false
                requireView().findViewById<RadioButton>(R.id.error_sort_2).isChecked = false
                requireView().findViewById<RadioButton>(R.id.error_sort_3).isChecked = false
            }
        }
        requireView().findViewById<RadioGroup>(R.id.error_reason_group)
            .setOnCheckedChangeListener { _, checkedId ->
                checkBtnState()
                // The stored reason is the checked button's label text, which is the value the
                // restore step above compares against.
                when (checkedId) {
                    R.id.error_sort_1 -> collectEntity.stationErrorReason = requireView().findViewById<RadioButton>(R.id.error_sort_1).text.toString()
                    R.id.error_sort_2 -> collectEntity.stationErrorReason = requireView().findViewById<RadioButton>(R.id.error_sort_2).text.toString()
                    R.id.error_sort_3 -> collectEntity.stationErrorReason = requireView().findViewById<RadioButton>(R.id.error_sort_3).text.toString()
                }
            }
    }

    private fun initErrorPhotoLayout() {
        // Type 3 is the same photo type that checkBtnState and onBackProcess count for this order.
        val param = PicCollectParam()
            .setOrderId(viewModel.detailItem.orderId)
            .setViewIndex(requireView().findViewById<PicColloectView>(R.id.error_take_photo).id)
            .setPicType(3)
            .setComment("请拍摄能证明无法拍摄的现场情况、公告通知等信息")
            .setTitle("2.报错证明")
            .setPicName("报错证明")
            .setLandScape(false)
            .setMaxCount(3)
            .setVideo(false)
            //强制采集
            .setForceCollect(true)
            .setPreviewState(false)
            .setSuffixEncrypt(false)
        // The controller must be passed in init before updateDatas, which loads the existing
        // photos.
        requireView().findViewById<PicColloectView>(R.id.error_take_photo).init(activity, param, picCollectController)
        requireView().findViewById<PicColloectView>(R.id.error_take_photo).updateDatas()
    }

    private fun initCommentLayout() {
        lifecycleScope.launchWhenResumed {
            // collectLatest writes every text change into collectEntity.errComment; collection
            // starts when the fragment resumes.
            requireView().findViewById<ScrollEditTextView>(R.id.tv_comment).textChangeFlow().collectLatest {
                collectEntity.errComment = it
            }
        }
    }

    private fun initFinishLayout() {
        checkBtnState()

        requireView().findViewById<Button>(R.id.error_finish_button).setOnClickListener {
            // Both dialog listeners are set again on each click; the second one runs the network
            // finish after hiding the dialog and showing the loading dialog.
            mCommonDialog.setBtnClickListener({
                mCommonDialog.dismiss()
            }, {
                mCommonDialog.dismiss()
                loadingDialog.show()

                lifecycleScope.launchWhenStarted {
                    LogUtils.d("dev", "detail:" + JsonUtil.objectToJson(detailItem))

                    // Uses the item from the fragment arguments, not viewModel.detailItem, for
                    // pid, sourceId and orderId.
                    WalkTaskNetWorkService.finishCollectTask(detailItem.pid, detailItem.sourceId, detailItem.orderId)
                        .flowOn(Dispatchers.IO)
                        .collectLatest { errno ->
                            loadingDialog.dismiss()
                            when (errno) {
                                0 -> {
                                    // Only the errno 0 branch saves state 2 and closes the
                                    // activity; errno 90010 shows the cannot-finish dialog and any
                                    // other value shows a network failure toast, keeping the user
                                    // on this screen.
                                    collectEntity.errorCollectState = 2
                                    viewModel.saveCollectEntity(collectEntity)
                                    activity?.finish()
                                }
                                90010 -> {
                                    ModuleConstant.showCannotFinishRecordDialog(context)
                                }
                                else -> {
                                    ToastUtil.toastStr(getString(R.string.network_fail))
                                }
                            }
                        }
                }
            })
            mCommonDialog.show()
        }
    }

    /**
     * Each call starts a new collection of the photo count for this order and type 3; for example
     * a count of 2 with a reason set enables the button, while a count of 0 or an empty reason
     * disables it.
     */
    private fun checkBtnState() {
        lifecycleScope.launchWhenStarted {
            viewModel.getPhotoNumberByOrderIdAndName(viewModel.detailItem.orderId, 3)
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    requireView().findViewById<Button>(R.id.error_finish_button).isEnabled = (it > 0 && collectEntity.stationErrorReason.isNotEmpty())
                }
        }
    }

    private fun onBackProcess() {
        exitDialog.setBtnClickListener({
            exitDialog.dismiss()
        }, {
            exitDialog.dismiss()

            lifecycleScope.launchWhenStarted {
                viewModel.getPhotoNumberByOrderIdAndName(viewModel.detailItem.orderId, 3)
                    .flowOn(Dispatchers.IO)
                    .collectLatest {
                        // A finished error report without any proof photo falls back to state 1
                        if (it == 0 && collectEntity.errorCollectState == 2) {
                            collectEntity.errorCollectState = 1
                            viewModel.saveCollectEntity(collectEntity)
                        }

                        // State 2 closes the whole activity. Otherwise this fragment either closes
                        // the activity, when it is the start destination of the navigation graph
                        // and there is nothing to pop back to, or pops back to the previous
                        // destination.
                        if (collectEntity.errorCollectState == 2) {
                            activity?.finish()
                        } else {
                            if (findNavController().graph.startDestination == R.id.subway_station_error_id) {
                                activity?.finish()
                            } else {
                                findNavController().popBackStack()
                            }
                        }
                    }
            }
        })
        exitDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data != null) {
            // Forward the result to the photo view that started the request
            val viewIndex = data.getIntExtra("collect_view_index", -1)
            val picCollectView: PicColloectView? = activity?.findViewById(viewIndex)
            picCollectView?.onActivityResult(requestCode, resultCode, data)
        }
    }

}
