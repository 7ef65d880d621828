/*
 * Holds one rspInfo value, rspMsg, as a JCE struct and converts it to and from JCE tagged form.
 * writeTo encodes rspMsg under tag 0, and readFrom decodes that same tag as required, so the two
 * tag numbers must stay equal for a round trip to work. display and displaySimple write the field
 * into a caller's StringBuilder at the given indent level.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;

public final class clearExpiredTasksRsp extends com.qq.taf.jce.JceStruct implements java.lang.Cloneable
{

    public clearExpiredTasksRsp()
    {
        rspMsg = null;
    }

    /**
     * The null assignment is replaced at once by the argument, which is stored as given, null
     * included.
     */
    public clearExpiredTasksRsp(rspInfo rspMsg)
    {
        this.rspMsg = null;
        this.rspMsg = rspMsg;
    }

    public rspInfo getRspMsg()
    {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg)
    {
        this.rspMsg = rspMsg;
    }

    public boolean equals(java.lang.Object o)
    {
        if(o == null)
            return false;
        else
            return com.qq.taf.jce.JceUtil.equals(rspMsg, ((clearExpiredTasksRsp) (o)).rspMsg);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(java.lang.Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to the superclass clone, and returns null if that throws
     * CloneNotSupportedException.
     */
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(java.lang.CloneNotSupportedException ex) { }
        return o;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        _os.write(rspMsg, 0);
    }

    /**
     * Shared by every instance and passed to read only so that tag 0 is decoded as a rspInfo.
     */
    static rspInfo cache_rspMsg = new rspInfo();

    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        rspMsg = (rspInfo)_is.read(cache_rspMsg, 0, true);
    }

    public void display(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(rspMsg, "rspMsg");
    }

    public void displaySimple(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(rspMsg, false);
    }

    public rspInfo rspMsg;

    public String className()
    {
        return "iShare.clearExpiredTasksRsp";
    }

    public String fullClassName()
    {
        return "iShare.clearExpiredTasksRsp";
    }
}
