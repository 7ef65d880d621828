package com.tencent.easyearn.poiv2.track

import com.tencent.easyearn.common.logic.beacon.ReportBean

/**
 * Report beans for the identity flows, grouped by flow. Each pairs a fixed event key with a
 * Chinese description shown alongside it.
 */
object IdentityTracker {

    object IdentityVerify {
        @JvmStatic
        val appealFromProfileInputActivity: ReportBean = ReportBean.getInstance(
                "identity_appeal_from_ProfileInputActivity_on_click", "个人资料页点击去申诉")
        @JvmStatic
        val verifyFromProfileInputActivity: ReportBean = ReportBean.getInstance(
                "identity_verify_from_ProfileInputActivity_on_click", "个人资料页点击去认证")
        @JvmStatic
        @get:JvmName("appealFromResultValue")
        val appealFromResult: ReportBean = ReportBean.getInstance(
                "identity_appeal_from_result_on_click", "审核不通过弹窗点击申诉")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getAppealFromResult() = appealFromResult

        /**
         * The three quit events mark which step of the identity check the user left: the OCR entry
         * page, the OCR result page, or face check.
         */
        @JvmStatic
        @get:JvmName("quitFromOcrFrontValue")
        val quitFromOcrFront: ReportBean = ReportBean.getInstance(
                "identity_ocr_front_quit",  "OCR进入页退出")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getQuitFromOcrFront() = quitFromOcrFront

        @JvmStatic
        @get:JvmName("quitFromOcrLaterValue")
        val quitFromOcrLater: ReportBean = ReportBean.getInstance(
                "identity_ocr_later_quit",  "OCR结果页退出")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getQuitFromOcrLater() = quitFromOcrLater

        @JvmStatic
        @get:JvmName("quitFromFaceCheckValue")
        val quitFromFaceCheck: ReportBean = ReportBean.getInstance(
                "identity_face_check_quit",  "人脸检测进入页退出")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getQuitFromFaceCheck() = quitFromFaceCheck
    }

    object IdentityAppeal {
        @JvmStatic
        @get:JvmName("quitFromAppealValue")
        val quitFromAppeal: ReportBean = ReportBean.getInstance("identity_appeal_quit", "申诉页退出")

        /** Java-getter style access, as the callers use it. */
        @JvmStatic
        fun getQuitFromAppeal() = quitFromAppeal
    }
}
