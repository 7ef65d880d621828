/*
 * Accepts only logback events whose logger name has the task prefix followed by a suffix; every
 * other event is denied.
 */
package com.tencent.easyearn.log;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.filter.Filter;
import ch.qos.logback.core.spi.FilterReply;

/**
 *
 * Description: 过滤不是Task_开头的日志的拦截器
 */
public class TaskAcceptFilter extends Filter<ILoggingEvent> {

    @Override
    public FilterReply decide(ILoggingEvent event) {
        String loggerName = event.getLoggerName();
        // "Task_" alone splits into one piece because trailing empty strings are dropped, so it is
        // denied; "Task_upload" gives two pieces and is accepted.
        if (loggerName.startsWith(TaskDiscriminator.TASK_NAME_PREFIX) &&
                loggerName.split("_").length > 1) {
            return FilterReply.ACCEPT;
        }
        return FilterReply.DENY;
    }
}
