/*
 * Drives the basic-information step of a subway station collection task, where the worker takes
 * two groups of photos and writes a comment. Both photo views share one controller that reads and
 * writes photos through the activity-scoped view model, keyed by the order id and a picture type
 * of 1 or 2. Comment edits and state changes go only into the lazily loaded collect entity, which
 * is saved just when the finish button is pressed or an exit is confirmed. The finish button
 * follows the view model's photo-sufficiency flow and is rechecked after every insert, delete and
 * resume.
 */
package com.tencent.easyearn.indoorlocation.ui.subway

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.tencent.easyearn.camera.model.PicCollectParam
import com.tencent.easyearn.camera.model.PictureBean
import com.tencent.easyearn.camera.view.PicColloectView
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.extensions.textChangeFlow
import com.tencent.easyearn.indoorlocation.IndoorLocationConstant
import com.tencent.easyearn.indoorlocation.R
import com.tencent.easyearn.indoorlocation.bean.IndoorLocationDataMgr
import com.tencent.easyearn.indoorlocation.db.entity.CollectEntity
import com.tencent.easyearn.indoorlocation.ui.viewmodel.SubwayCollectViewModel
import kotlinx.android.synthetic.main.il_location_fragment_station_basic.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

class StationBasicFragment : Fragment(R.layout.il_location_fragment_station_basic) {

    /**
     * Scoped to the activity, so detailItem and the stored data are shared with the other
     * fragments of the same collection flow.
     */
    private val viewModel: SubwayCollectViewModel by activityViewModels()

    /**
     * Loaded once on first access on the calling thread; later edits mutate this one instance, and
     * that instance is what saveCollectEntity receives.
     */
    private val collectEntity: CollectEntity by lazy {
        val orderId = viewModel.detailItem.orderId
        viewModel.queryCollectEntity(orderId)
    }

    private val mCommonDialog: CommonDialog by lazy {
        CommonDialog(activity, "确定要退出当前采集流程吗？")
    }

    /**
     * Enabled from construction, so system back always opens the exit dialog instead of leaving
     * directly.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackProcess()
        }
    }

    /**
     * Shared by both photo views; queryPics ignores subId and group and filters only by order id
     * and picture type.
     */
    private val picController = object : PicColloectView.PicCollectController {
        override fun queryPics(orderId: Long, subId: Long, group: Int, type: Int): MutableList<PictureBean> {
            val photoDatas = viewModel.queryPhotoListByOrderIdAndType(orderId, type)
            return IndoorLocationDataMgr.photoConvertorToPictureBean(photoDatas)
        }

        override fun getTaskPicDir(orderId: Long): String? {
            return IndoorLocationConstant.getCollectDataPath(orderId)
        }

        // Photos are persisted before the button check so the sufficiency query sees the new rows;
        // success is reported unconditionally.
        override fun insertPics(pics: MutableList<PictureBean>): Boolean {
            val photoDatas = IndoorLocationDataMgr.photoConvertorToEntity(pics)
            viewModel.savePhotoList(photoDatas)
            checkBtnState()
            return true
        }

        override fun updatePic(pic: PictureBean): Boolean {
            return true
        }

        override fun deletePic(pic: PictureBean): Boolean {
            viewModel.deletePhoto(pic.pid)
            checkBtnState()
            return true
        }

        // A photo may be taken only if checkDistance accepts the current task item; video capture
        // is always refused.
        override fun onPhotoTakePre(): Boolean {
            return viewModel.checkDistance(viewModel.detailItem)
        }

        override fun onVideoTakePre(): Boolean {
            return false
        }

        override fun onDataChange(picColloectView: PicColloectView) {}
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the callback is dropped when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitle()
        initPassagewayPhoto()
        initSpacePhoto()
        initCommentLayout()
        initFinishLayout()
    }

    override fun onResume() {
        super.onResume()
        // Rechecks the button and reloads the comment on every resume, for example after returning
        // from the camera screen.
        checkBtnState()
        // 刷新comment
        tv_comment.setText(collectEntity.basicComment)
    }

