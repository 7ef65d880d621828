/*
 * Validates identity card numbers for the identity screens. isTrue normalises the input, checks
 * the digit pattern and reads the birth date through parseBirth; for the 18-character form it also
 * compares the last character with checkCode. getBirthDate reuses parseBirth to pull the date out
 * of a number that isTrue has already accepted. All methods are static and stateless, and each
 * parse builds its own SimpleDateFormat.
 */
package com.tencent.easyearn.poiv2.ui.identity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a mainland resident identity card number: 18 characters (17 digits and a check
 * character, digit or X) with a valid birth date and the ISO 7064 MOD 11-2 check character, or
 * the old 15-digit form with a valid birth date (yyMMdd in the 19xx years).
 */
public final class IdentifyCardValidate {

    /**
     * Weight of each of the first 17 digits; the sum of digit times weight, taken mod 11, indexes
     * CHECK_CODES.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the remainder 0..10; for example, seventeen ones give a weighted sum of 100,
     * remainder 1, so the check character is '0'.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private IdentifyCardValidate() {
    }

    /**
     * True when the number is well formed; surrounding blanks are ignored and a lower-case x is
     * accepted.
     */
    public static boolean isTrue(String idNumber) {
        if (idNumber == null) {
            return false;
        }
        // Upper-casing lets a trailing lower-case x match [0-9X] and compare equal to the 'X'
        // returned by checkCode.
        String id = idNumber.trim().toUpperCase(Locale.ROOT);
        if (id.length() == 18) {
            if (!id.substring(0, 17).matches("\\d{17}") || !id.substring(17).matches("[0-9X]")) {
                return false;
            }
            // Characters 6 to 13 hold the birth date as yyyyMMdd.
            if (parseBirth(id.substring(6, 14)) == null) {
                return false;
            }
            return checkCode(id) == id.charAt(17);
        } else if (id.length() == 15) {
            if (!id.matches("\\d{15}")) {
                return false;
            }
            // The 15-digit form stores only yyMMdd at characters 6 to 11, so the century 19 is
            // prefixed before parsing.
            return parseBirth("19" + id.substring(6, 12)) != null;
        }
        return false;
    }

    /**
     * The check character of the first 17 digits of an 18-character number.
     */
    public static char checkCode(String id) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Assumes the first 17 characters are digits, as isTrue checks before calling; a
            // string shorter than 17 throws StringIndexOutOfBoundsException.
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }

    /**
     * The birth date written in the number. Callers check the number with isTrue first; for a
     * number whose date cannot be read, the current date is returned.
     */
    public static Date getBirthDate(String idNumber) {
        Date date = null;
        if (idNumber != null) {
            String id = idNumber.trim();
            if (id.length() == 18) {
                date = parseBirth(id.substring(6, 14));
            } else if (id.length() == 15) {
                date = parseBirth("19" + id.substring(6, 12));
            }
        }
        return date != null ? date : new Date();
    }

    /**
     * Parses yyyyMMdd strictly; a date in the future or before 1900 is refused.
     */
    private static Date parseBirth(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Non-lenient parsing rejects a month 13, or a day 31 in a 30-day month, instead of
        // rolling it into the next month.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            Calendar min = Calendar.getInstance();
            // Lower bound is the start of 1900 in the default time zone; a date before it, or one
            // after the current time, is refused.
            min.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
            if (date.after(new Date()) || date.before(min.getTime())) {
                return null;
            }
            return date;
        } catch (ParseException e) {
            return null;
        }
    }
}
