/*
 * Request payload pairing a location struct with an identifier string and a version string,
 * serialized as JCE tags 0, 1 and 2. Unlike the optional fields of the response structs, all three
 * tags here are marked required in readFrom. The static cache_location prototype tells the decoder
 * how to build the nested location struct.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

// 作弊用户提交的请求数据
public final class reqCheatUserSubmit extends com.qq.taf.jce.JceStruct implements Cloneable {
    public reqCheatUserSubmit() {
    }

    /**
     * Stores the given location reference directly, so the caller's object is shared.
     */
    public reqCheatUserSubmit(reqUserLocation location, String imei, String version) {
        this.location = location;
        this.imei = imei;
        this.version = version;
    }

    @Override
	public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // The cast is unchecked, so an argument of another class throws ClassCastException.
        // Strings and the location are compared by value through JceUtil.
        reqCheatUserSubmit t = (reqCheatUserSubmit) o;
        return (com.qq.taf.jce.JceUtil.equals(this.location, t.location))
                && (com.qq.taf.jce.JceUtil.equals(this.imei, t.imei))
                && (com.qq.taf.jce.JceUtil.equals(this.version, t.version));
    }

    @Override
	public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
	public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone and this instance share one location object.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public reqUserLocation location = null;

    public String imei = "";

    public String version = "";

    public reqUserLocation getLocation() {
        return this.location;
    }

    public void setLocation(reqUserLocation location) {
        this.location = location;
    }

    public String getImei() {
        return this.imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
	public void writeTo(JceOutputStream _os) {
        // The three tags written here must match readFrom, where version is tag 2 as well.
        _os.write(this.location, 0);
        _os.write(this.imei, 1);
        _os.write(this.version, 2);
    }

    @Override
	public void readFrom(JceInputStream _is) {
        // All three reads pass true, making every tag required. The cache object is only the type
        // hint for the nested struct.
        this.location = (reqUserLocation) _is.read(cache_location, 0, true);
        this.imei = _is.readString(1, true);
        this.version = _is.readString(2, true);
    }

    @Override
	public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.location, "location");
        _ds.display(this.imei, "imei");
        _ds.display(this.version, "version");
    }

    @Override
	public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // true puts a separator after location and imei, and false keeps one off the end after
        // version.
        _ds.displaySimple(this.location, true);
        _ds.displaySimple(this.imei, true);
        _ds.displaySimple(this.version, false);
    }

    /**
     * A single empty location struct, shared by all instances, that readFrom passes to the decoder
     * as its type hint.
     */
    static reqUserLocation cache_location;
    static {
        cache_location = new reqUserLocation();
    }

	public String className() {
        return "ralsaRix.reqCheatUserSubmit";
    }

	public String fullClassName() {
        return "ralsaRix.reqCheatUserSubmit";
    }
}