    private fun initTitle() {
        title_bar.setTitle("站点基础信息")
        title_bar.setBackClickListener {
            onBackProcess()
        }
        title_bar.showAction1(R.drawable.il_location_icon_help) {
            // Throws if the fragment is no longer attached when the help icon is tapped.
            IndoorLocationConstant.launchHelpPage(context!!)
        }
    }

    private fun initPassagewayPhoto() {
        // 通道口
        val param = PicCollectParam()
            .setOrderId(viewModel.detailItem.orderId)
            .setViewIndex(basic_passageway_photo.id)
            .setPicType(1)
            .setComment("需要能看到地铁站入库信息，清晰、正面、不反光")
            .setTitle("1.通道面")
            .setPicName("道路面")
            .setLandScape(false)
            .setSamplePicList(listOf(R.drawable.il_indoor_location_passageway))
            .setMaxCount(3)
            .setVideo(false)
            .setForceCollect(true)
            .setPreviewState(false)
            .setSuffixEncrypt(false)

        // The view id given as view index is what onActivityResult later reads back to route a
        // camera result to this view.
        basic_passageway_photo.init(activity, param, picController)
        basic_passageway_photo.updateDatas()
    }

    private fun initSpacePhoto() {
        // 空间布局
        val param = PicCollectParam()
            .setOrderId(viewModel.detailItem.orderId)
            .setViewIndex(basic_space_photo.id)
            .setPicType(2)
            .setComment("需要能看到地铁站内空间分布，清晰、正面、不反光")
            .setTitle("2.空间示意图")
            .setPicName("空间示意图")
            .setLandScape(false)
            .setSamplePicList(listOf(R.drawable.il_indoor_location_space))
            .setMaxCount(3)
            .setVideo(false)
            .setForceCollect(true)
            .setPreviewState(false)
            .setSuffixEncrypt(false)

        basic_space_photo.init(activity, param, picController)
        basic_space_photo.updateDatas()
    }

    private fun initCommentLayout() {
        // Collection pauses while the fragment is not resumed; each text change overwrites
        // basicComment in memory only.
        lifecycleScope.launchWhenResumed {
            tv_comment.textChangeFlow().collectLatest {
                collectEntity.basicComment = it
            }
        }
    }

    private fun initFinishLayout() {
        checkBtnState()
        basic_finish_button.setOnClickListener {
            // Pressing finish marks the step with state 0 before saving and returning to the
            // previous screen.
            collectEntity.let {
                it.basicCollectState = 0
            }
            viewModel.saveCollectEntity(collectEntity)
            findNavController().popBackStack()
        }
    }

    private fun checkBtnState() {
        // Each call starts a new collector; flowOn moves the upstream query to IO while the button
        // updates stay on the main thread.
        lifecycleScope.launchWhenResumed {
            val orderId = viewModel.detailItem.orderId
            viewModel.checkPhotoEnoughInBasicPage(orderId).flowOn(Dispatchers.IO).collectLatest {
                basic_finish_button.isEnabled = it
                basic_finish_button.isClickable = it
            }
        }
    }

    private fun onBackProcess() {
        // The first listener only closes the dialog; the second confirms the exit.
        mCommonDialog.setBtnClickListener({
            mCommonDialog.dismiss()
        }, {
            mCommonDialog.dismiss()
            lifecycleScope.launchWhenStarted {
                val orderId = viewModel.detailItem.orderId
                viewModel.checkPhotoEnoughInBasicPage(orderId).flowOn(Dispatchers.IO)
                    .collectLatest {
                        // State -1 is written only when photos are insufficient; otherwise the
                        // stored state, such as 0 from an earlier finish, is kept.
                        if (!it) {
                            collectEntity.basicCollectState = -1
                        }
                        viewModel.saveCollectEntity(collectEntity)
                        findNavController().popBackStack()
                    }
            }
        })
        mCommonDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            // Without the extra the id is -1, no view matches, and the result is ignored.
            val vId = data.getIntExtra("collect_view_index", -1)
            activity?.findViewById<PicColloectView>(vId)?.onActivityResult(requestCode, resultCode, data)
        }
    }


}
