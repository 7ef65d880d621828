/*
 * Holds a reply of two fields, a nested rspInfo message and a boolean flag, and moves them through
 * the JCE tagged binary format. writeTo puts rspMsg at tag 0 and the flag at tag 1, and readFrom
 * pulls the same tags back, so the tag numbers in both methods must stay in step. The display
 * methods render the same two fields in tag order, and equals compares them one by one through
 * JceUtil.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

//返回协议
public final class shineirspFinish  extends JceStruct implements Cloneable
{
    /**
     * Shared by every instance and used only as a type sample passed to the input stream, so
     * readFrom knows to decode tag 0 as an rspInfo.
     */
    static rspInfo cache_rspMsg = new rspInfo();
    public rspInfo rspMsg = null;
    public boolean is_except_submit = false;

    public shineirspFinish()
    {
    }

    public shineirspFinish(rspInfo rspMsg, boolean is_except_submit)
    {
        this.rspMsg = rspMsg;
        this.is_except_submit = is_except_submit;
    }

    public rspInfo getRspMsg()
    {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg)
    {
        this.rspMsg = rspMsg;
    }

    public boolean getIs_except_submit()
    {
        return is_except_submit;
    }

    public void setIs_except_submit(boolean is_except_submit)
    {
        this.is_except_submit = is_except_submit;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        shineirspFinish t = (shineirspFinish) o;
        return (JceUtil.equals(this.rspMsg, t.rspMsg) && JceUtil.equals(this.is_except_submit, t.is_except_submit));
    }

    @Override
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

    @Override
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



    @Override
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.rspMsg, 0);
        _os.write(this.is_except_submit, 1);
   }


    @Override
    public void readFrom(JceInputStream _is)
    {
        // Tag 0 is marked required while tag 1 is optional; when tag 1 is absent the stream hands
        // back the value passed in, which is false after the no-argument constructor.
        this.rspMsg = ((rspInfo) _is.read(cache_rspMsg, 0, true));
        this.is_except_submit = _is.read(this.is_except_submit, 1, false);
    }


    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.rspMsg, "rspMsg");
        _ds.display(this.is_except_submit, "is_except_submit");
    }


    @Override
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.rspMsg, true);
        // Only the last field passes false; the displayer uses this flag to decide whether a
        // separator follows the field.
        _ds.displaySimple(this.is_except_submit, false);
    }

    public String className()
    {
        return "ralsaRix.shineirspFinish";
    }

    public String fullClassName()
    {
        return "ralsaRix.shineirspFinish";
    }
}
