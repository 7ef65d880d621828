/*
 * Carries a user struct, an integer errorcode, x and y doubles and an imei string in Jce tagged
 * form under tags 0 to 4. writeTo writes every field unconditionally, and readFrom reads them back
 * in the same tag order. user, errorcode and imei are flagged required on read, while x and y are
 * optional.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqUserLocationError extends JceStruct implements Cloneable
{
    public iShare.reqUser user = null;
    public int errorcode = 0;
    /**
     * x and y default to 0, and on read each keeps its current value when its optional tag is
     * absent.
     */
    public double x = 0;
    public double y = 0;
    public String imei = "";

    public reqUserLocationError()
    {
    }

    public reqUserLocationError(reqUser _user, int _errorcode, double _x, double _y, String _imei)
    {
        this.user = _user;
        this.errorcode = _errorcode;
        this.x = _x;
        this.y = _y;
        this.imei = _imei;
    }

    public reqUser getUser()
    {
        return user;
    }

    public void setUser(reqUser _user)
    {
        this.user = _user;
    }

    public int getErrorcode()
    {
        return errorcode;
    }

    public void setErrorcode(int _errorcode)
    {
        this.errorcode = _errorcode;
    }

    public double getX()
    {
        return x;
    }

    public void setX(double _x)
    {
        this.x = _x;
    }

    public double getY()
    {
        return y;
    }

    public void setY(double _y)
    {
        this.y = _y;
    }

    public String getImei()
    {
        return imei;
    }

    public void setImei(String _imei)
    {
        this.imei = _imei;
    }

    /**
     * Compares all five fields through JceUtil.equals, including the two doubles; a null argument
     * returns false.
     */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        reqUserLocationError t = (reqUserLocationError) o;
        return (JceUtil.equals(user, t.user))
                && (JceUtil.equals(errorcode, t.errorcode))
                && (JceUtil.equals(x, t.x))
                && (JceUtil.equals(y, t.y))
                && (JceUtil.equals(imei, t.imei));
    }

    /**
     * Returns the constant 0 for all instances and prints a stack trace on each call.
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
     * Shallow copy; the user struct is shared between the original and the copy.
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

    /**
     * imei is written without a null guard and read back as required, so both sides treat tag 4 as
     * always present.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(user, 0);
        _os.write(errorcode, 1);
        _os.write(x, 2);
        _os.write(y, 3);
        _os.write(imei, 4);
    }
    /**
     * Static template giving the struct type decoded under tag 0.
     */
    static reqUser cache_user = new reqUser();

    public void readFrom(JceInputStream _is)
    {
        user = (reqUser) _is.read(cache_user, 0, true);
        errorcode = (int) _is.read(errorcode, 1, true);
        x = (double) _is.read(x, 2, false);
        y = (double) _is.read(y, 3, false);
        imei = _is.readString(4, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(user, "user");
        _ds.display(errorcode, "errorcode");
        _ds.display(x, "x");
        _ds.display(y, "y");
        _ds.display(imei, "imei");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        // A separator follows every field except imei, the last one.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(user, true);
        _ds.displaySimple(errorcode, true);
        _ds.displaySimple(x, true);
        _ds.displaySimple(y, true);
        _ds.displaySimple(imei, false);
    }

    public String className() {
        return "iShare.reqUserLocationError";
    }

    public String fullClassName() {
        return "iShare.reqUserLocationError";
    }
}
