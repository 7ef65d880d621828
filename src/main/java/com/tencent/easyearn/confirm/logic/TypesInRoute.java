/*
 * Outer class holding nine empty static nested classes, none with fields or methods. Its nested
 * TaskType is a separate type from the top-level TaskType in this package.
 */
package com.tencent.easyearn.confirm.logic;

public class TypesInRoute {
    public static final class TaskType {
    }

    public static final class ShowTimeoutTask {
    }

    public static final class Tag {
    }

    public static final class TaskTypeNum {
    }

    public static final class SubmitType {
    }

    public static final class Uploaded {
    }

    public static final class ReportDirection {
    }

    public static final class REPORT_TYPE {
    }

    public static final class TimeoutType {
    }
}
