/*
 * Namespace holding an empty nested TaskType class with no members.
 */
package com.tencent.easyearn.logic;

public class TypesInApp {

    public static final class TaskType {
    }

}
