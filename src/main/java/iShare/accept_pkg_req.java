/*
 * JCE request message carrying a CommonInfo, a package id string and a Point. writeTo encodes them
 * under tags 0, 1 and 2, and readFrom decodes them from the same tags with all three required. The
 * static cache_ objects act as type templates for the two nested structs. display and
 * displaySimple print the fields in tag order, and equals compares all three.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
* 工作机配送服务的接收接口
*/
public final class accept_pkg_req extends JceStruct
        implements Cloneable
{
    public CommonInfo common = null;

    public String pkg_id = "";

    public Point user_location = null;

    public accept_pkg_req()
    {
    }

    /**
     * Keeps the passed CommonInfo and Point references rather than copies of them.
     */
    public accept_pkg_req(CommonInfo common, String pkg_id, Point user_location)
    {
        this.common = common;
        this.pkg_id = pkg_id;
        this.user_location = user_location;
    }

    public CommonInfo getCommon() {
        return this.common;
    }

    public void setCommon(CommonInfo common) {
        this.common = common;
    }

    public String getPkg_id() {
        return this.pkg_id;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public Point getUser_location() {
        return this.user_location;
    }

    public void setUser_location(Point user_location) {
        this.user_location = user_location;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;
        accept_pkg_req other = (accept_pkg_req)o;
        return (JceUtil.equals(this.common, other.common)) && (JceUtil.equals(this.pkg_id, other.pkg_id)) && (JceUtil.equals(this.user_location, other.user_location));
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace(); }
        return 0;
    }

    public Object clone()
    {
        Object cloned = null;
        try {
            cloned = super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return cloned;
    }

    /**
     * Tag numbers here must stay in step with readFrom, or data written by one side no longer
     * decodes field by field on the other.
     */
    public void writeTo(JceOutputStream stream)
    {
        stream.write(this.common, 0);

        stream.write(this.pkg_id, 1);

        stream.write(this.user_location, 2);
    }

    /**
     * Shared by all instances and used as templates telling the stream which struct type to build
     * for tags 0 and 2.
     */
    static CommonInfo cache_common = new CommonInfo();
    static Point cache_user_location = new Point();

    /**
     * Decodes in tag order 0 to 2, each marked required, casting the generic struct results back
     * to CommonInfo and Point.
     */
    public void readFrom(JceInputStream stream) {
        this.common = ((CommonInfo)stream.read(cache_common, 0, true));

        this.pkg_id = stream.readString(1, true);

        this.user_location = ((Point)stream.read(cache_user_location, 2, true));
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.common, "common");
        displayer.display(this.pkg_id, "pkg_id");
        displayer.display(this.user_location, "user_location");
    }

    /**
     * Unlabelled compact form; user_location passes false as the final field, so no separator
     * trails it.
     */
    public void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.common, true);
        displayer.displaySimple(this.pkg_id, true);
        displayer.displaySimple(this.user_location, false);
    }

    public String className() {
        return "iShare.accept_pkg_req";
    }

    public String fullClassName() {
        return "iShare.accept_pkg_req";
    }
}
