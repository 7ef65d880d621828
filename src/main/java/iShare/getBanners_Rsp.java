/*
 * Carries a list of BannerInfo and an err_msg string, written by writeTo under tags 0 and 1 and
 * read back by readFrom from the same tags, both required. equals compares both fields through
 * JceUtil.equals, and the display methods write them in tag order into a StringBuilder. A static
 * block builds cache_banners with one BannerInfo so the decoder knows the element type, which Java
 * generics do not carry at runtime.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

// Referenced classes of package iShare:
//            BannerInfo

public final class getBanners_Rsp extends JceStruct
    implements Cloneable
{

    /**
     * banners starts null until a setter, the other constructor or readFrom fills it.
     */
    public getBanners_Rsp()
    {
        banners = null;
        err_msg = "";
    }

    public getBanners_Rsp(ArrayList<BannerInfo> arraylist, String errMsg)
    {
        banners = null;
        err_msg = "";
        banners = arraylist;
        err_msg = errMsg;
    }

    public ArrayList<BannerInfo> getBanners()
    {
        return banners;
    }

    public void setBanners(ArrayList<BannerInfo> arraylist)
    {
        banners = arraylist;
    }

    public String getErr_msg()
    {
        return err_msg;
    }

    public void setErr_msg(String errMsg)
    {
        err_msg = errMsg;
    }

    public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        getBanners_Rsp getbanners_rsp = (getBanners_Rsp)obj;
        return JceUtil.equals(banners, getbanners_rsp.banners) && JceUtil.equals(err_msg, getbanners_rsp.err_msg);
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
        jceoutputstream.write(banners, 0);
        jceoutputstream.write(err_msg, 1);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // cache_banners is the pattern the stream follows to build the list, and the raw ArrayList
        // cast is unchecked. A message lacking tag 0 or tag 1 fails to decode.
        banners = (ArrayList)jceinputstream.read(cache_banners, 0, true);
        err_msg = jceinputstream.readString(1, true);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(banners, "banners");
        jcedisplayer.display(err_msg, "err_msg");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.displaySimple(banners, true);
        // Only err_msg, the last field, has the separator flag off.
        jcedisplayer.displaySimple(err_msg, false);
    }

    public String className()
    {
        return "iShare.getBanners_Rsp";
    }

    public String fullClassName()
    {
        return "iShare.getBanners_Rsp";
    }

    static ArrayList<BannerInfo> cache_banners;

    /**
     * The one BannerInfo added here only tells readFrom the element type and is never sent.
     */
    static 
    {
        cache_banners = new ArrayList<>();
        BannerInfo bannerinfo = new BannerInfo();
        cache_banners.add(bannerinfo);
    }

    public ArrayList<BannerInfo> banners;
    public String err_msg;
}
