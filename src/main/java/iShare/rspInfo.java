/*
 * Holds a status block made of an int code, a debug message and a message, and converts it to and
 * from the JCE tagged binary format. rspCosSign and rspIShareCheckUpdate embed it as their rspMsg
 * field. writeTo uses tags 0 to 2, and readFrom reads them back under the same tags, all required.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class rspInfo extends JceStruct implements Cloneable
{
    static int cache_code;
    public int code;
    public String debug_msg;
    public String msg;

    /**
     * Defaults are code 0 and empty strings for both messages.
     */
    public rspInfo()
    {
        this.code = 0;
        this.debug_msg = "";
        this.msg = "";
    }

    /**
     * Copies the arguments over the defaults with no checks.
     */
    public rspInfo(int code, String debug_msg, String msg)
    {
        this.code = 0;
        this.debug_msg = "";
        this.msg = "";
        this.code = code;
        this.debug_msg = debug_msg;
        this.msg = msg;
    }

    public int getCode()
    {
        return this.code;
    }

    public void setCode(int code)
    {
        this.code = code;
    }

    public String getDebug_msg()
    {
        return this.debug_msg;
    }

    public void setDebug_msg(String debug_msg)
    {
        this.debug_msg = debug_msg;
    }

    public String getMsg()
    {
        return this.msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        rspInfo other = (rspInfo)o;

        // Compares code, debug_msg and msg with JceUtil.equals and stops at the first mismatch.
        return
            JceUtil.equals(this.code, other.code) &&
            JceUtil.equals(this.debug_msg, other.debug_msg) &&
            JceUtil.equals(this.msg, other.msg);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }return 0;
    }

    /**
     * All fields are an int or immutable Strings, so the shallow copy from Object.clone shares
     * nothing mutable.
     */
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
        // Tags 0 to 2 here must stay aligned with readFrom and with every struct that nests this
        // one.
        _os.write(this.code, 0);
        _os.write(this.debug_msg, 1);
        _os.write(this.msg, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        // The current code is passed in with tag 0. All three tags are marked required.
        this.code = _is.read(this.code, 0, true);

        this.debug_msg = _is.readString(1, true);

        this.msg = _is.readString(2, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.code, "code");
        _ds.display(this.debug_msg, "debug_msg");
        _ds.display(this.msg, "msg");
    }

    /**
     * Every field except msg, the last one, passes true as the second argument.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.code, true);
        _ds.displaySimple(this.debug_msg, true);
        _ds.displaySimple(this.msg, false);
    }

    /**
     * Both name methods return this literal, which must follow any rename.
     */
    public String className()
    {
        return "iShare.rspInfo";
    }

    public String fullClassName()
    {
        return "iShare.rspInfo";
    }
}
