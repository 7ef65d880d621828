/*
 * Carries the reply to a state-filtered list request: a response header at tag 0 and a list of
 * regions_by_state_info at tag 1. writeTo and readFrom use those two tags, both required on
 * decode. The static samples tell readFrom which types to build.
 */
package iShare;

import com.qq.taf.jce.JceUtil;

public final class getListByStateRsp extends com.qq.taf.jce.JceStruct implements Cloneable {

    /**
     * Shared type samples for readFrom; they are not used to hold decoded data for any instance.
     */
    static rspInfo cache_rspMsg = new rspInfo();
    static java.util.ArrayList<regions_by_state_info> cache_regionsByStateInfo = new java.util.ArrayList<regions_by_state_info>();
    /**
     * Shallow copy, so the clone shares rspMsg and the results list with the original.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    static {
        // The default element gives readFrom the element type for the list at tag 1.
        cache_regionsByStateInfo.add(new regions_by_state_info());
    }
    
    public rspInfo rspMsg = null;

    /**
     * 返回结果集
     */
    public java.util.ArrayList<regions_by_state_info> regionsByStateInfo = null;

    public getListByStateRsp() {
    }

    public getListByStateRsp(rspInfo rspMsg, java.util.ArrayList<regions_by_state_info> regionsByStateInfo) {
        this.rspMsg = rspMsg;
        this.regionsByStateInfo = regionsByStateInfo;
    }

    public String className() {
        return "iShare.getListByStateRsp";
    }

    public String fullClassName() {
        return "iShare.getListByStateRsp";
    }

    public rspInfo getRspMsg() {
        return this.rspMsg;
    }

    public void setRspMsg(rspInfo rspMsg) {
        this.rspMsg = rspMsg;
    }

    public java.util.ArrayList<regions_by_state_info> getRegionsByStateInfo() {
        return this.regionsByStateInfo;
    }

    public void setRegionsByStateInfo(java.util.ArrayList<regions_by_state_info> regionsByStateInfo) {
        this.regionsByStateInfo = regionsByStateInfo;
    }

    /**
     * Header first at tag 0, then the result list at tag 1; readFrom must keep the same pairing.
     */
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(this.rspMsg, 0);
        _os.write(this.regionsByStateInfo, 1);
    }

    /**
     * Both tags are required, so a reply missing either one fails to decode. The list result is
     * cast back to its generic type without a check.
     */
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        this.rspMsg = (rspInfo) _is.read(cache_rspMsg, 0, true);
        this.regionsByStateInfo = (java.util.ArrayList<regions_by_state_info>) _is.read(cache_regionsByStateInfo, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.rspMsg, "rspMsg");
        _ds.display(this.regionsByStateInfo, "regionsByStateInfo");
    }

    /**
     * regionsByStateInfo is the last value, so it passes false and no separator follows it.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(this.rspMsg, true);
        _ds.displaySimple(this.regionsByStateInfo, false);
    }

    /**
     * Equal when both the header and the result list compare equal through JceUtil.equals; null
     * yields false.
     */
    @Override
    public boolean equals(Object _o) {
        if (_o == null) {
            return false;
        }
        getListByStateRsp t = (getListByStateRsp) _o;
        return (JceUtil.equals(this.rspMsg, t.rspMsg) && JceUtil.equals(this.regionsByStateInfo, t.regionsByStateInfo));
    }

    /**
     * Returns 0 for every instance after printing a stack trace.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
