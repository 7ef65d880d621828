/*
 * Declares an empty model class that has no fields or methods.
 */
package com.tencent.easyearn.confirm.model;

public class TaskBasicItem {
}
