/*
 * Pairs a reqUser with a Point and carries them in Jce tagged form, with user under tag 0 and
 * point under tag 1. writeTo and readFrom must keep the same tag numbers, and both tags are
 * flagged required on read.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqUserLocation extends JceStruct implements Cloneable
{
    public iShare.reqUser user = null;
    public iShare.Point point = null;

    public reqUserLocation()
    {
    }

    public reqUserLocation(reqUser _user, Point _point)
    {
        this.user = _user;
        this.point = _point;
    }

    public reqUser getUser()
    {
        return user;
    }

    public void setUser(reqUser _user)
    {
        this.user = _user;
    }

    public Point getPoint()
    {
        return point;
    }

    public void setPoint(Point _point)
    {
        this.point = _point;
    }

    /**
     * Field-by-field comparison via JceUtil.equals; a null argument yields false.
     */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        reqUserLocation t = (reqUserLocation) o;
        return (JceUtil.equals(user, t.user))
                && (JceUtil.equals(point, t.point));
    }

    /**
     * Returns 0 for every instance after printing a stack trace, so it never conflicts with
     * equals.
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

    /**
     * Object.clone copy: user and point are shared with the original, not duplicated.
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
        _os.write(user, 0);
        _os.write(point, 1);
    }
    /**
     * Static templates naming the struct types read under tags 0 and 1, shared by all instances.
     */
    static reqUser cache_user = new reqUser();
    static Point cache_point = new Point();

    public void readFrom(JceInputStream _is)
    {
        user = (reqUser) _is.read(cache_user, 0, true);
        point = (Point) _is.read(cache_point, 1, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(user, "user");
        _ds.display(point, "point");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The last field passes false, so no separator follows it.
        _ds.displaySimple(user, true);
        _ds.displaySimple(point, false);
    }

    public String className() {
        return "iShare.reqUserLocation";
    }

    public String fullClassName() {
        return "iShare.reqUserLocation";
    }
}
