/*
 * Boxes one order reference for a callee to replace.
 */
package ralsaRix;

public final class userOrderHolder  {
    public userOrderHolder(){
    }

    public userOrderHolder(userOrder value){
        this.value = value;
    }

    public userOrder value;

}
