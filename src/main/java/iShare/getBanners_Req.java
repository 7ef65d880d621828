/*
 * Carries a reqUser and a short pos, and converts them to and from the JCE tagged binary format
 * under tags 0 and 1. writeTo and readFrom use the same tags in the same order, and readFrom
 * requires both. equals compares the two fields, and display and displaySimple write them into a
 * StringBuilder. The static cache_user gives the decoder the nested struct type at tag 0.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// Referenced classes of package iShare:
//            reqUser

public final class getBanners_Req extends JceStruct
    implements Cloneable
{

    /**
     * user starts null and pos starts at 0 until set or decoded.
     */
    public getBanners_Req()
    {
        user = null;
        pos = 0;
    }

    public getBanners_Req(reqUser requser, short position)
    {
        user = null;
        pos = 0;
        user = requser;
        pos = position;
    }

    public reqUser getUser()
    {
        return user;
    }

    public void setUser(reqUser requser)
    {
        user = requser;
    }

    public short getPos()
    {
        return pos;
    }

    public void setPos(short position)
    {
        pos = position;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        getBanners_Req getbanners_req = (getBanners_Req)obj;
        return JceUtil.equals(user, getbanners_req.user) && JceUtil.equals(pos, getbanners_req.pos);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) { }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(user, 0);
        jceoutputstream.write(pos, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Both tags are required, so a message lacking user or pos fails to decode. Passing pos, a
        // short, picks the short form of read for tag 1.
        user = (reqUser)jceinputstream.read(cache_user, 0, true);
        pos = jceinputstream.read(pos, 1, true);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(user, "user");
        jcedisplayer.display(pos, "pos");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(user, true);
        // pos is the last field, so its separator flag is off.
        jcedisplayer.displaySimple(pos, false);
    }

    public String className()
    {
        return "iShare.getBanners_Req";
    }

    public String fullClassName()
    {
        return "iShare.getBanners_Req";
    }

    /**
     * Static template for tag 0, shared by all instances.
     */
    static reqUser cache_user = new reqUser();
    public reqUser user;
    public short pos;

}
