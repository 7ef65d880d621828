/*
 * Carries a price range of two doubles as a JCE struct, writing min_price under tag 0 and
 * max_price under tag 1. Unlike the other structs in this package, readFrom treats both tags as
 * optional. The fields start at -1.0, and readFrom passes the current values to the stream.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PriceRegion extends JceStruct implements Cloneable
{
    /**
     * Both bounds start at -1.0 rather than 0, and that value is what readFrom passes for an
     * instance that is still fresh.
     */
    public double min_price = -1.0;
    public double max_price = -1.0;

    public PriceRegion()
    {
    }

    public double getMin_price()
    {
        return min_price;
    }

    public void setMin_price(double _min_price)
    {
        this.min_price = _min_price;
    }

    public double getMax_price()
    {
        return max_price;
    }

    public void setMax_price(double _max_price)
    {
        this.max_price = _max_price;
    }

    public PriceRegion(double _min_price, double _max_price)
    {
        this.min_price = _min_price;
        this.max_price = _max_price;
    }

    /**
     * Returns false for null; otherwise it compares min_price and then max_price through
     * JceUtil.equals.
     */
    public boolean equals(Object o)
    {
        if(o == null)
        {
            return false;
        }
        PriceRegion t = (PriceRegion) o;
        return (JceUtil.equals(this.min_price, t.min_price)
                && JceUtil.equals(this.max_price, t.max_price));
    }

    /**
     * Prints a stack trace from a locally thrown and caught exception, then returns 0 for every
     * instance.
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
     * Makes a shallow copy through Object.clone; since both fields are primitives, the copy shares
     * no state with the original.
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
     * Always writes both doubles, even when they still hold -1.0.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.min_price, 0);
        _os.write(this.max_price, 1);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.min_price, "min_price");
        _ds.display(this.max_price, "max_price");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.min_price, true);
        // The flag is false only for max_price, the last field rendered.
        _ds.displaySimple(this.max_price, false);
    }

    /**
     * Both tags are read with required set to false, and the current value is passed in for each;
     * on a fresh instance that value is -1.0.
     */
    public void readFrom(JceInputStream _is)
    {
        this.min_price = _is.read(this.min_price, 0, false);
        this.max_price = _is.read(this.max_price, 1, false);
    }

    public String className()
    {
        return "iShare.PriceRegion";
    }

    public String fullClassName()
    {
        return "iShare.PriceRegion";
    }

}
