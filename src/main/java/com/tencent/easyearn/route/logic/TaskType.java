/*
 * Declares an empty class with no fields or methods.
 */
package com.tencent.easyearn.route.logic;

public class TaskType {
}
