/*
 * Checks and formats strings: phone numbers, URLs, codes, email, numbers, dates and display text.
 * Most checks start with isEmpty, which also treats the literal "null" as empty.
 */
package com.tencent.easyearn.common.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Pattern;

public class StringUtil {

    public static boolean isEmpty(String aStr) {
        // equalsIgnoreCase makes "NULL" or "Null" count as empty too.
        return aStr == null || aStr.length() == 0 || aStr.equalsIgnoreCase("null");

    }

    public static boolean isPhoneNumber(String aPhoneNumber) {
        if (isEmpty(aPhoneNumber))
            return false;
        // After trimming, the input must be exactly 11 digits starting with 1, so " 13800138000 "
        // passes.
        String phoneNumber = aPhoneNumber.trim();
        if (isEmpty(phoneNumber))
            return false;
        if (phoneNumber.length() != 11)
            return false;
        if (!phoneNumber.startsWith("1"))
            return false;
        if (!isInteger(phoneNumber))
            return false;
        return true;
    }

    public static boolean isUrl(String aUrl) {
        if (isEmpty(aUrl))
            return false;
        if (aUrl.startsWith("http://") || aUrl.startsWith("https://"))
            return true;
        return false;
    }

    /**
     * Only the length is checked, so any six characters pass, for example "ab12cd".
     */
    public static boolean isVarifyCode(String aCode) {
        if (isEmpty(aCode))
            return false;
        if (aCode.length() != 6)
            return false;
        return true;
    }

    public static boolean isEmail(String aEmail) {
        String regex = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
        // The pattern is compiled again on every call.
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(aEmail).matches();
    }

    public static boolean isInteger(String aStr) {
        if (isEmpty(aStr))
            return false;
        // Character.isDigit also accepts non-ASCII digits. A sign or decimal point fails, so "-5"
        // returns false.
        for (int i = aStr.length() - 1; i >= 0; i--) {
            if (!Character.isDigit(aStr.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isDouble(String number) {
        if (isEmpty(number))
            return false;

        try {
            // parseDouble also accepts surrounding whitespace, "NaN" and "Infinity".
            Double.parseDouble(number);
            return true;
        } catch (NumberFormatException e) {
        }
        return false;
    }

    public static String reorgizeStringForAnnounceTitle(String aText) {
        aText.trim();
        // Text longer than 28 characters becomes its first 25 plus "...", which is exactly 28
        // characters.
        if (aText.length() > 28) {
            aText = aText.substring(0, 25) + "...";
        }
        return aText;
    }

    public static String reorgizeStringForAnnounceTime(String aText) {
        // Drops the first 5 characters, such as the "yyyy-" of a "yyyy-MM-dd" string. Input
        // shorter than 5 characters throws StringIndexOutOfBoundsException.
        aText = aText.substring(5, aText.length());
        return aText;
    }

    public static String removeBlank(String aText) {
        aText = aText.replace(" ", "");
        return aText;
    }

    public static String normalizePhone(String phone) {
        if (isEmpty(phone))
            return null;
        String ph = phone.replace(" ", "");
        // Example: "+86 123 4567 8901 23" loses its spaces and prefix, giving "1234567890123" (13
        // characters), which is then cut to "12345678901". Fewer than 11 characters gives null.
        if (ph.startsWith("+86"))
            ph = ph.substring(3, ph.length());
        if (ph.length() < 11)
            return null;
        if (ph.length() != 11)
            ph = ph.substring(0, 11);
        return ph;
    }

    public static String formatInt2d(int aInt) {
        // Values outside 0..99 give "00"; 7 gives "07"; 42 gives "42".
        if (aInt < 0 || aInt > 99)
            return "00";
        else if (aInt < 10)
            return "0" + aInt;
        else
            return String.valueOf(aInt);
    }

    public static String getString(double data) {
        String rwString = new String();
        try {
            // Uses the default locale, so the decimal separator can be a comma. 3.14159 gives
            // "3.14".
            rwString = String.format("%.2f", data);
        } catch (Exception e) {
            rwString = String.valueOf(data);
        }
        return rwString;
    }

    public static String getTimeStr(String aText) {
        String rwString = new String();
        if (isEmpty(aText))
            return rwString;
        try {
            // Reads characters 0-3, 5-6 and 8-9, so "yyyy-MM-dd..." becomes "yyyy.MM.dd". Input
            // shorter than 10 characters throws and is returned unchanged.
            rwString = aText.substring(0, 4) + "." + aText.substring(5, 7)
                    + "." + aText.substring(8, 10);
        } catch (Exception ex) {
            rwString = aText;
        }
        return rwString;
    }

    public static String getHeadStr(String aStr) {
        // "abcdef" gives "abc..."; null and strings of up to 3 characters are returned as they
        // are.
        if (aStr != null && aStr.length() > 3)
            return aStr.substring(0, 3) + "...";
        else
            return aStr;
    }

    public static String getLastImageName(String url, String uploadURL) {
        if (StringUtil.isEmpty(url))
            return new String();
        // Removes every occurrence of uploadURL, not only a leading one.
        return url.replace(uploadURL, "");
    }

    public static SpannableStringBuilder getCancelTips(String confirm) {
        String tips = "\n该任务将被统计在您的释放率里，系统将对释放率过高的用户进行惩处，请谨慎释放任务！";
        String text = confirm + tips;
        SpannableStringBuilder builder = new SpannableStringBuilder(
                text);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.RED);
        // The +1 skips the leading newline of tips, so only the warning sentence is red; the span
        // runs to the end of text.
        builder.setSpan(greenSpan, text.length() - tips.length() + 1,
                text.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return builder;

    }

}
