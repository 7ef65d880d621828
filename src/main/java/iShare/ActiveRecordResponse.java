/*
 * Returns a status code, a message and a list of ActiveRecord entries as a JCE struct on tags 0 to
 * 2. Status and message are always written and required on read. The list is optional on both
 * sides: writeTo omits it when null, and readFrom does not require it. A static one-element
 * template list tells the stream what element type to decode.
 */
package iShare;

import java.util.ArrayList;

public final class ActiveRecordResponse extends com.qq.taf.jce.JceStruct implements Cloneable
{

    /**
     * records starts null, so a default response carries no tag 2 at all, which differs from
     * sending an empty list.
     */
    public ActiveRecordResponse()
    {
        status = 0;
        msg = "";
        records = null;
    }

    public ActiveRecordResponse(int status,String msg,ArrayList<ActiveRecord> records)
    {
        this.status = status;
        this.msg = msg;
        this.records = records;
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

    public ArrayList<ActiveRecord> getRecords()
    {
        return records;
    }

    public void setRecords(ArrayList<ActiveRecord> records)
    {
        this.records = records;
    }

    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        // Unchecked cast; records are compared through the list's own equals, which checks
        // ActiveRecord.equals element by element.
        ActiveRecordResponse t = (ActiveRecordResponse) o;
        return (com.qq.taf.jce.JceUtil.equals(this.status, t.status))
                && (com.qq.taf.jce.JceUtil.equals(this.msg, t.msg))
                && (com.qq.taf.jce.JceUtil.equals(this.records, t.records));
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
        // An empty non-null list is still written under tag 2; only null leaves the tag out.
        if (null != records)
        {
            _os.write(records, 2);
        }
    }

    static int cache_status;

    /**
     * Template list for tag 2; its sample element tells readFrom that the list holds ActiveRecord
     * structs.
     */
    static ArrayList<ActiveRecord> cache_records = new ArrayList<ActiveRecord>();

    /**
     * Runs at class initialization, so the template has its sample element before any readFrom
     * call uses it.
     */
    static
    {
        ActiveRecord _record = new ActiveRecord();
        cache_records.add(_record);
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        status = _is.read(status, 0, true);
        msg = _is.readString(1, true);
        // Unchecked cast of the list the stream builds from the template's element type.
        records = (ArrayList<ActiveRecord>) _is.read(cache_records, 2, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(status, "status");
        _ds.display(msg, "msg");
        _ds.display(records, "records");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(status, true);
        _ds.displaySimple(msg, true);
        _ds.displaySimple(records, false);
    }

    public String className()
    {
        return "iShare.ActiveRecordResponse";
    }

    public String fullClassName()
    {
        return "iShare.ActiveRecordResponse";
    }

    public int status;

    public String msg;

    public ArrayList<ActiveRecord> records;
}
