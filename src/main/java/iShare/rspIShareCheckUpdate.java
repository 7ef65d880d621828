/*
 * Holds an update-check response made of an update flag, a new version string, an update URL
 * string, a force flag, and a nested rspInfo status. The response is converted to and from the JCE
 * tagged binary format. Only tags 0 and 4 are required. The two strings are written only when
 * non-null and are read as optional, and force_update is also optional. display and displaySimple
 * print all five fields in tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class rspIShareCheckUpdate extends JceStruct implements Cloneable
{
    /**
     * Template rspInfo handed to the stream for tag 4. It is created once in the static block at
     * the end.
     */
    static rspInfo cache_rspMsg;
    public boolean update;
    public String new_version;
    public String update_url;
    public boolean force_update;
    public rspInfo rspMsg;

    /**
     * Both flags default to true rather than false. A fresh object therefore reports update and
     * force_update as set, and that true is what readFrom falls back on for force_update.
     */
    public rspIShareCheckUpdate()
    {
        this.update = true;
        this.new_version = "";
        this.update_url = "";
        this.force_update = true;
        this.rspMsg = null;
    }

    /**
     * Assigns the arguments over the defaults. A null string is allowed here, and writeTo then
     * omits that tag.
     */
    public rspIShareCheckUpdate(boolean update, String new_version, String update_url, boolean force_update, rspInfo rspMsg)
    {
        this.update = true;
        this.new_version = "";
        this.update_url = "";
        this.force_update = true;
        this.rspMsg = null;
        this.update = update;
        this.new_version = new_version;
        this.update_url = update_url;
        this.force_update = force_update;
        this.rspMsg = rspMsg;
    }

    public boolean getUpdate()
    {
        return this.update;
    }

    public void setUpdate(boolean update)
    {
        this.update = update;
    }

    public String getNew_version()
    {
        return this.new_version;
    }

    public void setNew_version(String new_version)
    {
        this.new_version = new_version;
    }

    public String getUpdate_url()
    {
        return this.update_url;
    }

    public void setUpdate_url(String update_url)
    {
        this.update_url = update_url;
    }

    public boolean getForce_update()
    {
        return this.force_update;
    }

    public void setForce_update(boolean force_update)
    {
        this.force_update = force_update;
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

        rspIShareCheckUpdate other = (rspIShareCheckUpdate)o;

        // Compares the five fields in declaration order with JceUtil.equals, stopping at the first
        // difference.
        return
            JceUtil.equals(this.update, other.update) &&
            JceUtil.equals(this.new_version, other.new_version) &&
            JceUtil.equals(this.update_url, other.update_url) &&
            JceUtil.equals(this.force_update, other.force_update) &&
            JceUtil.equals(this.rspMsg, other.rspMsg);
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
     * Object.clone makes a shallow copy, so the nested rspInfo is shared between the original and
     * the copy.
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
        _os.write(this.update, 0);
        // Null strings are skipped rather than written, which leaves tag 1 or 2 absent. readFrom
        // reads both of those tags as optional, so the two sides agree.
        if (this.new_version != null)
        {
            _os.write(this.new_version, 1);
        }
        if (this.update_url != null)
        {
            _os.write(this.update_url, 2);
        }
        _os.write(this.force_update, 3);
        // rspMsg is written unconditionally and is required when reading, unlike the two strings.
        _os.write(this.rspMsg, 4);
    }

    public void readFrom(JceInputStream _is)
    {
        this.update = _is.read(this.update, 0, true);

        this.new_version = _is.readString(1, false);

        this.update_url = _is.readString(2, false);

        // Optional. The current force_update, true on a fresh object, is passed in as the value to
        // use when tag 3 is missing.
        this.force_update = _is.read(this.force_update, 3, false);

        // Required, so the rspInfo status must always be present.
        this.rspMsg = ((rspInfo)_is.read(cache_rspMsg, 4, true));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.update, "update");
        _ds.display(this.new_version, "new_version");
        _ds.display(this.update_url, "update_url");
        _ds.display(this.force_update, "force_update");
        _ds.display(this.rspMsg, "rspMsg");
    }

    /**
     * The second argument is true for each field except rspMsg, the last one.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.update, true);
        _ds.displaySimple(this.new_version, true);
        _ds.displaySimple(this.update_url, true);
        _ds.displaySimple(this.force_update, true);
        _ds.displaySimple(this.rspMsg, false);
    }

    /**
     * Returns the package-qualified name as a literal, which must track renames.
     */
    public String className()
    {
        return "iShare.rspIShareCheckUpdate";
    }

    public String fullClassName()
    {
        return "iShare.rspIShareCheckUpdate";
    }

    static
    {
        cache_rspMsg = new rspInfo();
    }
}
