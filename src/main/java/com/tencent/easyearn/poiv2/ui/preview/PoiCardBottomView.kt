/*
 * A bottom card that shows one POI task and drives accepting it and starting collection. updateUI
 * fills the card from a PoiDetailItem and loads its example image, adding a signature to the URL.
 * It then sets the collect button through refreshButton. A collect click runs checkTrace, then
 * acceptTask, which sends a request to PoiTaskViewModel. The result comes back on
 * asAcceptDataFlow, collected since initView, into acceptTaskCollect. That method writes the new
 * orderId and lock/accept state into the shared mPoiInfo, refreshes the button and continues to
 * checkExam, startCheckTask, startTask and the record page. Clicks do nothing until updateUI has
 * run, and destoryView must cancel the collector.
 */
package com.tencent.easyearn.poiv2.ui.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.tencent.camerasdk.utils.LogUtil
import com.tencent.easyearn.common.logic.beacon.BeaconReporter
import com.tencent.easyearn.common.logic.beacon.UserTaskTracker
import com.tencent.easyearn.common.logic.check.CheckObject
import com.tencent.easyearn.common.logic.exam.ExamObject
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.CommonTextDialog
import com.tencent.easyearn.common.ui.ConfirmDialog
import com.tencent.easyearn.common.ui.TransparentLoadingDialog
import com.tencent.easyearn.common.ui.checkWifiValid
import com.tencent.easyearn.common.ui.level.LevelTipDialog
import com.tencent.easyearn.common.ui.level.UserLevelTracker
import com.tencent.easyearn.common.util.CheatCheckUtil
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.DateUtils
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.LogUtils
import com.tencent.easyearn.common.util.NetworkUtil
import com.tencent.easyearn.common.util.PxUtil
import com.tencent.easyearn.common.util.SingleDeviceUtil
import com.tencent.easyearn.common.util.StringUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.common.util.Utils
import com.tencent.easyearn.module.ModuleConstant
import com.tencent.easyearn.poibasev2.controller.glide.GlideOptions
import com.tencent.easyearn.poibasev2.controller.glide.GlideUtil
import com.tencent.easyearn.poibasev2.controller.sign.NewSignManager
import com.tencent.easyearn.poibasev2.db.PoiCollectInfoDTO
import com.tencent.easyearn.poibasev2.db.PoiTaskDAL
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.entity.PoiDetailItem
import com.tencent.easyearn.poiv2.network.model.PoiTaskOperator
import com.tencent.easyearn.poiv2.ui.collect.PoiCollectObject
import com.tencent.easyearn.poiv2.ui.collect.PoiImageActivity
import com.tencent.easyearn.service.navi.NaviDialog
import com.tencent.easyearn.util.DensityUtil
import com.tencent.easyearn.util.LocationCheckUtil
import com.tencent.easyearn.util.PermissionUtil
import com.tencent.routebase.utils.ClipboardUtil
import com.tencent.routebase.utils.RouteUtil

import kotlinx.android.synthetic.main.poi_bottom_card_layout.view.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.slf4j.LoggerFactory

/**
 * Several members cast context to FragmentActivity or Activity, so the card only works when hosted
 * directly in a FragmentActivity.
 */
class PoiCardBottomView : FrameLayout {

  private val logger = LoggerFactory.getLogger(TAG)
  /**
   * The item set by updateUI; setLockAndAccept, acceptTaskCollect and the signature callback
   * change it in place, so every click handler sees the latest state.
   */
  private var mPoiInfo: PoiDetailItem? = null
  /**
   * The local collect record looked up by orderId in updateUI; refreshButton uses it to choose
   * between the continue and see labels.
   */
  private var mPoiCollectInfoDTO: PoiCollectInfoDTO? = null
  // 接单相关属性
  private var mOperator: PoiTaskOperator? = null
  /**
   * The flow collector started in initView, which lives in the activity's lifecycleScope rather
   * than the view's, so destoryView has to cancel it.
   */
  private var acceptTaskJob : Job? = null
  private val loadingDialog by lazy {
    TransparentLoadingDialog(context, R.style.transparentDialog)
  }

