/*
 * Holds the reply to a location task-list request: a list of task brief records and a rspInfo
 * status object, encoded under tags 0 and 1. The static block fills the decoding templates when
 * the class loads, so they exist before any readFrom runs. The one-element template list is what
 * tells the input stream the element type of the list at tag 0. writeTo and readFrom use the same
 * tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class taskGetListByLocation_Rsp extends JceStruct implements Cloneable
{
    /**
     * Its single placeholder element, added in the static block, gives the decoder the list's
     * element type.
     */
    static ArrayList<taskGetListByLocation_TaskBriefInfo> cache_tasklist = new ArrayList();
    static rspInfo cache_rspMsg;
    public ArrayList<taskGetListByLocation_TaskBriefInfo> tasklist = null;
    public rspInfo rspMsg = null;

    /**
     * Runs once at class load, before any instance can call readFrom.
     */
    static
    {
        taskGetListByLocation_TaskBriefInfo info = new taskGetListByLocation_TaskBriefInfo();
        cache_tasklist.add(info);
        cache_rspMsg = new rspInfo();
    }

    public taskGetListByLocation_Rsp()
    {
    }

    /**
     * The list is stored by reference, so later changes made by the caller show through tasklist.
     */
    public taskGetListByLocation_Rsp(ArrayList<taskGetListByLocation_TaskBriefInfo> tasklist, rspInfo rspMsg)
    {
        this.tasklist = tasklist;
        this.rspMsg = rspMsg;
    }

    public ArrayList<taskGetListByLocation_TaskBriefInfo> getTasklist()
    {
        return this.tasklist;
    }

    public void setTasklist(ArrayList<taskGetListByLocation_TaskBriefInfo> tasklist)
    {
        this.tasklist = tasklist;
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
        taskGetListByLocation_Rsp rsp = (taskGetListByLocation_Rsp)o;
        return (JceUtil.equals(this.tasklist, rsp.tasklist)) && (JceUtil.equals(this.rspMsg, rsp.rspMsg));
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
        // Tag 0 holds the list and tag 1 the status; readFrom reads these same tags.
        _os.write(this.tasklist, 0);
        _os.write(this.rspMsg, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        // The raw ArrayList cast drops the generic type; the elements decode as
        // taskGetListByLocation_TaskBriefInfo because of the template element in cache_tasklist.
        this.tasklist = ((ArrayList)_is.read(cache_tasklist, 0, true));
        this.rspMsg = ((rspInfo)_is.read(cache_rspMsg, 1, true));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tasklist, "tasklist");
        _ds.display(this.rspMsg, "rspMsg");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.tasklist, true);
        // The status is passed false because it is the last field, so no separator follows it.
        _ds.displaySimple(this.rspMsg, false);
    }

    public String className()
    {
        return "ralsaRix.taskGetListByLocation_Rsp";
    }

    public String fullClassName()
    {
        return "ralsaRix.taskGetListByLocation_Rsp";
    }
}
