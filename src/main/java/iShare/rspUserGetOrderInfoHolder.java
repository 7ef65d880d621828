/*
 * Wraps one mutable rspUserGetOrderInfo reference in a public field named value.
 */
package iShare;

public final class rspUserGetOrderInfoHolder {
    public rspUserGetOrderInfoHolder(){
    }

    public rspUserGetOrderInfoHolder(rspUserGetOrderInfo value){
        this.value = value;
    }

    public rspUserGetOrderInfo value;
}
