/*
 * Wraps one mutable rspUserGetRegionOrderInfo reference in a public field named value, which
 * callers read and assign.
 */
package iShare;

public final class rspUserGetRegionOrderInfoHolder {
    public rspUserGetRegionOrderInfoHolder(){
    }

    public rspUserGetRegionOrderInfoHolder(rspUserGetRegionOrderInfo value){
        this.value = value;
    }

    public rspUserGetRegionOrderInfo value;
}
