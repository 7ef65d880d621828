package iShare;

/**
 * Mutable box so a caller can receive an rspOptMsg back from a call.
 */
public final class rspOptMsgHolder {
    public rspOptMsgHolder(){
    }

    public rspOptMsgHolder(rspOptMsg value){
        this.value = value;
    }

    public rspOptMsg value;
}
