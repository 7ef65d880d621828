/*
 * Denies any event whose logger name starts with the task prefix and accepts all others, which
 * keeps task logs out of whichever appender uses this filter.
 */
package com.tencent.easyearn.log;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.filter.Filter;
import ch.qos.logback.core.spi.FilterReply;

/**
 *
 * Description: Task_开头的日志不会输出到控制台
 */
public class TaskDenyFilter extends Filter<ILoggingEvent> {

    @Override
    public FilterReply decide(ILoggingEvent event) {
        return event.getLoggerName().startsWith(TaskDiscriminator.TASK_NAME_PREFIX) ?
                FilterReply.DENY : FilterReply.ACCEPT;
    }
}
