/*
 * Empty public class with no members beyond the implicit default constructor.
 */
package com.tencent.easyearn.confirm.logic;

public class TaskType {
}
