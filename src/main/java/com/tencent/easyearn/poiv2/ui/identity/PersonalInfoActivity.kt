/*
 * Shows the signed-in user's identity and device details on a read-only screen and lets the user
 * copy them to the clipboard as text. onCreate sets up the title bar's copy button. It then fills
 * the rows at once if AccountInfo already holds a name, or first fetches the verified name and ID
 * number from the server. updateContent writes values from ProfileStorage, AccountInfo and
 * DeviceUtils into the MenuInputItem rows, and getContent reads those rows back, so the copied
 * text matches whatever the rows show at click time.
 */
package com.tencent.easyearn.poiv2.ui.identity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View

import com.tencent.easyearn.common.logic.appinfo.AccountInfo
import com.tencent.easyearn.common.ui.CommonDialog
import com.tencent.easyearn.common.ui.CommonTitleView
import com.tencent.easyearn.common.ui.activity.BaseActivity
import com.tencent.easyearn.common.util.ToastUtil
import com.tencent.easyearn.framework.network.BaseInfo
import com.tencent.easyearn.framework.network.NewApiRepository
import com.tencent.easyearn.framework.network.UserInfoRequest
import com.tencent.easyearn.framework.network.UserInfoResponse
import com.tencent.easyearn.poiv2.R
import com.tencent.easyearn.poiv2.entity.ProfileInfo
import com.tencent.easyearn.poiv2.ui.identity.bean.ProfileStorage
import com.tencent.easyearn.poiv2.ui.widget.MenuInputItem
import com.tencent.easyearn.util.DeviceUtils
import com.tencent.easyearn.util.PermissionUtil
import com.tencent.routebase.utils.ClipboardUtil

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.poi_activity_personal_info.*

import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PersonalInfoActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent().apply {
                setClass(context, PersonalInfoActivity::class.java)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.poi_activity_personal_info)
        titleView.setTitle("个人信息查阅")
        titleView.setBackClickListener {
            finish()
        }
        val btn = titleView.mTxtRight
        btn.setBackgroundResource(R.drawable.bg_common_title_right_button)
        btn.setTextColor(Color.WHITE)
        btn.text = "复制"
        btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        btn.setTypeface(titleView.mTxtRight.getTypeface(), Typeface.BOLD)
        btn.setVisibility(View.VISIBLE)
        // When PermissionUtil asks for the clipboard alert, copying waits for the dialog. The left
        // button cancels with a failure toast, and the right one calls confirmClipboardPermission
        // before copying. Otherwise the text is copied straight away.
        btn.setOnClickListener {
            if (PermissionUtil.isShowClipboardAlertDialog(this)) {
                val dialog = CommonDialog(this,"开启剪贴板权限",getString(R.string.common_clipboard_tip))
                val btnExit = View.OnClickListener {
                    dialog.dismiss()
                    ToastUtil.toastStr("信息复制失败")
                }
                val btnRestart = View.OnClickListener {
                    dialog.dismiss()
                    PermissionUtil.confirmClipboardPermission(this)
                    ClipboardUtil.copyToClip(getContent())
                    ToastUtil.toastStr("信息已经复制到剪贴板")
                }
                dialog.setBtnString("我再想想", "授权")

                dialog.setBtnClickListener(btnExit, btnRestart)
                dialog.show()
            }else{
                ClipboardUtil.copyToClip(getContent())
                ToastUtil.toastStr("信息已经复制到剪贴板")
            }
        }
        // TextUtils.isEmpty treats null and "" alike. Either one means the verified identity is
        // not cached yet, so the rows are filled only once getIdentityStatus delivers a response.
        if (TextUtils.isEmpty(AccountInfo.getName())) {
            getIdentityStatus()
        } else {
            updateContent()
        }
    }

    private fun updateContent() {
        val profileInfo: ProfileInfo? = ProfileStorage.profileInfo
        // A null ProfileStorage.profileInfo shows empty phone and QQ rows instead of failing.
        inputItemPhone.setItemContent(if (profileInfo != null) profileInfo.phone else "")
        inputItemQQ.setItemContent(if (profileInfo != null) profileInfo.qq else "")
        inputItemName.setItemContent(AccountInfo.getName())
        inputItemID.setItemContent(AccountInfo.getIdCard())
        inputItemOpenId.setItemContent(AccountInfo.getUserOpenId());
        inputItemAndroidID.setItemContent(DeviceUtils.getAndroidID(this))
        inputItemMAC.setItemContent(DeviceUtils.getMacAddress())
        inputItemPhoneModel.setItemContent(DeviceUtils.getPhoneModel())
    }

    /**
     * Builds one labelled line per row, joined by newlines, in the same order that updateContent
     * fills the rows. Because it reads the views rather than the sources, a click before the fetch
     * finishes copies whatever the rows currently hold.
     */
    private fun getContent():String{
        return "手机号:" + inputItemPhone.getItemContent() + "\nQQ号:" + inputItemQQ.getItemContent() + "\n姓名:" + inputItemName.getItemContent() + "\n身份证号:" + inputItemID.getItemContent() + "\nOpenID:" + inputItemOpenId.getItemContent() + "\nAndroidID:" + inputItemAndroidID.getItemContent() + "\nMAC地址:" + inputItemMAC.getItemContent() + "\n手机型号:" + inputItemPhoneModel.getItemContent();
    }
    @SuppressLint("CheckResult")
    private fun getIdentityStatus() {
        // The request runs on the io scheduler and delivers its result on the main thread, which
        // updateContent requires because it touches views.
        NewApiRepository.getInstance()
            .apiService
            .getUserInfo(UserInfoRequest(AccountInfo.getUserOpenId(), BaseInfo.build()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<UserInfoResponse>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                }

                // A null response is ignored. Otherwise the name and ID number are cached in
                // AccountInfo first, so a later launch takes the direct updateContent branch in
                // onCreate, and then the rows are refreshed.
                override fun onNext(t: UserInfoResponse?) {
                    t?.let {
                        AccountInfo.setName(it.data.userVerifiedInfo.name)
                        AccountInfo.setIdCard(it.data.userVerifiedInfo.ID_number)
                        updateContent()
                    }
                }
            })

    }
}
