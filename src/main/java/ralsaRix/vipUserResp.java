/*
 * Carries one vip user record and two text fields through JCE serialization. writeTo encodes them
 * under tags 0, 1 and 2, readFrom decodes the same tags back into the public fields, and display
 * and displaySimple render them as text. The tag numbers in writeTo and readFrom must stay paired,
 * since a field is matched only by its tag.
 */
package ralsaRix;

public final class vipUserResp extends com.qq.taf.jce.JceStruct
        implements Cloneable
{

    public vipUserResp()
    {
        vipUser = null;
        headline = "";
        instruction = "";
    }

    public vipUserResp( vipUserInfo vipUser,  String headline,  String instruction)
    {
        this.vipUser = null;
        this.headline = "";
        this.instruction = "";
        // The defaults set just above are overwritten at once, so a caller passing null gets null
        // fields rather than empty strings.
        this.vipUser = vipUser;
        this.headline = headline;
        this.instruction = instruction;
    }

    public vipUserInfo getVipUser()
    {
        return vipUser;
    }

    public void setVipUser( vipUserInfo vipUser)
    {
        this.vipUser = vipUser;
    }

    public String getHeadline()
    {
        return headline;
    }

    public void setHeadline( String headline)
    {
        this.headline = headline;
    }

    public String getInstruction()
    {
        return instruction;
    }

    public void setInstruction( String instruction)
    {
        this.instruction = instruction;
    }

    public boolean equals(Object o)
    {
        if(o == null)
            return false;
        vipUserResp t = (vipUserResp)o;
        return com.qq.taf.jce.JceUtil.equals(vipUser, t.vipUser) && com.qq.taf.jce.JceUtil.equals(headline, t.headline) && com.qq.taf.jce.JceUtil.equals(instruction, t.instruction);
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex) { }
        return o;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        // The vipUser is written without a null check, while the two strings below are skipped
        // when null. This matches readFrom, which treats tag 0 as required and tags 1 and 2 as
        // optional.
        _os.write(vipUser, 0);
        if(headline != null)
            _os.write(headline, 1);
        if(instruction != null)
            _os.write(instruction, 2);
    }

    /**
     * Prototype object handed to the stream so it knows which struct type to decode for tag 0. It
     * is static, so every instance shares the same one.
     */
    static vipUserInfo cache_vipUser = new vipUserInfo();

    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        // The true flag makes tag 0 mandatory. The false flags on tags 1 and 2 let a message
        // written with null strings still be read.
        vipUser = (vipUserInfo)_is.read(cache_vipUser, 0, true);
        headline = _is.readString(1, false);
        instruction = _is.readString(2, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(vipUser, "vipUser");
        _ds.display(headline, "headline");
        _ds.display(instruction, "instruction");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        // The boolean is true for every field except the last one.
        _ds.displaySimple(vipUser, true);
        _ds.displaySimple(headline, true);
        _ds.displaySimple(instruction, false);
    }

    public String className()
    {
        // className and fullClassName return the same package-qualified name.
        return "ralsaRix.vipUserResp";
    }

    public String fullClassName()
    {
        return "ralsaRix.vipUserResp";
    }

    public vipUserInfo vipUser;
    public String headline;
    public String instruction;
}
