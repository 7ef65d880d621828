/*
 * Holds a list of polyline values and converts it to and from JCE tagged form. writeTo encodes the
 * whole list under tag 0, and readFrom decodes tag 0 as required. The decode step passes the
 * static cache_polylines, a list holding one empty polyline built in the static block, so that the
 * decoder knows the element type.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;

import java.util.ArrayList;

public final class data_protocol extends com.qq.taf.jce.JceStruct
    implements java.lang.Cloneable
{

    public data_protocol()
    {
        polylines = null;
    }

    /**
     * The list reference is stored as given, so later changes to that list are seen through this
     * object.
     */
    public data_protocol(java.util.ArrayList<polyline> polylines)
    {
        this.polylines = null;
        this.polylines = polylines;
    }

    public java.util.ArrayList<polyline> getPolylines()
    {
        return polylines;
    }

    public void setPolylines(java.util.ArrayList<polyline> polylines)
    {
        this.polylines = polylines;
    }

    /**
     * Two instances are equal when their polylines lists match through JceUtil.equals.
     */
    public boolean equals(java.lang.Object o)
    {
        if(o == null)
        {
            return false;
        } else
        {
            data_protocol data_protocol1 = (data_protocol)o;
            return com.qq.taf.jce.JceUtil.equals(polylines, data_protocol1.polylines);
        }
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(java.lang.Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to the superclass clone, and returns null if that throws
     * CloneNotSupportedException.
     */
    public java.lang.Object clone()
    {
        java.lang.Object o = null;
        try
        {
            o = super.clone();
        }
        catch(java.lang.CloneNotSupportedException clonenotsupportedexception) { }
        return o;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(polylines, 0);
    }

    /**
     * Filled once by the static initializer; its single element only tells the decoder what type
     * of item the list holds.
     */
    static java.util.ArrayList<polyline> cache_polylines;

    public void readFrom(com.qq.taf.jce.JceInputStream jceinputstream)
    {
        // read returns a raw ArrayList, which is cast unchecked to the polyline list type.
        polylines = (java.util.ArrayList)jceinputstream.read(cache_polylines, 0, true);
    }

    public void display(java.lang.StringBuilder stringbuilder, int i)
    {
        com.qq.taf.jce.JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(polylines, "polylines");
    }

    public void displaySimple(java.lang.StringBuilder stringbuilder, int i)
    {
        com.qq.taf.jce.JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(polylines, false);
    }

    /**
     * Runs once when the class loads, so the template is ready before any readFrom call.
     */
    static 
    {
        cache_polylines = new ArrayList<>();
        polyline polyline1 = new polyline();
        cache_polylines.add(polyline1);
    }

    public java.util.ArrayList<polyline> polylines;

    /**
     * className and fullClassName both return the same package-qualified name.
     */
    public String className()
    {
        return "iShare.data_protocol";
    }

    public String fullClassName()
    {
        return "iShare.data_protocol";
    }
}
