/*
 * Carries a user, a task id and an imei as a JCE struct that encodes itself to a tagged binary
 * stream and decodes itself back. writeTo emits user as tag 0, taskid as tag 1 and imei as tag 2.
 * readFrom expects the same tags, with the first two required and imei optional. A static reqUser
 * built once at class load is the type sample that readFrom hands to the stream for tag 0. display
 * and displaySimple render the same three fields as text, in tag order.
 */
package ralsaRix;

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
        imei = "";
    }

    /**
     * Assigns the defaults first and then the arguments, so the result matches the no-argument
     * constructor followed by the three setters.
     */
    public poireqUserGetActivity(reqUser requser, int newTaskid, String newImei)
    {
        user = null;
        taskid = 0;
        imei = "";
        user = requser;
        taskid = newTaskid;
        imei = newImei;
    }

    public reqUser getUser()
    {
        return user;
    }

    public void setUser(reqUser requser)
    {
        user = requser;
    }

    public int getTaskid()
    {
        return taskid;
    }

    public void setTaskid(int newTaskid)
    {
        taskid = newTaskid;
    }

    public String getImei()
    {
        return imei;
    }

    public void setImei(String newImei)
    {
        imei = newImei;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        poireqUserGetActivity other = (poireqUserGetActivity)obj;
        return JceUtil.equals(user, other.user) && JceUtil.equals(taskid, other.taskid) && JceUtil.equals(imei, other.imei);
    }

    public int hashCode()
    {
        int i = 0;
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return i;
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) { }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(user, 0);
        jceoutputstream.write(taskid, 1);
        // A null imei leaves tag 2 out of the message; readFrom treats tag 2 as optional, so such
        // a message still decodes.
        if(imei != null)
            jceoutputstream.write(imei, 2);
    }

    /**
     * Shared by all instances as the type sample for tag 0 in readFrom.
     */
    static reqUser cache_user;

    public void readFrom(JceInputStream jceinputstream)
    {
        user = (reqUser)jceinputstream.read(cache_user, 0, true);
        // The current taskid is passed as the default, but tag 1 is required, so the stream
        // rejects a message that lacks it rather than keeping the old value.
        taskid = jceinputstream.read(taskid, 1, true);
        imei = jceinputstream.readString(2, false);
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(user, "user");
        jcedisplayer.display(taskid, "taskid");
        jcedisplayer.display(imei, "imei");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(user, true);
        jcedisplayer.displaySimple(taskid, true);
        jcedisplayer.displaySimple(imei, false);
    }

    public reqUser user;
    public int taskid;
    public String imei;

    public String className()
    {
        return "ralsaRix.poireqUserGetActivity";
    }

    public String fullClassName()
    {
        return "ralsaRix.poireqUserGetActivity";
    }

    static 
    {
        cache_user = new reqUser();
    }
}
