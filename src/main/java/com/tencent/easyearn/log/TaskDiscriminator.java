/*
 * Gives logback's sifting appender a value for each event, published under the key "taskName": the
 * logger-name text after the task prefix, or one fixed default value.
 */
package com.tencent.easyearn.log;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.sift.Discriminator;

/**
 *
 * Description: log分类器，根据日志的tag对日志分类
 */
public class TaskDiscriminator implements Discriminator<ILoggingEvent> {

    /** 命名规则，请命名一个Task_开头的TAG */
    public static final String TASK_NAME_PREFIX = "Task_";

    public static final String TASK_NAME = "taskName";

    public static final String DEFAULT_VALUE = "com.tencent.easyearn.log.default";

    private boolean isStarted = false;

    /**
     * 返回值会成为分类标识，sift变为捕获不同logger名
     * @param iLoggingEvent log event
     * @return SIFT分类标识
     */
    @Override
    public String getDiscriminatingValue(ILoggingEvent iLoggingEvent) {
        if (iLoggingEvent.getLoggerName().startsWith(TASK_NAME_PREFIX)) {
            // Limit 2 keeps any later underscores: "Task_a_b" yields "a_b", while "Task_" yields
            // an empty value because with a positive limit the trailing empty piece is kept.
            String[] namePieces = iLoggingEvent.getLoggerName().split("_", 2);
            if (namePieces.length == 2) {
                return namePieces[1];
            }
        }
        // Every logger without the prefix shares this single value, so all of them fall into one
        // sifted bucket.
        return DEFAULT_VALUE;
    }

    @Override
    public void start() {
        isStarted = true;
    }

    @Override
    public void stop() {
        isStarted = false;
    }

    @Override
    public boolean isStarted() {
        return isStarted;
    }

    @Override
    public String getKey() {
        return TASK_NAME;
    }
}
