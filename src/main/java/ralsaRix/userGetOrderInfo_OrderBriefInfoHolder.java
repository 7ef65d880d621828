/*
 * Boxes one order-summary reference that a callee may replace and the caller then reads.
 */
package ralsaRix;

public final class userGetOrderInfo_OrderBriefInfoHolder  {
    public userGetOrderInfo_OrderBriefInfoHolder(){
    }

    public userGetOrderInfo_OrderBriefInfoHolder(userGetOrderInfo_OrderBriefInfo value){
        this.value = value;
    }

    public userGetOrderInfo_OrderBriefInfo value;

}
