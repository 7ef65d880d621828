/*
 * Shows text toasts and icon toasts, built against the application context Constants.APP. The
 * public entry points drop empty text (and, for icons, an icon id of 0), then post to the shared
 * UI handler; the private toast overloads do the building. On API 24 both overloads fall back to a
 * plain short ToastCompat, while other versions restyle the system toast or inflate a custom
 * layout. Exceptions while building are caught, so a failed toast does not reach the handler's
 * caller.
 */
package com.tencent.easyearn.common.util

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IntDef
import com.tencent.easyearn.common.R
import com.tencent.easyearn.util.DensityUtil
import me.drakeet.support.toast.ToastCompat

object ToastObject {
    @IntDef(Toast.LENGTH_SHORT, Toast.LENGTH_LONG)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Duration

    /**
     *
     * @param str 提示
     * @param duration 显示时长
     */
    fun toastStr(str: String, @Duration duration: Int) {
        if (TextUtils.isEmpty(str)) return
        // Posting defers display to the UI handler's thread, so the toast appears after this call
        // returns, even when the call is made on that thread.
        Constants.mUiHandler.post {
            toast(str, duration)
        }
    }

    @JvmStatic
    fun toastStr(str: String) {
        toastStr(str, Toast.LENGTH_SHORT)
    }
    
    fun toastStrInBottom(str: String?){
        // Unlike the other entry points, this one runs on the calling thread with no handler post
        // and no empty check.
        try {
            val toast = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                ToastCompat.makeText(
                    Constants.APP,
                    str,
                    Toast.LENGTH_SHORT
                )
            } else {
                Toast.makeText(Constants.APP, str, Toast.LENGTH_SHORT)
            }
            // Bottom gravity with a 20dp y offset lifts the toast above the screen edge.
            toast.setGravity(Gravity.BOTTOM, 0, DensityUtil.dip2px(20f))
            toast.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     *
     * @param str 提示
     * @param iconId 图标
     */
    @JvmOverloads
    fun toastWithIcon(str: String?, iconId: Int, @Duration duration: Int = Toast.LENGTH_SHORT) {
        if (TextUtils.isEmpty(str)) return
        // An icon id of 0 is treated as no icon, and nothing is shown.
        if (iconId == 0) return
        Constants.mUiHandler.post {
            toast(str, iconId, duration)
        }
    }

    /**
     *
     * @param str 提示
     * @param duration 显示时长
     */
    private fun toast(str: String?, @Duration duration: Int) {
        try {
            // API 24 path: ToastCompat with LENGTH_SHORT and no custom background, padding or
            // gravity; the duration argument is not used here.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                ToastCompat.makeText(
                    Constants.APP,
                    str,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                val toast = Toast.makeText(Constants.APP, str, duration)
                //获得当前Toast的布局
                val toastView: View = toast.view!!
                //1.设置Toast背景
                toastView.setBackgroundResource(R.drawable.bg_custom_toast)
                // The styling assumes the default toast view is a ViewGroup whose first child is a
                // TextView; if the view is null or shaped otherwise, the !! or a cast throws, the
                // catch below prints it, and no toast is shown.
                val viewGroup = toastView as ViewGroup
                //2.设置内边距
                val ipadTB = PxUtil.dp2px(viewGroup.context, 17f)
                val ipadLR = PxUtil.dp2px(viewGroup.context, 20f)
                viewGroup.setPadding(ipadLR, ipadTB, ipadLR, ipadTB)
                //3.设置文字
                val view = viewGroup.getChildAt(0)
                val textView = view as TextView
                textView.textSize = 14f
                textView.setTextColor(Color.WHITE)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     *
     * @param str 提示
     * @param iconId 图标
     */
    private fun toast(str: String?, iconId: Int, @Duration duration: Int) {
        try {
            // Same API 24 fallback: the text is shown but the icon is not.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                ToastCompat.makeText(
                    Constants.APP,
                    str,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Inflating with a null parent is needed because a toast view has no parent, so
                // layout params from the layout root are not applied.
                @SuppressLint("InflateParams")
                val view =
                    LayoutInflater.from(Constants.APP).inflate(R.layout.layout_toast_with_icon, null)
                val icon = view.findViewById<ImageView>(R.id.icon)
                val tv = view.findViewById<TextView>(R.id.detailTv)
                icon.setImageResource(iconId)
                tv.text = str
                val toast = Toast(Constants.APP)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.duration = duration
                // Setting view replaces the default text layout, so the text is shown through
                // detailTv.
                toast.view = view
                toast.show()
            }
        } catch (e: Exception) {
            //ignore
        }
    }
}
