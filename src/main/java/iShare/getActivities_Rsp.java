/*
 * Carries a list of ActivityInfo and an err_msg string, encoded by writeTo under tags 0 and 1 and
 * read back by readFrom from the same tags, both required. equals compares the list and the string
 * through JceUtil.equals, and the two display methods write them into a StringBuilder. A static
 * block builds cache_activities with one ActivityInfo so the decoder can see the list's element
 * type, which Java generics do not carry at runtime.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

// Referenced classes of package iShare:
//            ActivityInfo

public final class getActivities_Rsp extends JceStruct
    implements Cloneable
{

    public getActivities_Rsp()
    {
        activities = null;
        err_msg = "";
    }

    public getActivities_Rsp(ArrayList<ActivityInfo> arraylist, String errMsg)
    {
        activities = null;
        err_msg = "";
        activities = arraylist;
        err_msg = errMsg;
    }

    public ArrayList<ActivityInfo> getActivities()
    {
        return activities;
    }

    public void setActivities(ArrayList<ActivityInfo> arraylist)
    {
        activities = arraylist;
    }

    public String getErr_msg()
    {
        return err_msg;
    }

    public void setErr_msg(String errMsg)
    {
        err_msg = errMsg;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        getActivities_Rsp getactivities_rsp = (getActivities_Rsp)obj;
        return JceUtil.equals(activities, getactivities_rsp.activities) && JceUtil.equals(err_msg, getactivities_rsp.err_msg);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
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
        jceoutputstream.write(activities, 0);
        jceoutputstream.write(err_msg, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // The stream builds the list using cache_activities as its pattern, and the raw ArrayList
        // cast is unchecked. Both tags are required, so a message without the list or without
        // err_msg fails to decode.
        activities = (ArrayList)jceinputstream.read(cache_activities, 0, true);
        err_msg = jceinputstream.readString(1, true);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(activities, "activities");
        jcedisplayer.display(err_msg, "err_msg");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(activities, true);
        // The separator flag is off only for err_msg, the last field.
        jcedisplayer.displaySimple(err_msg, false);
    }

    public String className()
    {
        return "iShare.getActivities_Rsp";
    }

    public String fullClassName()
    {
        return "iShare.getActivities_Rsp";
    }

    static ArrayList<ActivityInfo> cache_activities;

    /**
     * The single ActivityInfo added here is never sent; it only shows readFrom what type each list
     * element has.
     */
    static 
    {
        cache_activities = new ArrayList<>();
        ActivityInfo activityinfo = new ActivityInfo();
        cache_activities.add(activityinfo);
    }

    public ArrayList<ActivityInfo> activities;
    public String err_msg;
}
