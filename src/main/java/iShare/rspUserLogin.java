/*
 * Carries the reply to a user login as a JCE struct: a phone flag, a nested rspInfo status, the
 * phone number and three token strings. writeTo emits each field under a numeric tag from 0 to 5,
 * and readFrom reads the same tags back, so the two methods must stay in step when fields are
 * added or renumbered. The phone flag and rspMsg are required on read, while the four strings are
 * optional, which matches writeTo skipping any string that is null. display and displaySimple
 * render the same six fields in tag order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 用户登陆返回
 */
public final class rspUserLogin extends JceStruct implements Cloneable{

    public boolean phone = true;

    public rspInfo rspMsg = null;

    public String phone_num="";

    public String token="";

    public String access_token = "";

    public String refresh_token = "";

    public rspUserLogin() {
    }

    /**
     * Stores each argument as given with no null checks; a null string here later makes writeTo
     * leave that tag out.
     */
    public rspUserLogin(boolean phone, rspInfo rspMsg, String phone_num, String token, String access_token, String refresh_token) {
        this.phone = phone;
        this.rspMsg = rspMsg;
        this.phone_num = phone_num;
        this.token = token;
        this.access_token = access_token;
        this.refresh_token = refresh_token;
    }

    public boolean getPhone() {
        return phone;
    }

    public void setPhone(boolean phone) {
        this.phone = phone;
    }

    public rspInfo getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj==null){
            return false;
        }
        rspUserLogin rspUserLogin = (rspUserLogin)obj;
        // Compares all six fields pairwise through JceUtil.equals and stops at the first mismatch.
        return(JceUtil.equals(this.phone,rspUserLogin.phone)) && (JceUtil.equals(this.rspMsg,rspUserLogin.rspMsg)) && (JceUtil.equals(this.phone_num,rspUserLogin.phone_num)) && (JceUtil.equals(this.token,rspUserLogin.token)) && (JceUtil.equals(this.access_token,rspUserLogin.access_token)) && (JceUtil.equals(this.refresh_token,rspUserLogin.refresh_token));
    }

    @Override
    public int hashCode() {
        // Returns 0 for every instance and prints a stack trace on each call, so no field affects
        // the hash value.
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
            // Returns whatever super.clone produces; if that throws CloneNotSupportedException,
            // the exception is swallowed and null is returned.
            o=(Object) super.clone();
        }catch(CloneNotSupportedException ex){

        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0 and 1 are written unconditionally, matching the required reads in readFrom; tags
        // 2 to 5 follow only for non-null strings.
        _os.write(phone, 0);
        _os.write(rspMsg, 1);
        if (null != phone_num) {
            _os.write(phone_num, 2);
        }
        if (null != token) {
            _os.write(token, 3);
        }
        if (null != access_token) {
            _os.write(access_token, 4);
        }
        if (null != refresh_token) {
            _os.write(refresh_token, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current phone value is passed as the type and default for the boolean read, and the
        // true flag makes tag 0 mandatory.
        this.phone = _is.read(this.phone ,0 ,true);
        // cache_rspMsg is the rspInfo sample handed to the stream for tag 1, telling it which
        // struct type to decode.
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 1, true);
        this.phone_num = _is.readString(2, false);
        this.token = _is.readString(3, false);
        this.access_token = _is.readString(4, false);
        this.refresh_token = _is.readString(5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(phone, "phone");
        _ds.display(rspMsg, "rspMsg");
        _ds.display(phone_num, "phone_num");
        _ds.display(token, "token");
        _ds.display(access_token, "access_token");
        _ds.display(refresh_token, "refresh_token");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Each true flag puts a separator after its value; the last field passes false, so the
        // line ends without one.
        _ds.displaySimple(phone, true);
        _ds.displaySimple(rspMsg, true);
        _ds.displaySimple(phone_num, true);
        _ds.displaySimple(token, true);
        _ds.displaySimple(access_token, true);
        _ds.displaySimple(refresh_token, false);
    }

    public String className()
    {
        return "iShare.rspUserLogin";
    }

    public String fullClassName()
    {
        return "iShare.rspUserLogin";
    }

    /**
     * Shared by all instances and passed to the stream as the type sample for tag 1 in readFrom.
     */
    static rspInfo cache_rspMsg = new rspInfo();
}
