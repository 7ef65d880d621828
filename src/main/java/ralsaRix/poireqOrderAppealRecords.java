/*
 * Carries a user, an integer status and a device string as a JCE struct for a tagged binary
 * stream. writeTo emits tags 0 to 2 and readFrom reads them back, requiring user and status and
 * treating the string as optional. display and displaySimple render the same three fields in tag
 * order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poireqOrderAppealRecords extends JceStruct implements Cloneable
{
    /**
     * Static template for decoding tag 0 as a reqUser, shared by all instances.
     */
    static reqUser cache_user = new reqUser();

    /**
     * Null by default but written unconditionally under tag 0 and required on read.
     */
    public reqUser user = null;

    public int status = 0;

    public String imei = "";

    public poireqOrderAppealRecords()
    {
    }

    public poireqOrderAppealRecords(reqUser user, int status, String imei)
    {
        this.user = user;
        this.status = status;
        this.imei = imei;
    }

    /**
     * Compares user, status and imei with JceUtil.equals and stops at the first mismatch.
     */
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        poireqOrderAppealRecords other = (poireqOrderAppealRecords)obj;
        return (JceUtil.equals(this.user, other.user)) && (JceUtil.equals(this.status, other.status)) && (JceUtil.equals(this.imei, other.imei));
    }

    /**
     * Returns 0 for every instance after printing a stack trace for an exception thrown and caught
     * here.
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
     * user and status are always written, while imei is written under tag 2 only when it is
     * non-null.
     */
    public void writeTo(JceOutputStream out)
    {
        out.write(this.user, 0);
        out.write(this.status, 1);
        if (this.imei != null)
            out.write(this.imei, 2);
    }

    /**
     * A stream lacking tag 0 or 1 is rejected because those reads pass true; tag 2 may be absent.
     */
    public void readFrom(JceInputStream in)
    {
        this.user = ((reqUser)in.read(cache_user, 0, true));
        this.status = in.read(this.status, 1, true);
        this.imei = in.readString(2, false);
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.user, "user");
        displayer.display(this.status, "status");
        displayer.display(this.imei, "imei");
    }

    /**
     * Values only; the final imei call passes false where the others pass true.
     */
    public void displaySimple(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.user, true);
        displayer.displaySimple(this.status, true);
        displayer.displaySimple(this.imei, false);
    }

    public String className()
    {
        return "ralsaRix.poireqOrderAppealRecords";
    }

    public String fullClassName()
    {
        return "ralsaRix.poireqOrderAppealRecords";
    }

    public reqUser getUser()
    {
        return this.user;
    }

    public void setUser(reqUser user)
    {
        this.user = user;
    }

    public int getStatus()
    {
        return this.status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public String getImei()
    {
        return this.imei;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }
}
