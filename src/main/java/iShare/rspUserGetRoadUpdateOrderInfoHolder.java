/*
 * Wraps one mutable rspUserGetRoadUpdateOrderInfo reference in a public field named value, which
 * callers read and assign directly.
 */
package iShare;

public final class rspUserGetRoadUpdateOrderInfoHolder {
    public rspUserGetRoadUpdateOrderInfoHolder(){
    }

    public rspUserGetRoadUpdateOrderInfoHolder(rspUserGetRoadUpdateOrderInfo value){
        this.value = value;
    }

    public rspUserGetRoadUpdateOrderInfo value;
}
