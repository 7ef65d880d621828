/*
 * Holds a task tag, its display name and its tip details.
 */
package com.tencent.easyearn.walk.entity

data class TaskTag(val tag: String, val tag_name: String, val tips: TagTip)
