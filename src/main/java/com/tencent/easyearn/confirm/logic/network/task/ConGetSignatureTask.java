package com.tencent.easyearn.confirm.logic.network.task;

/**
 * 获取签名的网络任务
 */

public class ConGetSignatureTask extends BaseTask{
}
