/*
 * Asks the server whether a newer app version exists and, when one applies, guides the user
 * through a dialog that downloads and installs it. checkUpdate stores the context and toast flag,
 * sends the request on an IO thread and handles the reply on the main thread, calling
 * triggerUpdate for an applicable update. triggerUpdate builds the dialog, whose button may ask
 * for confirmation off Wi-Fi before calling update. update starts DownloadService and turns its
 * callbacks into dialog updates. The singleton's context, dialog and flags are shared across these
 * steps, so checkUpdate must set the context before triggerUpdate runs, and update relies on the
 * dialog that triggerUpdate creates.
 */
package com.tencent.easyearn.common.logic.update

import android.content.Context
import android.util.Log
import com.tencent.easyearn.common.logic.ContextHolder
import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.logic.appinfo.AppInfo
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.util.Constants
import com.tencent.easyearn.common.util.NetworkUtil
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.framework.network.AppUpdateReq
import com.tencent.easyearn.framework.network.AppUpdateResponse
import com.tencent.easyearn.framework.network.BaseInfo
import com.tencent.easyearn.framework.network.NonAuthRepository
import com.tencent.easyearn.framework.network.model.AppUpdateInfo
import java.io.File
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object UpdateChecker {
    /**
     * These are compared against updateType from the server; any value other than FORCE_UPDATE is
     * treated as a normal update the user can dismiss.
     */
    private const val NORMAL_UPDATE = 0
    private const val FORCE_UPDATE = 1

    /**
     * Assigned only in checkUpdate; triggerUpdate and the download callbacks read it, so it must
     * be set before either of them runs.
     */
    private lateinit var mContext: Context
    lateinit var mUpdateDialog: AppUpdateDialog

    /**
     * Set when a download starts and cleared only by the success or error callback, so a second
     * download cannot start meanwhile.
     */
    private var isUpdating = false
    /**
     * Kept from the latest checkUpdate call so the asynchronous callbacks know whether to tell the
     * user about an up-to-date or failed check.
     */
    private var isShowToast = false

    /**
     * 检查更新
     *
     * @param showToast 是否要显示检查结果Toast
     */
    fun checkUpdate(context: Context, showToast: Boolean) {
        this.mContext = context
        this.isShowToast = showToast
        val baseInfo = BaseInfo.build()
        val openId = AccountInfo.getUserOpenId()
        val packageName = ContextHolder.getAppContext().packageName
        val versionCode = AppInfo.getInstance().getVersion()
        val installChannel = Constants.InstallChannel
        val appUpdateReq = AppUpdateReq(baseInfo, openId, packageName, versionCode, installChannel)
        // The request runs on the IO scheduler, and results come back on the main thread because
        // the handlers show toasts and dialogs.
        NonAuthRepository.getInstance().getApiService().checkUpdate(appUpdateReq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<AppUpdateResponse>() {
                    override fun onNext(response: AppUpdateResponse?) {
                        if (response != null && response.getCode() == 0) {
                            // An update is offered only if the server asks for one and the target
                            // is not below the installed version; for example, target 120 against
                            // installed 118 triggers it, while target 110 falls through to the
                            // toast.
                            if (response.getData().needUpdate && response.getData().targetVersionCode >= AppInfo.getInstance().version) {
                                UpdateChecker.triggerUpdate(response.getData())
                            } else {
                                if (isShowToast) {
                                    ToastUtil.toastStr("已经是最新版本")
                                }
                            }
                        } else {
                            if (isShowToast) {
                                ToastUtil.toastStr("已经是最新版本")
                            }
                        }
                    }

                    override fun onCompleted() {

                    }

                    // Errors reach the user only when the check asked for a toast; silent checks
                    // just print the stack trace.
                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                        if (isShowToast) {
                            ToastUtil.toastStr("检查更新失败，请稍后重试")
                        }
                    }
                })
    }


    /**
     * 触发更新
     */
    fun triggerUpdate(hostResp: AppUpdateInfo) {
        try {
            val isForce = hostResp.updateType == FORCE_UPDATE
            mUpdateDialog = AppUpdateDialog(mContext, hostResp.targetVersionName, hostResp.description, isForce)
            mUpdateDialog.setBtnString("立即更新") {
                // Off Wi-Fi the download starts only after the user confirms in a second dialog;
                // cancelling leaves the update dialog open.
                if (!NetworkUtil.isWifi()) {
                    val mDialog = CommonDialog(mContext, "检测到当前非Wifi环境,是否继续升级？")
                    mDialog.setBtnString("取消", "确定")
                            .setBtnClickListener({ view -> mDialog.dismiss() },
                                    { view ->
                                        update(hostResp.url, hostResp.md5, isForce)
                                        // A forced update keeps its dialog showing, so the user
                                        // cannot get past it while the download runs.
                                        if (!isForce) {
                                            mUpdateDialog.dismiss()
                                        }
                                        mDialog.dismiss()
                                    })
                            .show()
                } else {
                    update(hostResp.url, hostResp.md5, isForce)
                    if (!isForce) {
                        mUpdateDialog.dismiss()
                    }
                }
            }
            mUpdateDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 下载更新
     *
     * @param url  下载apk链接地址
     * @param md5  apk的文件md5
     * @param isForce 是否强制更新
     */
    fun update(url: String, md5: String, isForce: Boolean) {
        // Taps that arrive while a download is running are ignored.
        if (isUpdating) return
        isUpdating = true
        if (!isForce) {
            ToastUtil.toastStr("正在为您后台静默升级，请耐心等候")
        }
        val downloadService = DownloadService(object : OnDownloadListener {
            // Only progress is forwarded, with state 1; max is not passed on.
            override fun onDownloading(max: Int, progress: Int) {
                if (mUpdateDialog != null && mUpdateDialog.isShowing) {
                    mUpdateDialog!!.updateView(1, progress)
                }

            }

            override fun start() {
                if (mUpdateDialog != null && mUpdateDialog.isShowing) {
                    mUpdateDialog!!.updateView(1, 0)
                }
            }

            override fun onDownloadSuccess(apk: File) {
                Log.d("DownloadService", "-------->onDownloadSuccess-------->")
                isUpdating = false
                // Installation starts as soon as the file is ready; the dialog is moved to state 2
                // after a 500 ms delay on the UI handler.
                ApkUtils.installAPk(mContext, apk)
                if (mUpdateDialog != null && mUpdateDialog.isShowing) {
                    Constants.mUiHandler.postDelayed({
                        mUpdateDialog.updateView(2)
                    }, 500)
                }

            }

            override fun error(e: Exception?) {
                Log.d("DownloadService", "-------->download error-------->")
                // Resetting the flag lets the user retry; the dialog is put back to state 0.
                isUpdating = false
                if (mUpdateDialog != null && mUpdateDialog.isShowing) {
                    ToastUtil.toastStr("下载失败，请重试")
                    mUpdateDialog.updateView(0)
                }
            }
        })
        downloadService.startDownload(url , md5)
    }
}
