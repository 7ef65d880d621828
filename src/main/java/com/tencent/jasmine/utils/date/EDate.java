/*
 * Date subclass whose only addition is format. Each call builds a new SimpleDateFormat with the
 * default locale, so an invalid pattern throws IllegalArgumentException from that constructor.
 */
package com.tencent.jasmine.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 可按模式格式化的日期。
 */
public class EDate extends Date {

    /** 当前时间 */
    public EDate() {
        super();
    }

    /** 指定时间，单位毫秒 */
    public EDate(long millis) {
        super(millis);
    }

    /**
     * 按 SimpleDateFormat 的模式格式化（默认时区）。
     */
    public String format(String pattern) {
        // SimpleDateFormat 不是线程安全的，每次新建
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(this);
    }
}
