/*
 * Holds a request of four fields (a reqUser, two strings and an int) and converts it to and from
 * the JCE tagged binary format under tags 0 to 3. Tags 0 and 3 are required on read, while the two
 * strings at tags 1 and 2 are optional and written only when non-null. The static cache_user
 * prototype tells the reader what type to decode at tag 0.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class roadTaskNeedEditDetailRequest extends JceStruct implements Cloneable
{
    /**
     * Prototype shared by every instance and used only by readFrom to decode tag 0.
     */
    static reqUser cache_user;
    public reqUser user;
    public String orderid;
    public String packet_orderid;
    public int type;
    
    static {
        roadTaskNeedEditDetailRequest.cache_user = new reqUser();
    }
    
    /**
     * The strings start as empty strings rather than null, so a default request still writes tags
     * 1 and 2; user starts null.
     */
    public roadTaskNeedEditDetailRequest() {
        this.user = null;
        this.orderid = "";
        this.packet_orderid = "";
        this.type = 0;
    }
    
    /**
     * Stores the arguments as given; a null orderid or packet_orderid makes writeTo omit tag 1 or
     * 2.
     */
    public roadTaskNeedEditDetailRequest(final reqUser user, final String orderid, final String packet_orderid, final int type) {
        this.user = null;
        this.orderid = "";
        this.packet_orderid = "";
        this.type = 0;
        this.user = user;
        this.orderid = orderid;
        this.packet_orderid = packet_orderid;
        this.type = type;
    }
    
    public reqUser getUser() {
        return this.user;
    }
    
    public void setUser(final reqUser user) {
        this.user = user;
    }
    
    public String getOrderid() {
        return this.orderid;
    }
    
    public void setOrderid(final String orderid) {
        this.orderid = orderid;
    }
    
    public String getPacket_orderid() {
        return this.packet_orderid;
    }
    
    public void setPacket_orderid(final String packet_orderid) {
        this.packet_orderid = packet_orderid;
    }
    
    public int getType() {
        return this.type;
    }
    
    public void setType(final int type) {
        this.type = type;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (null == o) {
            return false;
        }
        final roadTaskNeedEditDetailRequest roadTaskNeedEditDetailRequest = (roadTaskNeedEditDetailRequest)o;
        return JceUtil.equals(this.user, roadTaskNeedEditDetailRequest.user) && JceUtil.equals(this.orderid, roadTaskNeedEditDetailRequest.orderid) && JceUtil.equals(this.packet_orderid, roadTaskNeedEditDetailRequest.packet_orderid) && JceUtil.equals(this.type, roadTaskNeedEditDetailRequest.type);
    }
    
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
    
    @Override
    public Object clone() {
        // Object.clone copies shallowly, so the clone shares the same reqUser object.
        Object clone = null;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException ex) {}
        return clone;
    }
    
    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.user, 0);
        // Example: with orderid null and packet_orderid set, the stream carries tags 0, 2 and 3,
        // and a reader sees tag 1 as absent.
        if (null != this.orderid) {
            jceOutputStream.write(this.orderid, 1);
        }
        if (null != this.packet_orderid) {
            jceOutputStream.write(this.packet_orderid, 2);
        }
        jceOutputStream.write(this.type, 3);
    }
    
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // user at tag 0 is required and decoded against cache_user; a missing tag makes the read
        // fail.
        this.user = (reqUser)jceInputStream.read(roadTaskNeedEditDetailRequest.cache_user, 0, true);
        this.orderid = jceInputStream.readString(1, false);
        this.packet_orderid = jceInputStream.readString(2, false);
        // type is required even though the two strings before it are not, so a request missing tag
        // 3 fails to decode whatever tags 1 and 2 contain.
        this.type = jceInputStream.read(this.type, 3, true);
    }
    
    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.user, "user");
        jceDisplayer.display(this.orderid, "orderid");
        jceDisplayer.display(this.packet_orderid, "packet_orderid");
        jceDisplayer.display(this.type, "type");
    }
    
    @Override
    public void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.user, true);
        jceDisplayer.displaySimple(this.orderid, true);
        jceDisplayer.displaySimple(this.packet_orderid, true);
        // Only the last field passes false, so no separator follows it.
        jceDisplayer.displaySimple(this.type, false);
    }
    
    public String className() {
        return "ralsaRix.roadTaskNeedEditDetailRequest";
    }
    
    public String fullClassName() {
        return "ralsaRix.roadTaskNeedEditDetailRequest";
    }
}
