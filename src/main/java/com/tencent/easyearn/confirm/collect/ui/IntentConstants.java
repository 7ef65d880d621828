package com.tencent.easyearn.confirm.collect.ui;

/**
 * 意图常量
 */
public class IntentConstants {
}
