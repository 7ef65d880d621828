/*
 * Holds a response of three fields (a rspInfo, a list of roadOrder and a list of apartPacketInfo)
 * and converts it to and from the JCE tagged binary format under tags 0, 1 and 2. readFrom
 * requires tags 0 and 1 and treats tag 2 as optional. The static cache_ prototypes, built once in
 * the static block, tell the reader what type to decode for each tag. display and displaySimple
 * render the same fields as text into a StringBuilder.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class roadPicsNeedEditListResp extends JceStruct implements Cloneable
{
    /**
     * Prototypes shared by every instance and read only by readFrom, to tell the JCE reader what
     * type each tag holds.
     */
    static rspInfo cache_rspMsg;
    static ArrayList<roadOrder> cache_vorderlist;
    static ArrayList<apartPacketInfo> cache_orderinfos;
    public rspInfo rspMsg = null;
    public ArrayList<roadOrder> vorderlist = null;
    public ArrayList<apartPacketInfo> orderinfos = null;
    
    static {
        // Each list prototype gets one element because the reader takes the element type from a
        // list's first entry.
        roadPicsNeedEditListResp.cache_rspMsg = new rspInfo();
        roadPicsNeedEditListResp.cache_vorderlist = new ArrayList<roadOrder>();
        roadPicsNeedEditListResp.cache_vorderlist.add(new roadOrder());
        roadPicsNeedEditListResp.cache_orderinfos = new ArrayList<apartPacketInfo>();
        roadPicsNeedEditListResp.cache_orderinfos.add(new apartPacketInfo());
    }
    
    public roadPicsNeedEditListResp() {
    }
    
    /**
     * Stores the three references as given, without copying the lists.
     */
    public roadPicsNeedEditListResp(final rspInfo rspMsg, final ArrayList<roadOrder> vorderlist, final ArrayList<apartPacketInfo> orderinfos) {
        this.rspMsg = null;
        this.vorderlist = null;
        this.orderinfos = null;
        this.rspMsg = rspMsg;
        this.vorderlist = vorderlist;
        this.orderinfos = orderinfos;
    }
    
    public rspInfo getRspMsg() {
        return this.rspMsg;
    }
    
    public void setRspMsg(final rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }
    
    public ArrayList<roadOrder> getVorderlist() {
        return this.vorderlist;
    }
    
    public void setVorderlist(final ArrayList<roadOrder> vorderlist) {
        this.vorderlist = vorderlist;
    }
    
    public ArrayList<apartPacketInfo> getOrderinfos() {
        return this.orderinfos;
    }
    
    public void setOrderinfos(final ArrayList<apartPacketInfo> orderinfos) {
        this.orderinfos = orderinfos;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (null == o) {
            return false;
        }
        final roadPicsNeedEditListResp roadPicsNeedEditListResp = (roadPicsNeedEditListResp)o;
        return JceUtil.equals(this.rspMsg, roadPicsNeedEditListResp.rspMsg) && JceUtil.equals(this.vorderlist, roadPicsNeedEditListResp.vorderlist) && JceUtil.equals(this.orderinfos, roadPicsNeedEditListResp.orderinfos);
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
        Object clone = null;
        try {
            // Object.clone copies shallowly, so the clone shares rspMsg and both lists with this
            // object.
            clone = super.clone();
        }
        catch (CloneNotSupportedException ex) {}
        return clone;
    }
    
    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        // Tag numbers must stay matched with readFrom and with any peer; tags 0 and 1 are written
        // unconditionally because readFrom requires them.
        jceOutputStream.write(this.rspMsg, 0);
        jceOutputStream.write(this.vorderlist, 1);
        // orderinfos is optional: it is written only when non-null, and a reader then sees tag 2
        // as absent.
        if (null != this.orderinfos) {
            jceOutputStream.write(this.orderinfos, 2);
        }
    }
    
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        // A missing tag 0 or 1 makes the read fail, while a missing tag 2 is allowed.
        this.rspMsg = (rspInfo)jceInputStream.read(roadPicsNeedEditListResp.cache_rspMsg, 0, true);
        this.vorderlist = (ArrayList<roadOrder>)jceInputStream.read(roadPicsNeedEditListResp.cache_vorderlist, 1, true);
        this.orderinfos = (ArrayList<apartPacketInfo>)jceInputStream.read(roadPicsNeedEditListResp.cache_orderinfos, 2, false);
    }
    
    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.rspMsg, "rspMsg");
        jceDisplayer.display(this.vorderlist, "vorderlist");
        jceDisplayer.display(this.orderinfos, "orderinfos");
    }
    
    @Override
    public void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        // The boolean asks for a separator after the value, so only the last field passes false.
        jceDisplayer.displaySimple(this.rspMsg, true);
        jceDisplayer.displaySimple(this.vorderlist, true);
        jceDisplayer.displaySimple(this.orderinfos, false);
    }
    
    public String className() {
        return "ralsaRix.roadPicsNeedEditListResp";
    }
    
    public String fullClassName() {
        return "ralsaRix.roadPicsNeedEditListResp";
    }
}