  /**
   * The model is scoped to the host activity's ViewModelStore, so goExam's own ViewModelProvider
   * lookup returns this same instance.
   */
  private val poiTaskViewModel: PoiTaskViewModel by lazy {
    (context as FragmentActivity).run {
      ViewModelProvider(
          this, ViewModelProvider.NewInstanceFactory()
      )[PoiTaskViewModel::class.java]
    }
  }

  private val mDialog: CommonTextDialog by lazy {
    CommonTextDialog(context)
  }

  constructor(context: Context) : super(context) {
    initView()
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    initView()
  }

  /**
   * Inflates the layout into this FrameLayout, wires the click handlers and starts listening for
   * accept results; the constructors call it before any data exists.
   */
  private fun initView() {
    LayoutInflater.from(context).inflate(R.layout.poi_bottom_card_layout, this)
    collectLayout.setOnClickListener {
      val checkUtil = CheatCheckUtil.instance(null)
      // A detected cheat stops the click before any task state is read.
      if (checkUtil.isCheat(context as Activity)) {
        return@setOnClickListener
      }
      mPoiInfo?.run {
        // The order matters: lock == 0 wins; a locked item with accept != 1 (taken by someone
        // else) matches no branch, so the click does nothing.
        when {
          lock == 0 -> checkTrace()
          accept == 1 -> {
            // The label set by refreshButton decides the path: a finished collection opens the
            // record page directly, anything else passes through the exam gate first.
            if (collectStateTv.text == context.getString(R.string.poi_collect_see)) {
              goPoiRecordActivity()
            } else {
              checkExam()
            }
          }
        }
      }
    }
    navigationLayout.setOnClickListener {
      // Guards against a fast double tap opening two navigation dialogs.
      if (!Utils.isFastDoubleClick()) {
        mPoiInfo?.run {
          if(vectorPos!= null){
            NaviDialog(context, this.vectorPos.latitude, this.vectorPos.longitude).show()
          }else{
            ToastUtil.toastStr("出错！坐标为空！")
          }
        }
      }
    }
    poiNameTv.setOnLongClickListener {
      mPoiInfo?.run {
        // Copies the task name, sourceId and orderId together.
        ClipboardUtil.copyToClip(name, sourceId, orderId.toString())
        ToastUtil.toastStr(context.getString(R.string.task_copy_success))
      }
      // Returning true consumes the long press so no ordinary click follows.
      true
    }
    acceptTaskJob = (context as FragmentActivity).lifecycleScope.launch {
      LogUtils.d("bottom", "request result: lifecycleScope")
      // collectLatest cancels handling of an older result if a newer one arrives before it
      // finishes.
      poiTaskViewModel.asAcceptDataFlow.collectLatest{ result ->
        LogUtils.d("bottom", "request result: " + JsonUtil.objectToJson(result))
        acceptTaskCollect(result)
      }
    }
  }

  /**
   * A failed result with a message goes to showCantAcceptReason; otherwise the result is applied
   * only if its blockId matches the shown item's sourceId. In both cases the loading dialog is
   * hidden and the button is enabled again; a null result changes nothing.
   */
  private fun acceptTaskCollect(result : PoiTaskOperator.OperateResult?){
    result?.let {
      if (!it.success && it.errorMsg != null) {
        LogUtils.d("bottom", "request result: ${it.errorMsg}")
        showCantAcceptReason(it.resultState, it.errorMsg)
      }else{
        if(it.blockId.equals(mPoiInfo?.sourceId)){
          mPoiInfo?.let { info ->
            LogUtils.d(
                "bottom", "request result: " + JsonUtil.objectToJson(mPoiInfo)
            )
            // Applying the result only while orderId is still 0 keeps a repeated emission for an
            // already accepted item from notifying and checking the exam twice.
            if(info.orderId == 0L){
              info.orderId = it.orderId
              // The item is marked locked and accepted before refreshButton, so the button
              // switches to its collect state.
              setLockAndAccept(1, 1)
              info.state = 1
              refreshButton()
              mListener?.onTaskAccept(it.orderId)
              checkExam()
            }
          }
        }
      }
      dismissLoadingDialog()
      collectLayout.isEnabled = true
    }
  }

