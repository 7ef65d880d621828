/*
 * Boxes one verification-request reference that a callee may replace and the caller reads.
 */
package ralsaRix;

public final class userVerifiedInfoRequestHolder  {
    public userVerifiedInfoRequestHolder(){
    }

    public userVerifiedInfoRequestHolder(userVerifiedInfoRequest value){
        this.value = value;
    }

    public userVerifiedInfoRequest value;

}
