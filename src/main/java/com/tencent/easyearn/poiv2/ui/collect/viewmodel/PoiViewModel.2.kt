package com.tencent.easyearn.poiv2.ui.collect.viewmodel

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.tencent.easyearn.poiv2.ui.collect.AddressCheckDialog
import com.tencent.easyearn.poiv2.ui.widget.PoiPosCheckDialog
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 距离检查弹窗挂起调用
 */
suspend fun FragmentActivity.showPosCheckDialog(targetLatLng: LatLng): Boolean  {
    // Suspends until one of the two buttons is clicked: the first button resumes with true, the
    // second with false. Dismissing the dialog any other way leaves the caller suspended.
    return suspendCoroutine {
        val dialog = PoiPosCheckDialog(this, targetLatLng)
        dialog.setBtnClickListener(
            View.OnClickListener { _: View? ->
                it.resume(true)
                dialog.dismiss()
            },
            View.OnClickListener { _: View? ->
                it.resume(false)
                dialog.dismiss()
            })
        dialog.show()
    }
}

/**
 * 地址与电话检查弹窗挂起调用
 */
suspend fun FragmentActivity.showAddressCheckDialog(addressStr: String = "", phoneStr: String = "") : Boolean  {
    // Default empty strings are passed to the dialog unchanged, so callers can omit either value.
    return suspendCoroutine {
        val dialog = AddressCheckDialog(
            this,
            addressStr,
            phoneStr
        )
        // Each listener resumes the continuation before dismissing. A second resume on the same
        // continuation throws, so the dialog must close after one click.
        dialog.setBtnClickListener(
            View.OnClickListener { _: View? ->
                it.resume(true)
                dialog.dismiss()
            },
            View.OnClickListener { _: View? ->
                it.resume(false)
                dialog.dismiss()
            })
        dialog.show()
    }
}
