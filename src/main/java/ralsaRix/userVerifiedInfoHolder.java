/*
 * Boxes one verification-record reference that a callee may replace.
 */
package ralsaRix;

public final class userVerifiedInfoHolder  {
    public userVerifiedInfoHolder(){
    }

    public userVerifiedInfoHolder(userVerifiedInfo value){
        this.value = value;
    }

    public userVerifiedInfo value;

}
