/*
 * Bundles a user, a base-info struct, an integer flag and a reason string into a JCE struct for a
 * tagged binary stream. writeTo puts the fields under tags 0 to 3, readFrom reads the same tags
 * back, and display and displaySimple render them for inspection. The first three tags are
 * required on read, and only the reason is optional.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poireqGoldCheck extends JceStruct implements Cloneable
{
    /**
     * Static templates passed to readFrom so the stream can decode tags 0 and 1 as their struct
     * types; each is shared by all instances.
     */
    static reqUser cache_user = new reqUser();
    static poiBaseInfo cache_baseinfo = new poiBaseInfo();

    /**
     * Null by default but written under tag 0 unconditionally and required on read, so it should
     * be set before writing.
     */
    public reqUser user = null;

    public poiBaseInfo baseinfo = null;

    public int isexist = 0;

    /**
     * The only field writeTo checks for null; a null reason leaves tag 3 out.
     */
    public String reason = "";

    public poireqGoldCheck()
    {
    }

    public poireqGoldCheck(reqUser user, poiBaseInfo baseinfo, int isexist, String reason)
    {
        this.user = user;
        this.baseinfo = baseinfo;
        this.isexist = isexist;
        this.reason = reason;
    }

    /**
     * Compares the four fields with JceUtil.equals and stops at the first that differs.
     */
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        poireqGoldCheck other = (poireqGoldCheck)obj;
        return (JceUtil.equals(this.user, other.user)) && (JceUtil.equals(this.baseinfo, other.baseinfo)) && (JceUtil.equals(this.isexist, other.isexist)) && (JceUtil.equals(this.reason, other.reason));
    }

    /**
     * Always returns 0 after printing a stack trace for an exception created and caught here.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object result = null;
        try
        {
            result = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // not reached, the class is Cloneable
        }
        return result;
    }

    /**
     * Writes user, baseinfo and isexist without checks and reason only when non-null, keeping the
     * tag numbers that readFrom expects.
     */
    public void writeTo(JceOutputStream out)
    {
        out.write(this.user, 0);
        out.write(this.baseinfo, 1);
        out.write(this.isexist, 2);
        if (this.reason != null)
            out.write(this.reason, 3);
    }

    /**
     * Tags 0 to 2 must be present in the stream; tag 3 is optional.
     */
    public void readFrom(JceInputStream in)
    {
        this.user = ((reqUser)in.read(cache_user, 0, true));
        this.baseinfo = ((poiBaseInfo)in.read(cache_baseinfo, 1, true));
        this.isexist = in.read(this.isexist, 2, true);
        this.reason = in.readString(3, false);
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.user, "user");
        displayer.display(this.baseinfo, "baseinfo");
        displayer.display(this.isexist, "isexist");
        displayer.display(this.reason, "reason");
    }

    /**
     * Values only, separated in field order; the final reason call passes false where the others
     * pass true.
     */
    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.user, true);
        displayer.displaySimple(this.baseinfo, true);
        displayer.displaySimple(this.isexist, true);
        displayer.displaySimple(this.reason, false);
    }

    public String className()
    {
        return "ralsaRix.poireqGoldCheck";
    }

    public String fullClassName()
    {
        return "ralsaRix.poireqGoldCheck";
    }

    public reqUser getUser()
    {
        return this.user;
    }

    public void setUser(reqUser user)
    {
        this.user = user;
    }

    public poiBaseInfo getBaseinfo()
    {
        return this.baseinfo;
    }

    public void setBaseinfo(poiBaseInfo baseinfo)
    {
        this.baseinfo = baseinfo;
    }

    public int getIsexist()
    {
        return this.isexist;
    }

    public void setIsexist(int isexist)
    {
        this.isexist = isexist;
    }

    public String getReason()
    {
        return this.reason;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }
}
