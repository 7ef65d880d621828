package com.tencent.easyearn.route.logic.network.task;

public class TaskUploadFailTask extends BaseTask {
}
