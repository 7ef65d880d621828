package com.tencent.easyearn.common.util;

import java.security.SecureRandom;

/**
 * 此类是随机数生成器
 */
public class MySecureRandom extends SecureRandom {
}
