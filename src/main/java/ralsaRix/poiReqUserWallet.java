/*
 * Defines a wire-format request struct that carries a nested reqUser, an int type and a String
 * imei, and converts them to and from JCE streams. writeTo and readFrom share the tag numbers 0, 1
 * and 2, so a field's tag must stay the same on both sides for peers to decode each other's bytes.
 * The static cache_user instance gives readFrom the nested struct type to decode tag 0 into.
 * equals, display and displaySimple walk the same three fields in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class poiReqUserWallet extends JceStruct implements Cloneable
{

    public poiReqUserWallet()
    {
        user = null;
        type = 0;
        imei = "";
    }

    /**
     * Each field is first set to the same defaults as the no-argument constructor and then
     * overwritten by the arguments, so the defaults never survive. A null imei is accepted here
     * and is later skipped by writeTo.
     */
    public poiReqUserWallet(reqUser user, int type, String imei)
    {
        this.user = null;
        this.type = 0;
        this.imei = "";
        this.user = user;
        this.type = type;
        this.imei = imei;
    }

    public reqUser getUser()
    {
        return user;
    }

    public void setUser(reqUser user)
    {
        this.user = user;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public String getImei()
    {
        return imei;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    public boolean equals(Object obj)
    {
        // Fields are compared one by one through JceUtil in tag order, and the chain stops at the
        // first field that differs.
        if(obj == null)
            return false;
        else
            return JceUtil.equals(user, ((poiReqUserWallet)obj).user) && JceUtil.equals(type, ((poiReqUserWallet)obj).type) && JceUtil.equals(imei, ((poiReqUserWallet)obj).imei);
    }

    // no key fields are defined for this struct
    public int hashCode()
    {
        // Builds and prints an exception's stack trace on every call and then returns 0, so equal
        // instances always share a hash code.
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
            // The class implements Cloneable, so Object.clone succeeds and gives a field-by-field
            // shallow copy in which the nested user object is shared with the original.
            obj = super.clone();
        }
        catch(CloneNotSupportedException clonenotsupportedexception) { }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        // Tag 0 is written without a null check, while readFrom treats tag 0 as required.
        jceoutputstream.write(user, 0);
        jceoutputstream.write(type, 1);
        // Tag 2 is left out when imei is null, and readFrom reads tag 2 as optional, so a stream
        // without it still decodes.
        if(imei != null)
            jceoutputstream.write(imei, 2);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        // Tags 0 and 1 are required, so decoding fails if either one is absent. The type field is
        // passed in as the fallback value for tag 1.
        user = (reqUser)jceinputstream.read(cache_user, 0, true);
        type = jceinputstream.read(type, 1, true);
        imei = jceinputstream.readString(2, false);
    }

    public void display(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        jcedisplayer.display(user, "user");
        jcedisplayer.display(type, "type");
        jcedisplayer.display(imei, "imei");
    }

    public void displaySimple(StringBuilder stringbuilder, int level)
    {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, level);
        // The trailing flag is true for every field but the last one, so no separator follows
        // imei.
        jcedisplayer.displaySimple(user, true);
        jcedisplayer.displaySimple(type, true);
        jcedisplayer.displaySimple(imei, false);
    }

    public String className()
    {
        // The literal must equal the package-qualified class name, so a rename or package move has
        // to update it here and in fullClassName.
        return "ralsaRix.poiReqUserWallet";
    }

    public String fullClassName()
    {
        return "ralsaRix.poiReqUserWallet";
    }

    public reqUser user;
    public int type;
    public String imei;
    /**
     * Shared by all instances and used only as the type template for reading tag 0.
     */
    static reqUser cache_user = new reqUser();
    static int cache_type = 0;

}
