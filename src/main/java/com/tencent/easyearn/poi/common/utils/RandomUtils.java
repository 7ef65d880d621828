/*
 * Produces a random decimal string from 0 to 999999, without zero padding.
 */
package com.tencent.easyearn.poi.common.utils;

public class RandomUtils
{

    // 生成0到999999之间的随机数字串
    public static String randomSixDigits()
    {
        int randomNumber = (int) (Math.random() * 1000000);
        return String.valueOf(randomNumber);

    }

}
