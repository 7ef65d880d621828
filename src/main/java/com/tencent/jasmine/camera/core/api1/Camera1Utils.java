/*
 * Converts Camera API-1 focus and flash mode strings to integer codes and back, in pairs of
 * functions that mirror each other: each string one function turns into a code, the other turns
 * back into the same string. The string-to-int functions log a warning and return -1 for unknown
 * input, while focusModeToString throws and flashModeToString returns an empty string.
 */
package com.tencent.jasmine.camera.core.api1;

import android.hardware.Camera.Parameters;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Camera1Utils {

    private static Logger logger = LoggerFactory.getLogger(Camera1Utils.class);

    /**
     * Matches with equals called on the constant, so a null argument matches nothing and falls
     * through to -1.
     */
    public static int focusModeToInt(String c1FocusMode) {
        if (Parameters.FOCUS_MODE_AUTO.equals(c1FocusMode)) {
            return 1;
        }
        if (Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(c1FocusMode)) {
            return 4;
        }
        if (Parameters.FOCUS_MODE_CONTINUOUS_VIDEO.equals(c1FocusMode)) {
            return 3;
        }
        if (Parameters.FOCUS_MODE_EDOF.equals(c1FocusMode)) {
            return 5;
        }
        if (Parameters.FOCUS_MODE_FIXED.equals(c1FocusMode)) {
            return 8;
        }
        if (Parameters.FOCUS_MODE_INFINITY.equals(c1FocusMode)) {
            return 7;
        }
        if (Parameters.FOCUS_MODE_MACRO.equals(c1FocusMode)) {
            return 2;
        }
        // Matched as a plain literal; code 0 maps back to the same string in focusModeToString.
        if ("manual".equals(c1FocusMode)) {
            return 0;
        }
        logger.warn("Illegal focus mode: " + c1FocusMode);
        return -1;
    }

    /**
     * Inverse of focusModeToInt, e.g. 4 gives continuous-picture, which maps back to 4; 6 and any
     * code outside 0 to 8 throw IllegalArgumentException.
     */
    public static String focusModeToString(int focudMode) {
        switch (focudMode) {
            case 1:
                return Parameters.FOCUS_MODE_AUTO;
            case 7:
                return Parameters.FOCUS_MODE_INFINITY;
            case 2:
                return Parameters.FOCUS_MODE_MACRO;
            case 8:
                return Parameters.FOCUS_MODE_FIXED;
            case 0:
                return "manual";
            case 5:
                return Parameters.FOCUS_MODE_EDOF;
            case 3:
                return Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
            case 4:
                return Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            default:
                throw new IllegalArgumentException("Illegal focus mode: " + focudMode);
        }
    }

    /**
     * Inverse of flashModeToInt for codes 0 to 5; any other code is logged and yields an empty
     * string.
     */
    public static String flashModeToString(int flashMode) {
        switch (flashMode) {
            case 1:
                return "auto-no-flash";
            case 2:
                return Parameters.FLASH_MODE_AUTO;
            case 3:
                return Parameters.FLASH_MODE_ON;
            case 4:
                return Parameters.FLASH_MODE_RED_EYE;
            case 5:
                return Parameters.FLASH_MODE_TORCH;
            case 0:
                return Parameters.FLASH_MODE_OFF;
            default:
                logger.warn("Illegal flash mode: " + flashMode);
                return "";
        }
    }

    public static int flashModeToInt(String c1FlashMode) {
        if (Parameters.FLASH_MODE_RED_EYE.equals(c1FlashMode)) {
            return 4;
        }
        if (Parameters.FLASH_MODE_AUTO.equals(c1FlashMode)) {
            return 2;
        }
        // auto-no-flash is matched as a literal string and holds code 1, between off (0) and auto
        // (2).
        if ("auto-no-flash".equals(c1FlashMode)) {
            return 1;
        }
        if (Parameters.FLASH_MODE_OFF.equals(c1FlashMode)) {
            return 0;
        }
        if (Parameters.FLASH_MODE_ON.equals(c1FlashMode)) {
            return 3;
        }
        if (Parameters.FLASH_MODE_TORCH.equals(c1FlashMode)) {
            return 5;
        }
        logger.warn("Illegal focus mode: " + c1FlashMode);
        return -1;

    }

}
