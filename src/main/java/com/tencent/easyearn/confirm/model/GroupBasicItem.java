/*
 * Empty class with no fields or methods.
 */
package com.tencent.easyearn.confirm.model;

public class GroupBasicItem {
}
