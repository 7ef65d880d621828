/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.easyearn.confirm.logic.uploader.task;

public class MsgType {
}
