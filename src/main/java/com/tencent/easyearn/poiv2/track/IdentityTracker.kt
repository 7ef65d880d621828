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
        val appealFromResult: ReportBean = ReportBean.getInstance(
                "identity_appeal_from_result_on_click", "审核不通过弹窗点击申诉")
        /**
         * The three quit events mark which step of the identity check the user left: the OCR entry
         * page, the OCR result page, or face check.
         */
        @JvmStatic
        val quitFromOcrFront: ReportBean = ReportBean.getInstance(
                "identity_ocr_front_quit",  "OCR进入页退出")
        @JvmStatic
        val quitFromOcrLater: ReportBean = ReportBean.getInstance(
                "identity_ocr_later_quit",  "OCR结果页退出")
        @JvmStatic
        val quitFromFaceCheck: ReportBean = ReportBean.getInstance(
                "identity_face_check_quit",  "人脸检测进入页退出")
    }

    object IdentityAppeal {
        @JvmStatic
        val quitFromAppeal: ReportBean = ReportBean.getInstance("identity_appeal_quit", "申诉页退出")
    }
}
