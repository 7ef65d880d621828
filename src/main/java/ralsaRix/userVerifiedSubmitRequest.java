/*
 * Encodes a verification-info submission: the info struct at tag 0 and an integer version at tag
 * 1. writeTo emits both unconditionally. readFrom requires tag 0 but treats the version as
 * optional, keeping the current value when tag 1 is missing. The static prototype supplies the
 * struct type for decoding tag 0.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class userVerifiedSubmitRequest extends JceStruct implements Cloneable
{
    static userVerifiedInfo cache_v_info = null;

    public userVerifiedInfo v_info = null;
    /**
     * Starts at 0, which is also the value readFrom keeps on a fresh object when tag 1 is absent.
     */
    public int version = 0;
    public userVerifiedSubmitRequest()
    {
        this.v_info = null;
        this.version = 0;
    }

    public userVerifiedSubmitRequest(userVerifiedInfo v_info, int version)
    {
        this.v_info = v_info;
        this.version = version;
    }

    public userVerifiedInfo getV_info()
    {
        return this.v_info;
    }

    public void setV_info(userVerifiedInfo v_info)
    {
        this.v_info = v_info;
    }

    public int getVersion()
    {
        return this.version;
    }

    public void setVersion(int version)
    {
        this.version = version;
    }

    public boolean equals(Object o)
    {
        if(o == null)
        {
            return false;
        }
        userVerifiedSubmitRequest t = (userVerifiedSubmitRequest) o;
        // Version is compared by value through the int overload of JceUtil.equals.
        return JceUtil.equals(this.v_info, t.v_info) && JceUtil.equals(this.version, t.version);
    }

    public int hashCode()
    {
        try
        {
            // Each call prints a stack trace and then returns 0, so every instance hashes alike.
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
        catch(CloneNotSupportedException ex)
        {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.v_info, 0);
        // Written even when 0, so every encoded submission carries tag 1.
        _os.write(this.version, 1);
    }

    /**
     * Runs after the null field initializer, since static initializers execute in textual order.
     */
    static 
    {
        cache_v_info = new userVerifiedInfo();
    }

    public void readFrom(JceInputStream _is)
    {
        this.v_info = (userVerifiedInfo)_is.read(cache_v_info, 0, true);
        // The current value is passed as the default returned when tag 1 is absent; for example, a
        // fresh object reads version 0.
        this.version = _is.read(this.version, 1, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.v_info, "v_info");
        _ds.display(this.version, "version");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.v_info, true);
        // True for the first field and false for the last, so one separator sits between them.
        _ds.displaySimple(this.version, false);
    }

    public String className()
    {
        return "ralsaRix.userVerifiedSubmitRequest";
    }

    public String fullClassName()
    {
        return "ralsaRix.userVerifiedSubmitRequest";
    }
}
