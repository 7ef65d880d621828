/*
 * Carries a user struct plus two paging integers, pagenum and pagelength, in Jce tagged form under
 * tags 0, 1 and 2. writeTo writes all three unconditionally, and readFrom reads them back in the
 * same order with each flagged required.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class reqUserMsg extends JceStruct implements Cloneable
{
    public iShare.reqUser user = null;
    /**
     * Both paging values default to 0. Nothing here checks their range, so zero or negative values
     * are written exactly as given.
     */
    public int pagenum = 0;
    public int pagelength = 0;

    public reqUserMsg()
    {
    }

    public reqUserMsg(reqUser _user, int _pagenum, int _pagelength)
    {
        this.user = _user;
        this.pagenum = _pagenum;
        this.pagelength = _pagelength;
    }

    public reqUser getUser()
    {
        return user;
    }

    public void setUser(reqUser _user)
    {
        this.user = _user;
    }

    public int getPagenum()
    {
        return pagenum;
    }

    public void setPagenum(int _pagenum)
    {
        this.pagenum = _pagenum;
    }

    public int getPagelength()
    {
        return pagelength;
    }

    public void setPagelength(int _pagelength)
    {
        this.pagelength = _pagelength;
    }

    /**
     * Compares user, pagenum and pagelength via JceUtil.equals; a null argument returns false.
     */
    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        reqUserMsg t = (reqUserMsg) o;
        return (JceUtil.equals(user, t.user))
                && (JceUtil.equals(pagenum, t.pagenum))
                && (JceUtil.equals(pagelength, t.pagelength));
    }

    /**
     * Returns the constant 0 for every instance and prints a stack trace on each call.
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
     * Shallow copy; the original and the copy share one user struct.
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
        _os.write(pagenum, 1);
        _os.write(pagelength, 2);
    }
    /**
     * Static template for the struct type decoded under tag 0.
     */
    static reqUser cache_user = new reqUser();

    public void readFrom(JceInputStream _is)
    {
        user = (reqUser) _is.read(cache_user, 0, true);
        pagenum = (int) _is.read(pagenum, 1, true);
        pagelength = (int) _is.read(pagelength, 2, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(user, "user");
        _ds.display(pagenum, "pagenum");
        _ds.display(pagelength, "pagelength");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Separator flags are true for user and pagenum and false for pagelength, so nothing
        // trails the last value.
        _ds.displaySimple(user, true);
        _ds.displaySimple(pagenum, true);
        _ds.displaySimple(pagelength, false);
    }

    /**
     * The same literal is returned by both name methods and must be updated by hand if the class
     * moves.
     */
    public String className() {
        return "iShare.reqUserMsg";
    }

    public String fullClassName() {
        return "iShare.reqUserMsg";
    }
}
