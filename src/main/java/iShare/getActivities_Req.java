/*
 * Carries a reqUser plus two ints, page and num, and converts them to and from the JCE tagged
 * binary format. writeTo puts user, page and num under tags 0, 1 and 2, and readFrom reads those
 * same tags back, all as required fields. equals compares the three fields, and display and
 * displaySimple write them in tag order into a StringBuilder. The static cache_user object gives
 * the decoder the type of the nested struct at tag 0.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

// Referenced classes of package iShare:
//            reqUser

public final class getActivities_Req extends JceStruct
    implements Cloneable
{

    /**
     * page and num start at 0 and user starts null until a setter, the other constructor or
     * readFrom fills it.
     */
    public getActivities_Req()
    {
        user = null;
        page = 0;
        num = 0;
    }

    public getActivities_Req(reqUser requser, int pageIndex, int count)
    {
        user = null;
        page = 0;
        num = 0;
        user = requser;
        page = pageIndex;
        num = count;
    }

    public reqUser getUser()
    {
        return user;
    }

    public void setUser(reqUser requser)
    {
        user = requser;
    }

    public int getPage()
    {
        return page;
    }

    public void setPage(int pageIndex)
    {
        page = pageIndex;
    }

    public int getNum()
    {
        return num;
    }

    public void setNum(int count)
    {
        num = count;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        getActivities_Req getactivities_req = (getActivities_Req)obj;
        return JceUtil.equals(user, getactivities_req.user) && JceUtil.equals(page, getactivities_req.page) && JceUtil.equals(num, getactivities_req.num);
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
        jceoutputstream.write(page, 1);
        jceoutputstream.write(num, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // All three tags are required, so a message missing any of them fails to decode instead of
        // leaving the defaults. The current page and num are passed in only to select the int
        // read.
        user = (reqUser)jceinputstream.read(cache_user, 0, true);
        page = jceinputstream.read(page, 1, true);
        num = jceinputstream.read(num, 2, true);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(user, "user");
        jcedisplayer.display(page, "page");
        jcedisplayer.display(num, "num");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(user, true);
        jcedisplayer.displaySimple(page, true);
        // Only num, the last field, has the separator flag off, so no separator trails the output.
        jcedisplayer.displaySimple(num, false);
    }

    public String className()
    {
        return "iShare.getActivities_Req";
    }

    public String fullClassName()
    {
        return "iShare.getActivities_Req";
    }

    /**
     * Static and shared: every decode of tag 0 in this class uses this same template.
     */
    static reqUser cache_user = new reqUser();
    public reqUser user;
    public int page;
    public int num;

}
