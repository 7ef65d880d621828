/*
 * Request message wrapping a single CommonInfo under tag 0 of the JCE tagged format. writeTo and
 * readFrom use the same tag, and readFrom marks it required and decodes it against a CommonInfo
 * template built once at class load. equals, display and displaySimple each act on that one field.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getUserConfig_req extends JceStruct implements Cloneable {

    public CommonInfo common = null;

    /**
     * Template instance telling the stream to build a CommonInfo when it reads tag 0.
     */
    static CommonInfo cache_common;

    public getUserConfig_req() {
    }

    public getUserConfig_req(CommonInfo common) {
        this.common = common;
    }

    public CommonInfo getCommon() {
        return common;
    }

    public void setCommon(CommonInfo common) {
        this.common = common;
    }

    public boolean equals(Object o) {
        if (o == null)
            return false;

        getUserConfig_req t = (getUserConfig_req) o;
        return (JceUtil.equals(common, t.common));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream os) {
        os.write(common, 0);
    }

    /**
     * Required read: the encoding must carry tag 0.
     */
    public void readFrom(JceInputStream is) {
        common = (CommonInfo) is.read(cache_common, 0, true);
    }

    public void display(StringBuilder sb, int l) {
        JceDisplayer _os = new JceDisplayer(sb, l);
        _os.display(common, "common");
    }

    public void displaySimple(StringBuilder sb, int l) {
        JceDisplayer _os = new JceDisplayer(sb, l);
        // With only one field, the flag is false, as for the last field in the other messages.
        _os.displaySimple(common, false);
    }

    public String className() {
        return "iShare.getUserConfig_req";
    }

    public String fullClassName() {
        return "iShare.getUserConfig_req";
    }

    static {
        cache_common = new CommonInfo();
    }
}
