/*
 * Holds the reply to the not-entered report for the Jce protocol. The reply carries only an
 * rspInfo status under tag 0. writeTo and readFrom share that single tag, and readFrom decodes it
 * through a static rspInfo sample. rspMsg is null until set or read.
 */
package ralsaRix;

/**
 * 用户上报未进景区接口返回响应内容
 */
public final class scenicrespUnexists extends com.qq.taf.jce.JceStruct implements Cloneable {

    public  scenicrespUnexists()
    {
    }

    public  scenicrespUnexists(rspInfo rspMsg)
    {
        this.rspMsg = rspMsg;
    }

    /**
     * 返回码及其描述
     */
    public rspInfo rspMsg = null;

    public rspInfo getRspMsg()
    {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg)
    {
        this.rspMsg = rspMsg;
    }

    /**
     * Returns false for null. Otherwise it compares rspMsg alone through JceUtil.equals.
     */
    public  boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }

        scenicrespUnexists t = (scenicrespUnexists) o;
        return (com.qq.taf.jce.JceUtil.equals(this.rspMsg, t.rspMsg));
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        // Null is returned if super.clone throws CloneNotSupportedException.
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

    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        _os.write(rspMsg, 0);
    }

    /**
     * Shared rspInfo sample that fixes the type the reader decodes for tag 0.
     */
    static rspInfo cache_rspMsg = new rspInfo();
    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        // Required read of tag 0, which must match the tag writeTo uses.
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
    }

    public void display(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(rspMsg, "rspMsg");
    }

    public void displaySimple(java.lang.StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        // false because rspMsg is both the first and the last field.
        _ds.displaySimple(rspMsg, false);
    }
    public String className()
    {
        // Literal that must follow a rename or move, along with fullClassName.
        return "ralsaRix.scenicrespUnexists";
    }
    public String fullClassName()
    {
        return "ralsaRix.scenicrespUnexists";
    }

}
