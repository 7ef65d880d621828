/*
 * Decides whether a user must pass an exam before starting a task of a given main and sub type. A
 * pair is first looked up in an in-memory list; on a miss, the server is asked, and on the main
 * thread the reply chooses one path: show an error, start at once, show a forced exam dialog, or
 * show an optional one. Cleared pairs are added to the list so later checks skip the network.
 * checkExam and checkExam4Callback run the same decision and report through lambdas or an
 * OnCheckCallback.
 */
package com.tencent.easyearn.common.logic.exam

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.tencent.easyearn.common.R
import com.tencent.easyearn.common.ui.dialog.ExamCheckDialog
import com.tencent.easyearn.common.util.JsonUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.framework.network.BaseInfo
import com.tencent.easyearn.framework.network.ExamResponse
import com.tencent.easyearn.framework.network.NewApiRepository
import com.tencent.easyearn.framework.network.UserExamRequest
import com.tencent.easyearn.util.feedback.FeedBack
import com.tencent.easyearn.util.feedback.Module
import com.tencent.easyearn.util.feedback.MsgType
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

/**
 * 用户考试管理
 */
object ExamObject {
	internal val logger = LoggerFactory.getLogger("ExamObject")

	private const val Street_TYPE = 3
	private const val POI_TYPE = 7
	private const val INDOOR_TYPE = 8
	private const val BUS_TYPE = 9
	private const val SUBWAY_TYPE = 10
	private const val INDOORLOC_TYPE = 11

	/**
	 * Pairs the server has cleared. The list lasts as long as this singleton and is checked before
	 * every network request.
	 */
	private val examList = mutableListOf<ExamObj>()

	/**
	 * 检查后台是否需要考试
	 * */
	@JvmStatic
	suspend fun checkNeedExam(mainType: Int, subType: Int, taskType: TaskType): ExamResponse{
		// The request adds BaseInfo.build() and taskType.value to the pair. Both callers run this
		// on Dispatchers.IO.
		val userExamRequest = UserExamRequest(BaseInfo.build(), taskType.value, mainType, subType)
		return NewApiRepository.getInstance().getApiService().checkUserExam(userExamRequest)
	}

	// 本地是否存在考试信息
	@JvmStatic
	fun checkLocalExam(mainType: Int, subType: Int): Boolean {
		// A cached entry counts only when both the main and the sub type match.
		return examList.any { it.mainType == mainType && it.subType == subType }
	}

	/**
	 * 标记考试信息
	 * */
	@JvmStatic
	fun markExamData(mainType: Int, subType: Int) {
		// This guard keeps each pair in the list only once, however often it is cleared.
		if (!examList.any { it.mainType == mainType && it.subType == subType }) {
			examList.add(
				ExamObj(
					mainType,
					subType
				)
			)
		}
	}

	/**
	 * 检查步行考试
	 * activity 上下文
	 * mainType 主类型
	 * subType 子类型
	 * startTask 考试通过回调
	 * gotoExamPage 前往考试页面
	 * */
	@JvmStatic
	fun checkWalkExam(activity: FragmentActivity, mainType: Int, subType: Int, startTask: () -> Unit, gotoExamPage: (String) -> Unit) {
		checkExam(activity, mainType, subType, TaskType.WALK, startTask, gotoExamPage)
	}

	/**
	 * 检查车载考试
	 * activity 上下文
	 * mainType 主类型
	 * subType 子类型
	 * startTask 考试通过回调
	 * gotoExamPage 前往考试页面
	 * */
	@JvmStatic
	fun checkRouteExam(activity: FragmentActivity, mainType: Int, subType: Int, startTask: () -> Unit, gotoExamPage: (String) -> Unit) {
		checkExam(activity, mainType, subType, TaskType.ROUTE, startTask, gotoExamPage)
	}

	/**
	 * 检查车载考试
	 * activity 上下文
	 * mainType 主类型
	 * subType 子类型
	 * */
	@JvmStatic
	fun checkRouteExam(
		activity: FragmentActivity,
		mainType: Int,
		subType: Int,
		examCallback: OnCheckCallback?
	) {
		// This overload differs only in taking an OnCheckCallback. With a null callback, the
		// check, toasts and reports still run, but nothing starts afterwards.
		checkExam4Callback(activity, mainType, subType, TaskType.ROUTE, examCallback)
	}

