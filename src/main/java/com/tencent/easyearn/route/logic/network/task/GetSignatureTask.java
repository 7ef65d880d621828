package com.tencent.easyearn.route.logic.network.task;

/**
 * Task type used by SignatureCallback to reach its listener.
 */
public class GetSignatureTask extends BaseTask{
}
