/*
 * Wraps the outcome of an active-info call as a JCE struct on tags 0 to 2: an integer status, a
 * message and an optional nested ActiveInfo. Status and message are always written and are
 * required on read. A null info is left out of the stream, and the read side does not require it.
 */
package iShare;

public final class ActiveInfoResponse extends com.qq.taf.jce.JceStruct implements Cloneable
{

    public ActiveInfoResponse()
    {
        // info starts null, so a default response writes only tags 0 and 1.
        status = 0;
        msg = "";
        info = null;
    }

    public ActiveInfoResponse(int status,String msg,ActiveInfo info)
    {
        this.status = status;
        this.msg = msg;
        this.info = info;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public ActiveInfo getInfo()
    {
        return info;
    }

    public void setInfo(ActiveInfo info)
    {
        this.info = info;
    }

    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        // Unchecked cast; the nested info is compared through JceUtil.equals, which reaches
        // ActiveInfo.equals.
        ActiveInfoResponse t = (ActiveInfoResponse) o;
        return (com.qq.taf.jce.JceUtil.equals(this.status, t.status))
                && (com.qq.taf.jce.JceUtil.equals(this.msg, t.msg))
                && (com.qq.taf.jce.JceUtil.equals(this.info, t.info));
    }

    /**
     * Prints a stack trace on each call and returns 0 for every instance.
     */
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
        _os.write(status, 0);
        _os.write(msg, 1);
        // The null check makes tag 2 optional, matching the false flag in readFrom.
        if (null != info)
        {
            _os.write(info, 2);
        }
    }

    static int cache_status;

    /**
     * Template passed to the stream for tag 2 so it knows which struct type to decode; being
     * static, one instance serves every response.
     */
    static ActiveInfo cache_info = new ActiveInfo();

    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        status = _is.read(status, 0, true);
        msg = _is.readString(1, true);
        // The cast is needed because the stream's struct read is typed by the template rather than
        // by ActiveInfo.
        info = (ActiveInfo) _is.read(cache_info, 2, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(status, "status");
        _ds.display(msg, "msg");
        _ds.display(info, "info");
    }

    /**
     * Separators follow status and msg but not info, the last field.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(status, true);
        _ds.displaySimple(msg, true);
        _ds.displaySimple(info, false);
    }

    public String className()
    {
        return "iShare.ActiveInfoResponse";
    }

    public String fullClassName()
    {
        return "iShare.ActiveInfoResponse";
    }

    public int status;

    public String msg;

    public ActiveInfo info;
}