	/**
	 * 检查考试
	 * activity 上下文
	 * mainType 主类型
	 * subType 子类型
	 * taskType 级别类型
	 * startTask 考试通过回调
	 * gotoExamPage 前往考试页面
	 * */
	@JvmStatic
	fun checkExam(activity: FragmentActivity,
	                      mainType: Int,
	                      subType: Int,
	                      taskType: TaskType,
	                      startTask: () -> Unit,
	                      gotoExamPage: (String) -> Unit
	) {
		// launchWhenStarted runs the block only while the activity is at least STARTED, and
		// lifecycleScope cancels it when the activity is destroyed.
		activity.lifecycleScope.launchWhenStarted {
			withContext(Dispatchers.IO) {
				try {
					// A cached pair skips the server and starts the task straight away on Main.
					if (checkLocalExam(mainType, subType)) {
						withContext(Dispatchers.Main) {
							startTask()
						}
					} else {
						// Toasts, dialogs and the callbacks are all switched onto Main. Network
						// failures fall to the catch below.
						val it = checkNeedExam(mainType, subType, taskType)
						withContext(Dispatchers.Main) {
							when {
								!it.isSuccess -> {
									ToastUtil.toastStr(if (it.msg.isNotEmpty()) it.msg else "考试检查异常")
									FeedBack.report("exam check error: ${JsonUtil.objectToJson(it)}", MsgType.USER_ACTION, Module.POI)
								}
								// Any status other than UserState.NEED (1), for example 2, counts
								// as cleared. The pair is cached so the next check skips the
								// server.
								it.data.userExamStatus != UserState.NEED.value -> {
									markExamData(mainType, subType)
									startTask()
								}
								it.data.needPass != NeedPass.NONEED.value -> {
									// needPass 1 means the exam is required. A non-zero value
									// other than 1, such as 2, is reported as an inconsistent
									// state, and no task starts.
									when (it.data.needPass == NeedPass.NEED.value) {
										true -> {
											val dialogDesc = getDialogDesc(activity, mainType, true)
											// This suspends until a button is pressed. Declining a
											// required exam starts nothing.
											if (activity.showExamCheckDialog(dialogDesc, true)) {
												gotoExamPage(it.data.examLinkUrl)
											}
										}
										else -> {
											ToastUtil.toastStr("考试状态异常")
											val s = JsonUtil.objectToJson(it)
											FeedBack.report(s, MsgType.USER_ACTION, Module.POI)
										}
									}
								}
								else -> {
									// needPass is 0 here, so the exam is optional and declining
									// still starts the task. The pair is not cached, so the server
									// is asked again next time.
									val dialogDesc = getDialogDesc(activity, mainType, false)
									if (activity.showExamCheckDialog(dialogDesc, false)) {
										gotoExamPage(it.data.examLinkUrl)
									} else {
										startTask()
									}
								}
							}
						}
					}
				} catch (e: Exception) {
					// Any exception thrown in the try block ends here, including one from the
					// callbacks run on Main. It is logged and reported, and no toast is shown.
					e.printStackTrace()
					logger.error(e.message)
					FeedBack.report(e, Module.POI, "checkNeedExam")
				}
			}
		}
	}

	/**
	 * 检查考试
	 * activity 上下文
	 * mainType 主类型
	 * subType 子类型
	 * taskType 级别类型
	 * */
	@JvmStatic
	fun checkExam4Callback(
		activity: FragmentActivity,
		mainType: Int,
		subType: Int,
		taskType: TaskType,
		examCallback: OnCheckCallback?
	) {
		// This mirrors checkExam branch for branch, using startCollect and gotoExam in place of
		// the lambdas. The only addition is a debug log when a required exam is declined.
		activity.lifecycleScope.launchWhenStarted {
			withContext(Dispatchers.IO) {
				try {
					if (checkLocalExam(mainType, subType)) {
						withContext(Dispatchers.Main) {
							examCallback?.startCollect()
						}
					} else {
						val it = checkNeedExam(mainType, subType, taskType)
						withContext(Dispatchers.Main) {
							when {
								!it.isSuccess -> {
									ToastUtil.toastStr(if (it.msg.isNotEmpty()) it.msg else "考试检查异常")
									FeedBack.report("exam check error: ${JsonUtil.objectToJson(it)}", MsgType.USER_ACTION, Module.POI)
								}
								it.data.userExamStatus != UserState.NEED.value -> {
									markExamData(mainType, subType)
									examCallback?.startCollect()
								}
								it.data.needPass != NeedPass.NONEED.value -> {
									when (it.data.needPass == NeedPass.NEED.value) {
										true -> {
											val dialogDesc = getDialogDesc(activity, mainType, true)
											if (activity.showExamCheckDialog(dialogDesc, true)) {
												examCallback?.gotoExam(it.data.examLinkUrl)
											} else {
												logger.debug("dismiss dialog")
											}
										}
										else -> {
											ToastUtil.toastStr("考试状态异常")
											val s = JsonUtil.objectToJson(it)
											FeedBack.report(s, MsgType.USER_ACTION, Module.POI)
										}
									}
								}
								else -> {
									val dialogDesc = getDialogDesc(activity, mainType, false)
									if (activity.showExamCheckDialog(dialogDesc, false)) {
										examCallback?.gotoExam(it.data.examLinkUrl)
									} else {
										examCallback?.startCollect()
									}
								}
							}
						}
					}
				} catch (e: Exception) {
					e.printStackTrace()
					logger.error(e.message)
					FeedBack.report(e, Module.POI, "checkNeedExam")
				}
			}
		}
	}

	fun getDialogDesc(activity: FragmentActivity, type: Int, isForce: Boolean): String {
		// The label is chosen from mainType. An unknown type, such as 5, gives an empty label that
		// is still formatted into the text.
		var toastStr = when (type) {
			Street_TYPE -> "扫街任务"
			POI_TYPE -> "散点任务"
			INDOOR_TYPE -> "室内任务"
			BUS_TYPE -> "公交任务"
			SUBWAY_TYPE -> "地铁站点任务"
			INDOORLOC_TYPE -> "室内定位任务"
			else -> ""
		}
		return if (isForce) {
			// The forced-exam text takes the task label in two places.
			activity.resources.getString(R.string.cm_exam_force, toastStr, toastStr)
		} else {
			activity.resources.getString(R.string.cm_exam_need, toastStr)
		}
	}
}

// 弹出考级弹框，取消返回false，确认返回true
suspend fun FragmentActivity.showExamCheckDialog(examDesc: String, isForceExam: Boolean): Boolean {
    // The caller stays suspended until a button is pressed. The first listener resumes with false
    // and the second with true, and each then dismisses the dialog.
    return suspendCoroutine { continuation ->
        val dialog = ExamCheckDialog(this, examDesc, isForceExam)
        dialog.setBtnClickListener(View.OnClickListener {
            continuation.resume(false)
            dialog.dismiss()
        }, View.OnClickListener {
            continuation.resume(true)
            dialog.dismiss()
        })
        dialog.show()
    }
}
