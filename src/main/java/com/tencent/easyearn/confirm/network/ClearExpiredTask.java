/*
 * Declares a task type that adds no members to BaseTask.
 */
package com.tencent.easyearn.confirm.network;

import com.tencent.easyearn.confirm.logic.network.task.BaseTask;

public class ClearExpiredTask extends BaseTask {
}
