/*
 * Encodes a request made of a user id string and an integer project code as a JCE struct on tags 0
 * and 1. Both tags are written on every call and both are required when reading. Equality compares
 * both fields, while the hash is a constant 0.
 */
package iShare;

public final class ActiveInfoRequest extends com.qq.taf.jce.JceStruct implements Cloneable
{

    public ActiveInfoRequest()
    {
        uid = "";
        proj = 0;
    }

    public ActiveInfoRequest(String uid,int proj)
    {
        this.uid = uid;
        this.proj = proj;
    }

    public String getUid()
    {
        return uid;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public int getProj()
    {
        return proj;
    }

    public void setProj(int proj)
    {
        this.proj = proj;
    }

    /**
     * Unchecked cast: an argument of another class throws instead of returning false.
     */
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        ActiveInfoRequest t = (ActiveInfoRequest) o;
        return (com.qq.taf.jce.JceUtil.equals(this.uid, t.uid))
                && (com.qq.taf.jce.JceUtil.equals(this.proj, t.proj));
    }

    /**
     * Prints a stack trace on each call and returns 0 for every instance.
     */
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

    /**
     * Writes uid under tag 0 and proj under tag 1, the tags readFrom expects.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        _os.write(uid, 0);
        _os.write(proj, 1);
    }

    static int cache_proj;

    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        // uid is replaced with the string read from tag 0. proj passes its current value as the
        // default to read.
        uid = _is.readString(0, true);
        proj = _is.read(proj, 1, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(uid, "uid");
        _ds.display(proj, "proj");
    }

    /**
     * Separator after uid only, so proj ends the line without a trailing delimiter.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(uid, true);
        _ds.displaySimple(proj, false);
    }

    public String className()
    {
        return "iShare.ActiveInfoRequest";
    }

    public String fullClassName()
    {
        return "iShare.ActiveInfoRequest";
    }

    public String uid;

    public int proj;
}
