/*
 * Holds four empty nested static classes and declares nothing else.
 */
package com.tencent.easyearn.route.logic;

public class TypesInRoute {
    public static final class TaskTypeNum {
    }

    public static final class TaskType{
    }
    
    public static final class ShowTimeoutTask{
    }

    public static final class TimeoutType{
    }
}
