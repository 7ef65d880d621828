/*
 * Pairs a reqUser with an int taskid and converts the pair to and from the Jce tagged format.
 * writeTo emits user as tag 0 and taskid as tag 1, and readFrom expects both tags as required and
 * in the same order. The static cache_user is the struct template the stream needs to decode tag
 * 0. display and displaySimple write the fields into a caller's StringBuilder.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poireqUserGetActivity extends JceStruct implements Cloneable
{

    public poireqUserGetActivity()
    {
        user = null;
        taskid = 0;
    }

    /**
     * Resetting to the defaults first has no lasting effect, because both fields are then
     * overwritten by the arguments.
     */
    public poireqUserGetActivity(reqUser user, int taskid)
    {
        this.user = null;
        this.taskid = 0;
        this.user = user;
        this.taskid = taskid;
    }

    public reqUser getUser() {
		return user;
	}

	public void setUser(reqUser user) {
		this.user = user;
	}

	public int getTaskid() {
		return taskid;
	}

	public void setTaskid(int taskid) {
		this.taskid = taskid;
	}

	public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        poireqUserGetActivity other = (poireqUserGetActivity)obj;
        return JceUtil.equals(user, other.user) && JceUtil.equals(taskid, other.taskid);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception ex)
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
        catch(CloneNotSupportedException ce) { }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        // Changing a tag here without the same change in readFrom would make decoded objects lose
        // or misplace fields.
        _os.write(user, 0);
        _os.write(taskid, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        user = (reqUser)_is.read(cache_user, 0, true);
        // The current taskid value is passed only to pick the int read overload.
        taskid = _is.read(taskid, 1, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(user, "user");
        _ds.display(taskid, "taskid");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(user, true);
        // The final field passes false and the earlier one passes true.
        _ds.displaySimple(taskid, false);
    }

    public String className()
    {
        return "iShare.poireqUserGetActivity";
    }

    public String fullClassName()
    {
        return "iShare.poireqUserGetActivity";
    }

    public reqUser user;
    public int taskid;
    static reqUser cache_user = new reqUser();

}
