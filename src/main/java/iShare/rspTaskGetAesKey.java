/*
 * Carries a reply with an aes_key string and an rspInfo status, written and read in the JCE tagged
 * format. writeTo sends aes_key under tag 0 and rspMsg under tag 1. readFrom reads tag 0 with
 * readString and tag 1 through the static cache_rspMsg template, and both tags are required. The
 * two methods must keep the same tags for a written object to read back.
 */
package iShare;

public final class rspTaskGetAesKey extends com.qq.taf.jce.JceStruct implements
        Cloneable {
    public rspTaskGetAesKey() {
    }

    public rspTaskGetAesKey(String aes_key, rspInfo rspMsg) {
        this.aes_key = aes_key;
        this.rspMsg = rspMsg;
    }

    public String className() {
        return "iShare.rspTaskGetAesKey";
    }

    public String fullClassName() {
        return "iShare.rspTaskGetAesKey";
    }

    public String getAes_key() {
        return aes_key;
    }

    public void setAes_key(String aes_key) {
        this.aes_key = aes_key;
    }

    public rspInfo getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;
        rspTaskGetAesKey t = (rspTaskGetAesKey) o;
        return (com.qq.taf.jce.JceUtil.equals(this.aes_key, t.aes_key))
                && (com.qq.taf.jce.JceUtil.equals(this.rspMsg, t.rspMsg));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(aes_key, 0);
        _os.write(rspMsg, 1);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
                _level);
        _ds.display(aes_key, "aes_key");
        _ds.display(rspMsg, "rspMsg");
    }

    public void displaySimple(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os,
                _level);
        _ds.displaySimple(aes_key, true);
        // aes_key passes true and the last field, rspMsg, passes false.
        _ds.displaySimple(rspMsg, false);
    }

    /**
     * Starts as a non-null string, unlike rspMsg, which stays null until it is set or read.
     */
    public String aes_key = "";

    public rspInfo rspMsg = null;

    /**
     * Shared by all instances as the type template for tag 1.
     */
    static rspInfo cache_rspMsg = new rspInfo();

    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        // Tag 0 is read directly as a string, so it needs no template object.
        this.aes_key = _is.readString(0, true);
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
    }
}
