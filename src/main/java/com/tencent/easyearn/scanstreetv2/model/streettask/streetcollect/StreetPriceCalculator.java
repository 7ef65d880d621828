/*
 * Computes a street task's payout from its balance info and the driving count, choosing the
 * formula by balance type.
 */
package com.tencent.easyearn.scanstreetv2.model.streettask.streetcollect;

import ralsaRix.streetOrderBalanceInfo;

public class StreetPriceCalculator {

    /**
     * 根据结算类型计算总金额：
     * 0：单价 * 次数 + 长度 * 每米单价
     * 1：单价 * 次数 与 长度 * 保底单价 两者取最大值
     * 2：固定金额
     * 其他类型：0
     * @param streetOrderBalanceInfo 结算参数
     * @return 总金额
     */
    public static double calStreetTaskAmount(int totalDrivingTime, streetOrderBalanceInfo streetOrderBalanceInfo) {
        double totalAmount = 0;
        int balance_type = streetOrderBalanceInfo.getBalance_type();
        // Example: price 2, totalDrivingTime 3, length 100, length_price 0.1 gives 6 + 10 = 16 for
        // type 0; with gurantee_price 0.1, type 1 gives max(6, 10) = 10.
        switch (balance_type) {
            case 0: {
                totalAmount = streetOrderBalanceInfo.getPrice() * totalDrivingTime
                        + streetOrderBalanceInfo.getLength() * streetOrderBalanceInfo.getLength_price();
                break;
            }
            case 1: {
                totalAmount = Math.max(streetOrderBalanceInfo.getPrice() * totalDrivingTime,
                        streetOrderBalanceInfo.getGurantee_price() * streetOrderBalanceInfo.getLength());
                break;
            }
            case 2: {
                // Type 2 ignores totalDrivingTime and length; any type outside 0 to 2 returns the
                // initial 0.
                totalAmount = streetOrderBalanceInfo.getAmount();
                break;
            }
        }
        return totalAmount;
    }

}
