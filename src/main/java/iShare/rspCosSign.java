/*
 * Holds a response made of a sign string and a nested rspInfo status block, and converts it to and
 * from the JCE tagged binary format. Unlike the other structs here, its tags start at 1, and no
 * tag 0 is used. Both fields are required when reading. rspMsg is decoded through a shared rspInfo
 * template.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class rspCosSign extends JceStruct implements Cloneable
{
    /**
     * Template rspInfo used when tag 2 is read. It is built once in the static block at the end.
     */
    static rspInfo cache_rspMsg;
    public String sign;
    public rspInfo rspMsg;

    /**
     * The sign defaults to an empty string and rspMsg to null.
     */
    public rspCosSign()
    {
        this.sign = "";
        this.rspMsg = null;
    }

    public rspCosSign(String sign, rspInfo rspMsg)
    {
        this.sign = "";
        this.rspMsg = null;
        this.sign = sign;
        this.rspMsg = rspMsg;
    }

    public String getSign()
    {
        return this.sign;
    }

    public void setSign(String sign)
    {
        this.sign = sign;
    }

    public rspInfo getRspMsg()
    {
        return this.rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg)
    {
        this.rspMsg = rspMsg;
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        rspCosSign other = (rspCosSign)o;

        return
            JceUtil.equals(this.sign, other.sign) &&
            JceUtil.equals(this.rspMsg, other.rspMsg);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the rspInfo object is shared with the copy.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // Tag 1 for sign and tag 2 for rspMsg must match readFrom. Tag 0 is unused in both
        // directions.
        _os.write(this.sign, 1);

        _os.write(this.rspMsg, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        this.sign = _is.readString(1, true);

        // The cast narrows the general struct returned by read. The template decides the decoded
        // class.
        this.rspMsg = ((rspInfo)_is.read(cache_rspMsg, 2, true));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sign, "sign");
        _ds.display(this.rspMsg, "rspMsg");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.sign, true);
        _ds.displaySimple(this.rspMsg, false);
    }

    public String className()
    {
        return "iShare.rspCosSign";
    }

    public String fullClassName()
    {
        return "iShare.rspCosSign";
    }

    static
    {
        cache_rspMsg = new rspInfo();
    }
}
