/*
 * Static checks for form input and local paths. Texts are trimmed before matching, so surrounding
 * spaces pass, and null always gives false. The picture check reads only the image header.
 */
package com.tencent.easyearn.common.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Input and path checks.
 */
public final class CheckUtil {
    /**
     * Compiled once and reused; matches() already requires the whole trimmed text to fit, so "1"
     * followed by exactly ten digits passes and a twelfth digit fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern SMS_CODE = Pattern.compile("^\\d{6}$");
    private static final Pattern INVITE_CODE = Pattern.compile("^[0-9A-Za-z]{4,12}$");
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://\\S+$", Pattern.CASE_INSENSITIVE);

    private CheckUtil() {
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    /** An SMS verification code: 6 digits. */
    public static boolean isSMSCheckCode(String code) {
        return code != null && SMS_CODE.matcher(code.trim()).matches();
    }

    /** An invitation code: 4 to 12 letters or digits. */
    public static boolean isInviteCheckCode(String code) {
        return code != null && INVITE_CODE.matcher(code.trim()).matches();
    }

    /** True for an http(s) or ftp address (rather than a local path). */
    public static boolean isURL(String path) {
        // Only the scheme is checked: anything after "://" without whitespace passes, while a
        // local path has no scheme and fails.
        return path != null && URL.matcher(path.trim()).matches();
    }

    public static boolean isUrl(String path) {
        return isURL(path);
    }

    public static boolean isFileExist(String path) {
        // An empty path is refused before new File, which would otherwise resolve against the
        // working directory.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** True when the file exists and decodes as an image of non-zero size. */
    public static boolean isPictureValid(String path) {
        if (!isFileExist(path)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so no pixels are allocated; when the file cannot be decoded,
        // outWidth and outHeight are left at -1 and the size test fails.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
