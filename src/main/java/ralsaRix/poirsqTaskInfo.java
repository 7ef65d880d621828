/*
 * Carries a list of task structs, a nested response struct and an int flag, and converts them to
 * and from the tagged JCE form by extending JceStruct. writeTo emits the list under tag 0, the
 * response under tag 1 and canNotSave under tag 2. readFrom decodes tags 0 and 1 as required and
 * tag 2 as optional. It builds the list and the response from static templates that all instances
 * share.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class poirsqTaskInfo extends JceStruct implements Cloneable
{
	/**
	 * Template list for tag 0: the stream takes the element type from its first entry, so the
	 * static block below adds exactly one entry when the class loads.
	 */
	static ArrayList<poiTaskInfo> cache_vtaskinfo = new ArrayList<poiTaskInfo>();
    static
    {
        poiTaskInfo tmp = new poiTaskInfo();
        cache_vtaskinfo.add(tmp);
    }
    
	/**
	 * Template for tag 1, shared by every instance, from which the stream takes the struct type to
	 * decode.
	 */
	static rspInfo cache_rspMsg = new rspInfo();
	
	//多个任务
	public ArrayList<poiTaskInfo> vtaskinfo = null;
	
	//返回消息
	public rspInfo rspMsg = null;
	
	/**
	 * Written under tag 2 and read as optional, so input without that tag leaves the value
	 * unchanged, 0 on a new instance.
	 */
	public int canNotSave = 0;

	public poirsqTaskInfo()
	{
	}
	
	/**
	 * Keeps the list and the response by reference, so the caller's later changes to them show
	 * through this object.
	 */
	public poirsqTaskInfo(ArrayList<poiTaskInfo> vtaskinfo, rspInfo rspMsg, int canNotSave)
    {
		this.vtaskinfo = vtaskinfo;
		this.rspMsg = rspMsg;
		this.canNotSave = canNotSave;
    }

	
	public ArrayList<poiTaskInfo> getVtaskinfo() {
		return vtaskinfo;
	}

	public void setVtaskinfo(ArrayList<poiTaskInfo> vtaskinfo) {
		this.vtaskinfo = vtaskinfo;
	}

	public rspInfo getRspMsg() {
		return rspMsg;
	}

	public void setRspMsg(rspInfo rspMsg) {
		this.rspMsg = rspMsg;
	}

	
	public int getCanNotSave() {
		return canNotSave;
	}

	public void setCanNotSave(int canNotSave) {
		this.canNotSave = canNotSave;
	}

	@Override
	public boolean equals(Object o)
	{
        if (o == null)
        {
            return false;
        }
        // True only when the list, the response and the flag all match under JceUtil.equals; a
        // null argument gives false.
        poirsqTaskInfo t = (poirsqTaskInfo) o;
        return (JceUtil.equals(this.vtaskinfo, t.vtaskinfo)) 
        		&& (JceUtil.equals(this.rspMsg, t.rspMsg))
        		&& (JceUtil.equals(this.canNotSave, t.canNotSave));
    }
    
    @Override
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
    
    @Override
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
    
    @Override
    public void writeTo(JceOutputStream _os)
    {
    	// The list, the response and the flag are written on every call, in tag order 0, 1, 2.
    	_os.write(this.vtaskinfo, 0);
    	_os.write(this.rspMsg, 1);
        _os.write(this.canNotSave, 2);
    }
    
    @Override
    public void readFrom(JceInputStream _is)
    {
    	// Unchecked cast of the decoded list; its element type comes from the single template
    	// entry. A missing tag 0 or tag 1 makes the read fail.
    	this.vtaskinfo = (ArrayList< poiTaskInfo >)_is.read(cache_vtaskinfo, 0, true);
    	this.rspMsg = (rspInfo)_is.read(cache_rspMsg, 1, true);
        // If tag 2 is absent, canNotSave keeps the value passed in.
        this.canNotSave = _is.read(this.canNotSave, 2, false);
    }
    
    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vtaskinfo , "vtaskinfo");
        _ds.display(this.rspMsg , "rspMsg");
        _ds.display(this.canNotSave , "canNotSave");
    }
    
    /**
     * The true flags add separators after the first two values, and the false after canNotSave
     * leaves none at the end.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.vtaskinfo, true);
        _ds.displaySimple(this.rspMsg, true);
        _ds.displaySimple(this.canNotSave, false);
    }
    
    public String className()
    {
        return "ralsaRix.poirsqTaskInfo";
    }
    
    public String fullClassName()
    {
        return "ralsaRix.poirsqTaskInfo";
    }

}
