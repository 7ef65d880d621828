/*
 * Carries user info as a JCE struct: an openid, a phone number, the user's own invite code and an
 * rspInfo status. writeTo emits these under tags 0 to 3, and readFrom reads the same tags back.
 * openid, phone_num and rspMsg are required, while my_invite_code is optional and is written only
 * when it is not null. display and displaySimple print the four fields in tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class rsqUserInfo extends JceStruct implements Cloneable{

    public String openid="";

    public String phone_num="";

    public String my_invite_code="";

    public rspInfo rspMsg = null;

    public rsqUserInfo() {
    }

    public rsqUserInfo(String openid, String phone_num, String my_invite_code, rspInfo rspMsg) {
        this.openid = openid;
        this.phone_num = phone_num;
        this.my_invite_code = my_invite_code;
        this.rspMsg = rspMsg;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public String getMy_invite_code() {
        return my_invite_code;
    }

    public void setMy_invite_code(String my_invite_code) {
        this.my_invite_code = my_invite_code;
    }

    public rspInfo getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj==null){
            return false;
        }
        rsqUserInfo rsqUserInfo = (rsqUserInfo)obj;
        // Equal only when all four fields match under JceUtil.equals.
        return(JceUtil.equals(this.openid,rsqUserInfo.openid)) && (JceUtil.equals(this.phone_num,rsqUserInfo.phone_num)) && (JceUtil.equals(this.my_invite_code,rsqUserInfo.my_invite_code)) && (JceUtil.equals(this.rspMsg,rsqUserInfo.rspMsg));
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0, and each call prints a stack trace.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    @Override
    public java.lang.Object clone(){
        java.lang.Object o=null;
        try{
            // The copy comes from super.clone; on CloneNotSupportedException, null is returned
            // instead.
            o=(Object) super.clone();
        }catch(CloneNotSupportedException ex){

        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // openid and phone_num go out without null checks because readFrom requires tags 0 and 1.
        _os.write(openid, 0);
        _os.write(phone_num, 1);
        if (null != my_invite_code) {
            _os.write(my_invite_code, 2);
        }
        _os.write(rspMsg, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.openid = _is.readString(0, true);
        this.phone_num = _is.readString(1, true);
        // The optional read of tag 2 pairs with writeTo skipping a null my_invite_code.
        this.my_invite_code = _is.readString(2, false);
        // cache_rspMsg tells the stream which struct type to decode at the required tag 3.
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 3, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(openid, "openid");
        _ds.display(phone_num, "phone_num");
        _ds.display(my_invite_code, "my_invite_code");
        _ds.display(rspMsg, "rspMsg");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(openid, true);
        _ds.displaySimple(phone_num, true);
        _ds.displaySimple(my_invite_code, true);
        // Passing false on the last field ends the line without a trailing separator.
        _ds.displaySimple(rspMsg, false);
    }

    public String className()
    {
        return "iShare.rsqUserInfo";
    }

    public String fullClassName()
    {
        return "iShare.rsqUserInfo";
    }

    /**
     * Shared rspInfo sample that readFrom passes to the stream for tag 3.
     */
    static rspInfo cache_rspMsg = new rspInfo();
}
