/*
 * Encodes and decodes a twelve-field JCE struct: a location, picture lists, identifying strings,
 * flags and counts, and a list of wifiInfoWrap entries. writeTo writes tags 0 to 11, and readFrom
 * reads them back by the same numbers. Tags 0 to 4 are always written and read as required. Tags 5
 * to 11 are read as optional, and the reference-typed ones among them are written only when
 * non-null. The static cache_ fields are shared type prototypes for the reader; the static blocks
 * at the end fill each list prototype with one sample element. display, displaySimple and equals
 * walk the same twelve fields in tag order.
 */
package ralsaRix;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class roadreqSubmit extends JceStruct implements Cloneable
{
    /**
     * Shared prototype telling readFrom which struct type to build for tag 0.
     */
    static reqUserLocation cache_location = new reqUserLocation();
    /**
     * This prototype list gets one empty roadPicture in a static block below. The reader uses that
     * element to learn the list's element type, so the list must not be left empty.
     */
    static ArrayList<roadPicture> cache_picturelist = new ArrayList<roadPicture>();
    /**
     * Left unset here and created in a static block below, together with its one sample element.
     */
    static ArrayList<String> cache_not_available_urls;
    static ArrayList<roadPicture> cache_not_available_list;
    static ArrayList<wifiInfoWrap> cache_wifiInfoList;

    public reqUserLocation location = null;
    public ArrayList<roadPicture> picturelist = null;
    public String orderid = "";
    public String imei = "";
    public String version = "";
    public ArrayList<String> not_available_urls = null;
    public String phonemodel = "";
    /**
     * These primitive defaults matter to decoding. readFrom passes the current value as the
     * fallback for optional tags 7, 9 and 10, so a fresh object keeps false, 0 and 0 when those
     * tags are absent.
     */
    public boolean noNeedEdit = false;
    public ArrayList<roadPicture> not_available_list = null;
    public int pic_size = 0;
    public int not_available_size = 0;
    public ArrayList<wifiInfoWrap> wifiInfoList = null;

    public roadreqSubmit()
    {
    }


    public reqUserLocation getLocation()
    {
        return location;
    }

    public void setLocation(reqUserLocation location)
    {
        this.location = location;
    }

    public ArrayList<roadPicture> getPicturelist()
    {
        return picturelist;
    }

    public void setPicturelist(ArrayList<roadPicture> picturelist)
    {
        this.picturelist = picturelist;
    }

    public String getOrderid()
    {
        return orderid;
    }

    public void setOrderid(String orderid)
    {
        this.orderid = orderid;
    }

    public String getImei()
    {
        return imei;
    }

    public void setImei(String imei)
    {
        this.imei = imei;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public ArrayList<String> getNot_available_urls()
    {
        return not_available_urls;
    }

    public void setNot_available_urls(ArrayList<String> not_available_urls)
    {
        this.not_available_urls = not_available_urls;
    }

    public String getPhonemodel()
    {
        return phonemodel;
    }

    public void setPhonemodel(String phonemodel)
    {
        this.phonemodel = phonemodel;
    }

    public boolean getNoNeedEdit()
    {
        return noNeedEdit;
    }

    public void setNoNeedEdit(boolean noNeedEdit)
    {
        this.noNeedEdit = noNeedEdit;
    }

    public ArrayList<roadPicture> getNot_available_list()
    {
        return not_available_list;
    }

    public void setNot_available_list(ArrayList<roadPicture> not_available_list)
    {
        this.not_available_list = not_available_list;
    }

    public int getPic_size()
    {
        return pic_size;
    }

    public void setPic_size(int pic_size)
    {
        this.pic_size = pic_size;
    }

    public int getNot_available_size()
    {
        return not_available_size;
    }

    public void setNot_available_size(int not_available_size)
    {
        this.not_available_size = not_available_size;
    }

    public ArrayList<wifiInfoWrap> getWifiInfoList()
    {
        return wifiInfoList;
    }

    public void setWifiInfoList(ArrayList<wifiInfoWrap> wifiInfoList)
    {
        this.wifiInfoList = wifiInfoList;
    }

    public roadreqSubmit(reqUserLocation location, ArrayList<roadPicture> picturelist, String orderid, String imei, String version, ArrayList<String> not_available_urls, String phonemodel, boolean noNeedEdit, ArrayList<roadPicture> not_available_list, int pic_size, int not_available_size, ArrayList<wifiInfoWrap> wifiInfoList)
    {
        this.location = location;
        this.picturelist = picturelist;
        this.orderid = orderid;
        this.imei = imei;
        this.version = version;
        this.not_available_urls = not_available_urls;
        this.phonemodel = phonemodel;
        this.noNeedEdit = noNeedEdit;
        this.not_available_list = not_available_list;
        this.pic_size = pic_size;
        this.not_available_size = not_available_size;
        this.wifiInfoList = wifiInfoList;
    }


    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        roadreqSubmit t = (roadreqSubmit) o;
        // JceUtil.equals has overloads for primitives, so the boolean and int fields are compared
        // by value and not boxed.
        return (
            JceUtil.equals(this.location, t.location) &&
            JceUtil.equals(this.picturelist, t.picturelist) &&
            JceUtil.equals(this.orderid, t.orderid) &&
            JceUtil.equals(this.imei, t.imei) &&
            JceUtil.equals(this.version, t.version) &&
            JceUtil.equals(this.not_available_urls, t.not_available_urls) &&
            JceUtil.equals(this.phonemodel, t.phonemodel) &&
            JceUtil.equals(this.noNeedEdit, t.noNeedEdit) &&
            JceUtil.equals(this.not_available_list, t.not_available_list) &&
            JceUtil.equals(this.pic_size, t.pic_size) &&
            JceUtil.equals(this.not_available_size, t.not_available_size) &&
            JceUtil.equals(this.wifiInfoList, t.wifiInfoList)
        );
    }

    public int hashCode() {
        try {
            // Every instance hashes to 0. The exception exists only to print a stack trace and is
            // caught at once.
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }


    public void writeTo(JceOutputStream _os) {

            // Tags 0 to 4 are written unconditionally, to match readFrom, which treats them as
            // required.
            _os.write(location, 0);

            _os.write(picturelist, 1);

            _os.write(orderid, 2);

            _os.write(imei, 3);

            _os.write(version, 4);

        // The optional references are skipped when null and read back with the required flag
        // false. That keeps absent and null consistent across the two methods.
        if (null != not_available_urls) {
            _os.write(not_available_urls, 5);
        }

        if (null != phonemodel) {
            _os.write(phonemodel, 6);
        }
        // Primitives cannot be null, so tags 7, 9 and 10 are always written even though readFrom
        // treats them as optional.
        _os.write(noNeedEdit, 7);

        if (null != not_available_list) {
            _os.write(not_available_list, 8);
        }
        _os.write(pic_size, 9);

        _os.write(not_available_size, 10);

        if (null != wifiInfoList) {
            _os.write(wifiInfoList, 11);
        }
    }

    public void readFrom(JceInputStream _is) {
        // Required reads: a stream missing any of tags 0 to 4 fails to decode.
        this.location = (reqUserLocation) _is.read(cache_location, 0, true);
        this.picturelist = (ArrayList<roadPicture>) _is.read(cache_picturelist, 1, true);
        this.orderid = _is.readString(2, true);
        this.imei = _is.readString(3, true);
        this.version = _is.readString(4, true);
        this.not_available_urls = (ArrayList<String>) _is.read(cache_not_available_urls, 5, false);
        this.phonemodel = _is.readString(6, false);
        // The current field value is the fallback for an absent tag. For example, decoding into a
        // fresh object from data without tag 9 leaves pic_size at 0.
        this.noNeedEdit = (_is.read(noNeedEdit, 7, false));
        this.not_available_list = (ArrayList<roadPicture>) _is.read(cache_not_available_list, 8, false);
        this.pic_size = (_is.read(pic_size, 9, false));
        this.not_available_size = (_is.read(not_available_size, 10, false));
        // The shared prototype list only supplies the element type; the decoded list is what lands
        // in the field.
        this.wifiInfoList = (ArrayList<wifiInfoWrap>) _is.read(cache_wifiInfoList, 11, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(location, "location");
        _ds.display(picturelist, "picturelist");
        _ds.display(orderid, "orderid");
        _ds.display(imei, "imei");
        _ds.display(version, "version");
        _ds.display(not_available_urls, "not_available_urls");
        _ds.display(phonemodel, "phonemodel");
        _ds.display(noNeedEdit, "noNeedEdit");
        _ds.display(not_available_list, "not_available_list");
        _ds.display(pic_size, "pic_size");
        _ds.display(not_available_size, "not_available_size");
        _ds.display(wifiInfoList, "wifiInfoList");

    }
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.location, true);
        _ds.displaySimple(this.picturelist, true);
        _ds.displaySimple(this.orderid, true);
        _ds.displaySimple(this.imei, true);
        _ds.displaySimple(this.version, true);
        _ds.displaySimple(this.not_available_urls, true);
        _ds.displaySimple(this.phonemodel, true);
        _ds.displaySimple(this.noNeedEdit, true);
        _ds.displaySimple(this.not_available_list, true);
        _ds.displaySimple(this.pic_size, true);
        _ds.displaySimple(this.not_available_size, true);
        // Only the last field passes false, so no separator follows it.
        _ds.displaySimple(this.wifiInfoList, false);

    }

    public String className() {
        return "ralsaRix.roadreqSubmit";
    }

    public String fullClassName() {
        return "ralsaRix.roadreqSubmit";
    }

    static {
        // 初始化picturelist
        roadPicture v_picturelist0 = new roadPicture();
        // One sample element is enough for the reader to know the element type of tag 1.
        cache_picturelist.add(v_picturelist0);
    }

    static {
        // 初始化not_available_urls
        cache_not_available_urls = new ArrayList<String>();
        // This String element serves only as a type sample for the list decoded at tag 5.
        String v_not_available_urls0 = "";
        cache_not_available_urls.add(v_not_available_urls0);
    }

    static {
        // 初始化not_available_list
        cache_not_available_list = new ArrayList<roadPicture>();
        roadPicture v_not_available_list0 = new roadPicture();
        // A roadPicture sample, so tag 8 decodes as a list of roadPicture.
        cache_not_available_list.add(v_not_available_list0);
    }

    static {
        // 初始化wifiInfoList
        cache_wifiInfoList = new ArrayList<wifiInfoWrap>();
        wifiInfoWrap v_wifiInfoList0 = new wifiInfoWrap();
        // A wifiInfoWrap sample, so tag 11 decodes as a list of wifiInfoWrap.
        cache_wifiInfoList.add(v_wifiInfoList0);
    }
}
