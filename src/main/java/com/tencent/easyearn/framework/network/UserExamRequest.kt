/*
 * Exam request identifying the task by its task, main and sub type.
 */
package com.tencent.easyearn.framework.network

class UserExamRequest(base: BaseInfo,val taskType:Int,val mainType:Int,val subType:Int) : BaseRequest(base)