  /**
   * When the trace prompt is needed, only the confirm button records the permission and continues
   * to acceptTask; cancelling just closes the dialog.
   */
  private fun checkTrace() {

    if (PermissionUtil.isShowTraceAlertDialog(context)) {
      CommonDialog(context, context.getString(R.string.common_trace_collect_tip)).also { dialog ->
        dialog.setBtnClickListener(
            { dialog.dismiss() },
            {
              dialog.dismiss()
              PermissionUtil.confirmTracePermission(context)
              acceptTask()
            }
        )
      }.show()
    } else {
      acceptTask()
    }
  }

  /**
   * Continues only when inDistance passes. checkWalkExam then calls startCheckTask when no exam
   * blocks the task, or goExam with the exam link.
   */
  private fun checkExam() {
    val activity = context as FragmentActivity
    mPoiInfo?.run {
      if (!PoiDetailObject.inDistance(this)) return
      ExamObject.checkWalkExam(activity, type, subType, { startCheckTask() }, { url -> goExam(url) })
    }
  }

  /**
   * The safety dialog must be confirmed before startTask runs.
   */
  private fun startCheckTask() {
    CheckObject.checkSafeDialog(context, onConfirm = {
      startTask()
    })
  }

  private fun goExam(examLinkUrl: String) {
    val activity = context as FragmentActivity
    mPoiInfo?.run {
      val poiTaskViewModel =
          ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())
              .get(PoiTaskViewModel::class.java)
      poiTaskViewModel.startPoiExamPage(activity, this, examLinkUrl)
    }
  }

  /**
   * The public entry point; call it again whenever the item changes, since it rebuilds every field
   * and listener from data.
   */
  fun updateUI(data: PoiDetailItem) {
    LogUtil.d("PoiCardBottomView", JsonUtil.objectToJson(data))
    mPoiInfo = data
    mPoiInfo?.run {
      // A null record is possible and makes refreshButton fall back to the plain collect label.
      mPoiCollectInfoDTO = PoiTaskDAL.searchCollectPoiByOrderId(orderId)
      mOperator = PoiTaskOperator(pid, sourceId, orderId)
      exclusiveTv.visibility = if (isExclusive) View.VISIBLE else View.GONE
      poiNameTv.text = (if (StringUtil.isEmpty(name)) "未知任务" else name)
      // The inflated layout root; resetTitleSize reads its horizontal padding.
      var rootView = this@PoiCardBottomView.getChildAt(0)
      resetTitleSize(rootView)
      distanceTv.text = "距你 ${RouteUtil.getRouteStr(distance)}"
      priceTv.text = String.format(context.getString(R.string.format_price), price)
      taskIdTv.text = "ID $pid"
      backImg.setOnClickListener { mListener?.onCardBack() }
      // Accepted and due within 24 hours gives red text, using the force-shutdown wording for
      // types that allow it. Accepted otherwise shows the due date, and not yet accepted shows the
      // cycle length in days.
      if (accept == 1) {
        if (DateUtils.isIn24Hours(deadTime)) {
          if (ModuleConstant.isShowForceShutdownTips(type, subType)) {
            deadLineTv.text = context.getString(R.string.cm_task_force_shutdown_hint, DateUtils.formatDate("yyyy-MM-dd HH:mm", deadTime))
          } else {
            deadLineTv.text = "即将到期 ${DateUtils.formatDate("yyyy-MM-dd HH:mm", deadTime)}"
          }
          deadLineTv.setTextColor(Color.RED)
        } else {
          deadLineTv.text = "到期时间 ${DateUtils.formatDate("yyyy-MM-dd HH:mm", deadTime)}"
        }
      } else {
        deadLineTv.text = "完成周期 ${cycle}天"
      }
      refreshButton()
      val addressIsEmpty = TextUtils.isEmpty(address)
      // The literal string "NULL" counts as no phone number, as with imageUrl below.
      val phoneIsEmpty = TextUtils.isEmpty(phoneNum) || "NULL" == phoneNum
      val strID = PoiDetailObject.getSubTypeStr(this)
      LogUtil.d("PoiCardBottomView", JsonUtil.objectToJson(strID))
      // getSubTypeStr returns a string resource id, or -1 when there is no label to show.
      if (strID != -1) {
        taskTypeTv.visibility = View.VISIBLE
        taskTypeTv.setText(strID)
      } else {
        taskTypeTv.visibility = View.GONE
      }
      if (!addressIsEmpty) {
        addressTv.text = address
        addressTv.visibility = View.VISIBLE
      } else {
        // With no address, a placeholder is written but visibility is left as it was.
        addressTv.text = "暂无详细地址"
      }
      if (!phoneIsEmpty) {
        phoneNumHintTv.visibility = View.VISIBLE
        phoneNumLayout.visibility = View.VISIBLE
        phoneNumHintTv.text = "电话 "
        setPhoneNumbers(phoneNum)
      } else {
        phoneNumHintTv.visibility = View.GONE
        phoneNumLayout.visibility = View.GONE
      }

      // Bus stations hide phone and address even when both are present.
      if (this.isBusStation()) {
        phoneNumHintTv.visibility = View.GONE
        phoneNumLayout.visibility = View.GONE
        addressTv.visibility = View.GONE
      }

      // An empty or "NULL" URL hides the image and clears any previous bitmap in the else branch.
      val imageurlempty = TextUtils.isEmpty(this.imageUrl) || ("NULL" == this.imageUrl)
      LogUtils.d("ljx", "imageurl:${this.imageUrl}--imageurlempty:${imageurlempty}")
      if (!imageurlempty && context != null) {
        exampleImg.visibility = View.VISIBLE

        // When collect boxes are present, the image is drawn with box overlays by drawCollectBox,
        // which needs a signature; a missing signature is fetched first and the boxes are drawn in
        // the callback.
        if (this.collectBoxStr != null && !TextUtils.isEmpty(this.collectBoxStr) && "NULL" != this.collectBoxStr) {
          if (context is FragmentActivity) {
            if (!TextUtils.isEmpty(NewSignManager.sSignature)) {
              drawCollectBox(data)
            } else {
              val signManager = NewSignManager(context)
              signManager.setCallBack(object : NewSignManager.GetSignCallBack {
                override fun onSuccess() {
                  exampleImg.visibility = View.VISIBLE
                  drawCollectBox(data)
                }

                override fun onFailed(msg: String) {

                }

              })
              signManager.loadSign()
            }
          }
        } else {
          // With no collect boxes, the plain image is loaded, with a signature added to the URL
          // when needed.
          val exampleImageUrl = this@run.imageUrl
          logger.debug("load un collect box pic: $exampleImageUrl")
          LogUtils.d("PoiCardBottomView", "load un collect box pic: $exampleImageUrl")
          // The signature is appended only when the URL doesn't already carry one. If a signature
          // is already cached, the URL is loaded with it, and the item's URL is left unchanged.
          if (!exampleImageUrl.contains("?sign=")) {
            LogUtils.d("ljx", "imageUrl:${imageUrl}")
            if (!TextUtils.isEmpty(NewSignManager.sSignature) && !TextUtils.equals("null",
                    NewSignManager.sSignature)
            ) {
              GlideUtil.loadImageWithDiskCache(
                  GlideOptions.Builder(exampleImg, "${this.imageUrl}?sign=${NewSignManager.sSignature}").build()
              )
            } else {
              val signManager = NewSignManager(context)
              signManager.setCallBack(object : NewSignManager.GetSignCallBack {
                override fun onSuccess() {
                  // The signed URL is stored in the item, so a later updateUI finds "?sign=" and
                  // skips signing, and the image click passes the signed URL on.
                  this@run.imageUrl = "${this@run.imageUrl}?sign=${NewSignManager.sSignature}"
                  GlideUtil.loadImageWithDiskCache(
                      GlideOptions.Builder(exampleImg, this@run.imageUrl).build()
                  )
                }

                override fun onFailed(msg: String) {

                }

              })
              signManager.loadSign()


            }
          }
        }
        exampleImg.setOnClickListener {
          if (imageurlempty) return@setOnClickListener
          val intent = Intent(context, PoiImageActivity::class.java)
          // The viewer gets the current URL (signed if the callback already ran) and the raw box
          // string.
          intent.putExtra("img_url", this@run.imageUrl)
          intent.putExtra("collect_box", this@run.collectBoxStr)
          context.startActivity(intent)
        }
      } else {
        exampleImg.visibility = View.GONE
        exampleImg.setImageResource(0)
      }
      // Unaccepted items with canAccept == 0 disable the button and show the level tip for the
      // item's level; the other cases enable it and hide the tip.
      if (accept != 1) {
        if (canAccept == 0) {
          collectLayout.isEnabled = false
          levelTipView.visibility = VISIBLE
          levelTipView.setTips(this@run.level)
        } else {
          levelTipView.visibility = GONE
          collectLayout.isEnabled = true
        }
      } else {
        levelTipView.visibility = GONE
        collectLayout.isEnabled = true
      }
    }
    // mPoiInfo was just set to the non-null data, so the assertion holds.
    updateAwardView(mPoiInfo!!)
  }

  /**
   * The first REWARD_ACTIVITY tag supplies the link, title and description. The tip shows for an
   * unlocked item that can be accepted, or for an accepted one. Example: lock = 1 and accept = 0
   * keeps it hidden even when the tag exists.
   */
  private fun updateAwardView(info: PoiDetailItem) {
    var url = ""
    var showAwardTipView = false
    var title = ""
    var desc = ""

    val jumpTag = info.tags?.firstOrNull { it.tag == "REWARD_ACTIVITY" }

    jumpTag?.run {
      url = this.tips.detail.url
      title = this.tips.detail.title
      desc = this.tips.desc
      showAwardTipView = true
    }

    if ((info.lock == 0 && info.canAccept == 1 && showAwardTipView) || (info.accept == 1 && showAwardTipView)) {
      mAwardTipView.visibility = View.VISIBLE
      mAwardTipView.setAbout(title)
      mAwardTipView.setDesc(desc)
      mAwardTipView.setAboutClickListener {
        mAwardTipView.gotoDetailPage(url)
      }
    } else {
      mAwardTipView.visibility = View.GONE
    }
  }

  /**
   * An empty box list draws nothing; otherwise the cached signature is appended and
   * PoiCollectObject.drawRectangle loads the image and draws the boxes.
   */
  private fun drawCollectBox(data: PoiDetailItem) {
    LogUtil.d("PoiCardBottomView", data.collectBoxStr)
    val boxList = PoiCollectObject.parseCollectBoxData(data.collectBoxStr)
    if (boxList.isNotEmpty()) {
      logger.debug("start draw collect box: " + JsonUtil.objectToJson(data))
      logger.debug(JsonUtil.objectToJson(boxList))
      val exampleImageUrl = data.imageUrl + "?sign=${NewSignManager.sSignature}"
      logger.debug("imageUrl: ${data.imageUrl}")
      LogUtils.d("ljx", "imageurl:${data.imageUrl}")
      PoiCollectObject.drawRectangle(
          exampleImg, exampleImageUrl, boxList, context as FragmentActivity, 5f
      )
    }
  }

  /**
   * Each ';'-separated entry gets its own trimmed TextView and confirm dialog; confirming opens
   * the dialer with a tel: URI. Example: "123; 456" gives two views, "123" and "456".
   */
  private fun setPhoneNumbers(phoneString: String) {
    val phoneNumbers = phoneString.split(";".toRegex())
    // Clearing first keeps repeated updateUI calls from stacking duplicate numbers.
    phoneNumLayout.removeAllViews()
    for (i in phoneNumbers.indices) {
      val phoneNumTv = TextView(context)
      val phone = phoneNumbers[i]
      phoneNumTv.text = phone.trim { it <= ' ' }
      phoneNumTv.setTextSize(
          TypedValue.COMPLEX_UNIT_PX,
          context.resources.getDimensionPixelSize(R.dimen.text_size_small).toFloat()
      )
      phoneNumTv.setTextColor(context.resources.getColor(R.color.font_blue_new))
      val mDialog = CommonTextDialog(context)
      mDialog.setText("", phone.trim { it <= ' ' })
      mDialog.setBtnString("取消", "呼叫")
      mDialog.setBtnClickListener(
          View.OnClickListener { mDialog.dismiss() },
          View.OnClickListener {
            mDialog.dismiss()
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:" + phone.trim { it <= ' ' })
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
          }
      )
      phoneNumTv.setOnClickListener {
        if (!mDialog.isShowing) {
          mDialog.show()
        }
      }
      val lp = MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
      // The bottom margin is in raw pixels, while the end margin is converted from dp.
      lp.bottomMargin = 5
      lp.marginEnd = PxUtil.dp2px(context, 10f)
      phoneNumLayout.addView(phoneNumTv, lp)
    }
  }

  /**
   * Maps lock/accept/state to the button label. Example: accept = 1, state = 5 and a complete
   * record give the see label; state = 3 gives continue; no record or state < 3 gives the plain
   * collect label.
   */
  private fun refreshButton() {
    val info : PoiDetailItem = mPoiInfo ?: return
    when {
      info.lock == 0 -> {
        collectStateTv.text = "领取任务"
        // Writing accept = 0 keeps an unlocked item from ever counting as accepted.
        setLockAndAccept(0, 0)
      }
      info.accept == 0 -> {
        collectStateTv.text = "已被领取"
        // Taken items become unclickable and grey; no other branch restores clickability or
        // background.
        collectLayout.isClickable = false
        collectLayout.setBackgroundResource(R.drawable.btn_full_gray)
        setLockAndAccept(1, 0)
      }
      info.accept == 1 -> {
        if (  mPoiCollectInfoDTO != null&& info.state >= 3 ) {
          collectStateTv.text = if (mPoiCollectInfoDTO!!.isCollectComplete && info.state >= 5) {
            context.getString(R.string.poi_collect_see)
          } else {
            context.getString(R.string.poi_collect_continue)
          }
        } else {
          collectStateTv.text = "去采集"
        }
      }
    }
  }

  /**
   * Reports the first accept time, then checks distance. Inside the coroutine, the Wi-Fi check
   * must pass and the network and permission checks must not abort. Only then is the button
   * disabled and the request sent; the answer returns through the flow collected in initView.
   */
  private fun acceptTask() {
    UserTaskTracker.reportfirstAcceptTaskTime("地点")
    mPoiInfo?.run {
      if (!PoiDetailObject.inDistance(this)) return
      val activity = context as FragmentActivity
      activity.lifecycleScope.launch {
        if (activity.checkWifiValid("打开wifi，定位更精准")
        ) {
          if (!NetworkUtil.isNetworkAvailable()) return@launch
          // A true return from the installed-app permission check aborts the accept.
          if(LocationCheckUtil.checkInstalledAppPermission(context)) return@launch
          this@PoiCardBottomView.collectLayout.isEnabled = false
          poiTaskViewModel.acceptTask(this@run.pid, sourceId)
          showLoadingDialog()
          LogUtils.d("bottom", "start loading")
        }
      }
    }
  }

  /**
   * Runs after the exam and safety checks; it checks distance and Wi-Fi again, tells the listener,
   * then opens the record page.
   */
  private fun startTask() {
    mPoiInfo?.run {
      if (!PoiDetailObject.inDistance(this)) return
      val activity = context as FragmentActivity
      activity.lifecycleScope.launch {
        if(activity.checkWifiValid(
                "打开wifi，定位更精准"
        )) {
          mListener?.onTaskExecute()
          goPoiRecordActivity()
        }
      }
    }
  }

  /**
   * Opens the collect page, then asks the listener to close the card.
   */
  private fun goPoiRecordActivity() {
    mPoiInfo?.run {
      poiTaskViewModel.startPoiCollectPage(context, this)
      mListener?.onCardBack()
    }
  }

  /**
   * Maps the server status to a reaction: a toast for -1, 90010 and 70008; a confirm dialog for
   * 1019 and 1020; a level dialog plus a beacon report for 70006; a forced logout for 70007; a
   * generic network-failure toast for anything else.
   */
  private fun showCantAcceptReason(status: Int, msg: String) {
    when (status) {
      -1, 90010 -> {
        ToastUtil.toastStr(msg)
      }
      1019 -> {
        showCantAcceptDialog(msg)
      }
      1020 -> {
        showCantAcceptDialog(msg)
      }
      70006 -> {
        val dialog = LevelTipDialog(context)
        dialog.setTips(msg)
        dialog.show()
        try {
          val params: HashMap<String, String> = HashMap()
          // An exception here is printed and skipped, so the level dialog above is still shown.
          params["user_level"] = mPoiInfo!!.level.toString()
          BeaconReporter.report(UserLevelTracker.taskNumCantAccept, params)
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }
      70007 -> SingleDeviceUtil.forceLogout(msg)
      70008 -> {
        ToastUtil.toastStr(msg)
      }
      else -> {
        ToastUtil.toastStr("网络请求失败")
      }
    }
  }

  /**
   * Writes straight into the shared item, so refreshButton and later clicks see the new state.
   */
  private fun setLockAndAccept(lock: Int, accept: Int) {
    mPoiInfo?.run {
      this.lock = lock
      this.accept = accept
    }
  }

  private fun showCantAcceptDialog(tips: String) {
    val dialog = ConfirmDialog(context, tips)
    dialog.setBtnClickListener(
        View.OnClickListener { dialog.dismiss() }
    )
    dialog.show()
  }

  interface OnTaskListener {
    /**
     * 点击返回按钮调用
     */
    fun onCardBack()

    /**
     * 点击前往采集按钮调用
     */
    fun onTaskExecute()

    /**
     * 领取任务成功后调用
     */
    fun onTaskAccept(orderId: Long)

    fun onTaskCancel()
  }

  private var mListener: OnTaskListener? = null
  /**
   * The show is toggled: calling while the dialog is visible hides it instead. Exceptions from the
   * window are printed and swallowed.
   */
  private fun showLoadingDialog() {
    try {
      if (loadingDialog.isShowing) {
        loadingDialog.dismiss()
      } else {
        loadingDialog.show()
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  private fun dismissLoadingDialog() {
    try {
      if (loadingDialog!!.isShowing) {
        loadingDialog!!.dismiss()
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  fun setCardListener(listener: OnTaskListener?) {
    mListener = listener
  }

  /**
   * Call when the card is discarded; the collector would otherwise keep running as long as the
   * activity does.
   */
  fun destoryView() {
    acceptTaskJob?.cancel()
    dismissLoadingDialog()
  }

  /**
   * 兼容排他标识与返回按钮布局
   */
  private fun resetTitleSize(rootView: View) {
    // Runs 200 ms later so exclusiveTv and backImg have been laid out and their width and
    // visibility can be read.
    Constants.mUiHandler.postDelayed(
      {
        // Example: width 1080 with 32 px padding on each side gives 1016. A visible exclusive tag
        // 100 px wide with margins of 8 and 8 brings it to 900, and a visible back button
        // subtracts 250 more, leaving 650.
        var titleSize = DensityUtil.getWidth() - rootView.paddingStart - rootView.paddingEnd
        if (exclusiveTv.visibility == View.VISIBLE) {
          val layoutParams = exclusiveTv.layoutParams as RelativeLayout.LayoutParams
          titleSize -= layoutParams.leftMargin + layoutParams.rightMargin + exclusiveTv.width
        }

        // 返回按钮可见
        if (backImg.visibility == View.VISIBLE) {
          titleSize -= 250
        }

        poiNameTv.maxWidth = titleSize
      }, 200
    )
  }

  companion object {
    const val TAG = "PoiCardBottomView"
    const val POI_MAIN_TYPE = 7
  }
}
