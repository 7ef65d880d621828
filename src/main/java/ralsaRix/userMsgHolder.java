/*
 * Boxes one message reference for a callee to replace.
 */
package ralsaRix;

public final class userMsgHolder  {
    public userMsgHolder(){
    }

    public userMsgHolder(userMsg value){
        this.value = value;
    }

    public userMsg value;

}
