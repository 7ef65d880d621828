/*
 * Holds a device description (two string lists, a root flag and two text fields) and converts it
 * to and from the JCE tagged binary form. writeTo and readFrom must agree on tags 0 to 4, so a
 * field's tag cannot change on one side alone. The static prototype lists are shared by every
 * instance and are used only by readFrom. equals, display and displaySimple walk the same five
 * fields in the same order.
 */
package iShare;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class DeviceInfo extends JceStruct implements Cloneable {

    // Prototype values used by readFrom to decode the list fields.
    static ArrayList<String> cache_IMEIs = new ArrayList();
    static ArrayList<String> cache_IMSIs;

    public ArrayList<String> IMEIs = null;
    public ArrayList<String> IMSIs = null;
    /**
     * Starts true, so a new instance reports rooted until the field is set or decoded.
     */
    public boolean is_root = true;
    public String phone_model = "";
    public String phone_os = "";

    static {
        // Each prototype list holds one empty string, which gives the reader a sample String
        // element to decode each list entry as.
        cache_IMEIs.add("");
        cache_IMSIs = new ArrayList();
        cache_IMSIs.add("");
    }

    public DeviceInfo() {
    }

    public DeviceInfo(ArrayList<String> imeis, ArrayList<String> imsis, boolean is_root, String phone_model, String phone_os) {
        this.IMEIs = imeis;
        this.IMSIs = imsis;
        this.is_root = is_root;
        this.phone_model = phone_model;
        this.phone_os = phone_os;
    }

    public ArrayList<String> getIMEIs() {
        return this.IMEIs;
    }

    public void setIMEIs(ArrayList<String> imeis) {
        this.IMEIs = imeis;
    }

    public ArrayList<String> getIMSIs() {
        return this.IMSIs;
    }

    public void setIMSIs(ArrayList<String> imsis) {
        this.IMSIs = imsis;
    }

    public boolean getIs_root() {
        return this.is_root;
    }

    public void setIs_root(boolean is_root) {
        this.is_root = is_root;
    }

    public String getPhone_model() {
        return this.phone_model;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public String getPhone_os() {
        return this.phone_os;
    }

    public void setPhone_os(String phone_os) {
        this.phone_os = phone_os;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        // Null gives false; otherwise all five fields are compared one by one through
        // JceUtil.equals, stopping at the first difference.
        DeviceInfo deviceInfo = (DeviceInfo) o;
        return JceUtil.equals(this.IMEIs, deviceInfo.IMEIs) && JceUtil.equals(this.IMSIs, deviceInfo.IMSIs) && JceUtil.equals(this.is_root, deviceInfo.is_root) && JceUtil.equals(this.phone_model, deviceInfo.phone_model) && JceUtil.equals(this.phone_os, deviceInfo.phone_os);
    }

    // No key fields are defined for this struct, so hashing is unsupported.
    @Override
    public int hashCode() {
        // Every call prints a stack trace and yields 0.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object obj = null;
        // The copy comes from super.clone(); if that throws CloneNotSupportedException, null is
        // returned instead.
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.IMEIs, 0);
        jceOutputStream.write(this.IMSIs, 1);
        jceOutputStream.write(this.is_root, 2);
        // The two strings are written only when non-null, which matches readFrom treating tags 3
        // and 4 as optional; the lists and the flag are always written.
        if (this.phone_model != null) {
            jceOutputStream.write(this.phone_model, 3);
        }
        if (this.phone_os != null) {
            jceOutputStream.write(this.phone_os, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tags 0 to 2 are read with the required flag set, so the reader is told to treat their
        // absence as an error.
        this.IMEIs = (ArrayList) jceInputStream.read(cache_IMEIs, 0, true);
        this.IMSIs = (ArrayList) jceInputStream.read(cache_IMSIs, 1, true);
        // The current is_root value serves only as the type sample for the boolean read.
        this.is_root = jceInputStream.read(this.is_root, 2, true);
        this.phone_model = jceInputStream.readString(3, false);
        this.phone_os = jceInputStream.readString(4, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.IMEIs, "IMEIs");
        jceDisplayer.display(this.IMSIs, "IMSIs");
        jceDisplayer.display(this.is_root, "is_root");
        jceDisplayer.display(this.phone_model, "phone_model");
        jceDisplayer.display(this.phone_os, "phone_os");
    }

    @Override
    public void displaySimple(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.displaySimple(this.IMEIs, true);
        jceDisplayer.displaySimple(this.IMSIs, true);
        jceDisplayer.displaySimple(this.is_root, true);
        jceDisplayer.displaySimple(this.phone_model, true);
        // The last field passes false so no separator follows it at the end of the one-line
        // output.
        jceDisplayer.displaySimple(this.phone_os, false);
    }

    public String className() {
        return "iShare.DeviceInfo";
    }

    public String fullClassName() {
        return "iShare.DeviceInfo";
    }
}
