package com.tencent.easyearn.route.logic.network.task;

public class TaskUploadSuccessTask extends BaseTask {

}
