/*
 * Carries a client configuration request as a JCE struct: the IMEI under tag 0, the client version
 * under tag 1 and an optional reqUser under tag 2. writeTo and readFrom use the same tags in the
 * same order. IMEI and version are required on read and the user is not. The static cache_user
 * template tells readFrom which type to decode tag 2 into.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 客户端配置文件请求包
 */
public final class appConfigRequest extends JceStruct implements Cloneable{

    /**
     * Type template for tag 2, static and so shared by every instance.
     */
    static reqUser cache_user = new reqUser();

    /**
     * 客户端手机的IMEI号
     * 不能为空
     */
    public String imei = "";

    /**
     * 客户端版本号
     * 不能为空
     */
    public String version = "";

    /**
     * 用户信息
     * 可以为空
     */
    public reqUser user = null;

    public appConfigRequest() {
    }

    public appConfigRequest(String imei, String version, reqUser user) {
        this.imei = imei;
        this.version = version;
        this.user = user;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public reqUser getUser() {
        return user;
    }

    public void setUser(reqUser user) {
        this.user = user;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        appConfigRequest t = (appConfigRequest) o;
        return (JceUtil.equals(this.imei, t.imei)
                && JceUtil.equals(this.version, t.version)
                && JceUtil.equals(this.user, t.user));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy; the clone shares the same user object with the original.
     */
    public Object clone() {
        Object o = null;

        try {
            o = (appConfigRequest)super.clone();
        } catch (CloneNotSupportedException e){
        };

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(imei, 0);
        _os.write(version, 1);

        // A null user leaves tag 2 out entirely, which readFrom accepts because it reads that tag
        // as optional.
        if(null != user) {
            _os.write(user, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        imei = _is.readString(0, true);
        version = _is.readString(1, true);
        // Optional read: when tag 2 is absent the decode still succeeds.
        user = (reqUser)_is.read(cache_user, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(imei, "imei");
        _ds.display(version, "version");
        _ds.display(user, "user");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(imei, true);
        _ds.displaySimple(version, true);
        _ds.displaySimple(user, false);
    }

    public String className() {
        return "ralsaRix.appConfigRequest";
    }

    public String fullClassName() {
        return "ralsaRix.appConfigRequest";
    }

}
