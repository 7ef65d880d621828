/*
 * Holds constant keys, codes and numbers for the face-check and OCR pages; the object has no state
 * or methods.
 */
package com.tencent.easyearn.poiv2.ui.identity

/**
 * 做人脸识别用到的常量
 */

object FaceCheckObject {
    const val RESULT = "result"


    const val FACE_CHECK_CANCEL_CODE = "41000"


    const val FACE_CHECK_WAIT_SECOND = 60

    const val OCR_PAGE_FRONT = "ocr_page_front"

    const val OCR_PAGE_LATER = "ocr_page_later"

    const val FACE_CHECK_FRONT = "face_check_front"

    ///活体-人脸识别 API版本
    const val OPEN_API_APP_VERSION = "1.0.0"

}
